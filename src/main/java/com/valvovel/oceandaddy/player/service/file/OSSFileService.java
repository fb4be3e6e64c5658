/*
 * Uploads and deletes a user's files in an OSS bucket through an OSSClient built once in the
 * constructor, with credentials fetched by MyOSSAuthCredentialsProvider from the STS URL.
 * setUserAuth must supply a non-empty token and userId before any upload or delete, because
 * ensureConfig throws otherwise; the token also becomes the Authorization header sent to the STS
 * server. Every object key is userId + "/" + name. An upload returns domainName + "/" + key, and a
 * delete rebuilds the key from the last path segment of such a URL. Both operations block until
 * OSS answers.
 */
package com.valvovel.oceandaddy.player.service.file;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 *
 * 远程存储服务,现在是阿里的oss
 */
public class OSSFileService {
    private static final String KEY_Authorization = "Authorization";
    private static final String TAG = "OSSFileService";

    private MyOSSAuthCredentialsProvider credentialProvider = null;
    private OSS mOss;
    private static String stsServerUrl = "";

    //bucket名称
    private String bucketName = "cityparty-photo";
    private String domainName;
    //Bucket 的访问节点
    private String endpoint = "http://oss-cn-shenzhen.aliyuncs.com";
    private String token = null;
    private String userId = null;
    private Logger logger = new Logger();

    /**
     *
     * @param context
     * @param stsServerUrl  特定逻辑生成的oss token url地址
     * @param endpoint oss endpoint地址
     * @param bucketName oss bucket名称
     * @param domainName bucketName绑定的域名
     */
    public OSSFileService(Context context, String stsServerUrl, String endpoint, String bucketName, String domainName) {
        // The field is static, so building another instance replaces the URL that ensureConfig
        // checks in every instance.
        OSSFileService.stsServerUrl = stsServerUrl;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
        this.domainName = domainName;
        this.credentialProvider = new MyOSSAuthCredentialsProvider(stsServerUrl);

        // Client settings: 15 second connect and socket timeouts, at most 5 concurrent requests, 2
        // retries after an error.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        mOss = new OSSClient(context.getApplicationContext(), this.endpoint, credentialProvider, conf);
    }

    /**
     * A null token is stored but leaves the header map untouched, so an earlier header keeps being
     * sent; ensureConfig still rejects the null token.
     */
    public void setUserAuth(String token, String userId){
        this.token = token;
        this.userId = userId;

        if(token != null){
            credentialProvider.putHeader(KEY_Authorization, token);
        }
    }

    /**
     *  检查配置参数设置
     */
    private void ensureConfig() {
        // isEmpty treats null and "" alike, so either form of any of these five values throws.
        if (isEmpty(token) || isEmpty(userId)
                    || isEmpty(stsServerUrl)
                    || isEmpty(endpoint)
                    || isEmpty(bucketName) ) {
            throw new IllegalArgumentException("token or userId should NOT be null");
        }
    }

    public static final boolean isEmpty(final String chkstr) {
        return null == chkstr || chkstr.length() == 0;
    }

    /**
     * 同步上传照片
     * @param file
     * @return
     */
    public String syncUploadPhoto(File file){
        ensureConfig();
        if(!file.exists()){//文件不存在
            // A missing file returns null like a failed upload, without contacting OSS;
            // ensureConfig has already run, so bad settings throw first.
            return null;
        }

        String suffix = file.getName();
        // The whole file name gets a millisecond prefix: a.jpg at time 1234 becomes "1234a.jpg",
        // and the key becomes "u/1234a.jpg" for userId "u".
        String fileName = System.currentTimeMillis() + suffix;
        return syncUploadFile(bucketName, fileName, file);
    }

    /**
     * 同步上传
     * @param bucketName
     * @param fileName
     * @param uploadFile
     * @return
     */
    private String syncUploadFile(String bucketName,String fileName, File uploadFile){
        ensureConfig();
        String ossFileName = userId + "/" + fileName;

        PutObjectRequest put = new PutObjectRequest(bucketName, ossFileName, uploadFile.getPath());
        try {
            // putObject is synchronous and blocks the calling thread until the request finishes or
            // fails.
            PutObjectResult putResult = mOss.putObject(put);
            // Only 200 or 201 counts as success; any other status, a null result or an exception
            // ends in the null below.
            if(putResult != null
                    && (putResult.getStatusCode() == 200 || putResult.getStatusCode() == 201)){
                return getWebUrl(domainName, ossFileName);
            }
        }  catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     *  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 静态工具方法 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
     *
     */

    /**
     *  返回给定url的全路径
     * @param domainName
     * @param ossFileName
     * @return
     */
    private static String getWebUrl(String domainName, String ossFileName){

        // With domain "d" and key "u/1234a.jpg" the result is "d/u/1234a.jpg", so the domain
        // should not end with a slash.
        String result = String.format("%s/%s", domainName, ossFileName);
        Log.e("getWebUrl", result + "");
        return result;
    }
    /**
     * 返回Web URL
     * @param endpoint
     * @param bucketName
     * @param ossFileName
     * @return
     */
    private static String getWebUrl(String endpoint, String bucketName, String ossFileName) {
        // Builds a virtual-host style URL: the bucket goes in front of the endpoint's host, and
        // the scheme is always https, whatever the endpoint uses.
        String format = "https://%s.%s/%s";
        Uri uri = Uri.parse(endpoint);
        return String.format(format, bucketName, uri.getHost(), ossFileName);
    }

    /**
     * 删除照片
     * @param photoUrl
     * @return
     */
    public boolean asyncDeletePhoto(String photoUrl){
        ensureConfig();
        Uri uri = Uri.parse(photoUrl);
        // Only the last segment is kept: "d/u/1234a.jpg" gives "1234a.jpg", and asyncDeleteFile
        // puts the current userId back in front of it.
        String ossFileName = uri.getLastPathSegment();
        return asyncDeleteFile(bucketName, ossFileName);
    }
    /**
     * 同步删除单个文件
     * @param bucketName
     * @param fileName
     * @return
     */
    private boolean asyncDeleteFile(String bucketName, String fileName) {
        ensureConfig();
        String ossFileName = userId + "/" + fileName;

        DeleteObjectRequest deleteRequest = new DeleteObjectRequest(bucketName, ossFileName);
        try {
            // deleteObject runs synchronously here as well.
            DeleteObjectResult deleteResult = mOss.deleteObject(deleteRequest);
            if(deleteResult != null){
                int code = deleteResult.getStatusCode();
                // 200 or 204 means deleted; any other status returns false, and exceptions are
                // printed and also give false.
                return (code == 200 || code == 204);
            }
        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     *
     * 打印log
     */
    private static class Logger {
        /**
         * Writes info-level lines under the class TAG.
         */
        public void info(String content) {
            Log.i(TAG, content);
        }
    }


}
