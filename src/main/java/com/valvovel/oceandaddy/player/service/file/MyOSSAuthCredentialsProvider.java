/*
 * Fetches temporary OSS credentials from an auth server for the OSS client. Each call to
 * getFederationToken opens a connection to the configured URL and copies every header from the
 * shared map onto the request. It reads the body as UTF-8, runs it through the optional decoder,
 * and parses its "data" object into an OSSFederationToken when "StatusCode" is 200. Headers and
 * the decoder must be set before the client asks for a token, or that request goes out without
 * them.
 */
package com.valvovel.oceandaddy.player.service.file;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyOSSAuthCredentialsProvider extends OSSFederationCredentialProvider {

    /**
     * Headers sent with every token request; OSSFileService stores its Authorization token here,
     * and getHeaderMap returns this same map, so outside edits apply to the next fetch.
     */
    private Map<String, String> mHeaderMap = new HashMap<String, String>();
    private String mAuthServerUrl;
    /**
     * Optional; when null the response body is parsed as JSON unchanged.
     */
    private OSSAuthCredentialsProvider.AuthDecoder mDecoder;


    public MyOSSAuthCredentialsProvider(String authServerUrl) {
        this.mAuthServerUrl = authServerUrl;
    }

    public void setAuthServerUrl(String authServerUrl) {
        this.mAuthServerUrl = authServerUrl;
    }

    public void setDecoder(OSSAuthCredentialsProvider.AuthDecoder decoder) {
        this.mDecoder = decoder;
    }

    public void putHeader(String key, String val) {
        mHeaderMap.put(key, val);
    }

    public Map<String, String> getHeaderMap() {
        return mHeaderMap;
    }

    public interface AuthDecoder {
        String decode(String rawString);
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        OSSFederationToken ossFederationToken = null;
        try {
            URL stsUrl = new URL(mAuthServerUrl);
            HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
            // Only the connect timeout is set here (10 seconds); no read timeout is configured.
            conn.setConnectTimeout(10 * 1000);

            if (mHeaderMap != null) {
                for (Map.Entry<String, String> entry : mHeaderMap.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // A non-success HTTP status makes getInputStream throw, and the catch below rewraps
            // that as ClientException.
            String tokenValue = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");

            //如果有解密操作，调用解密操作。
            if (mDecoder != null) {
                tokenValue = mDecoder.decode(tokenValue);
            }

            final JSONObject jsonObjRs = new JSONObject(tokenValue);
            JSONObject jsonObjs = null;
            // When "data" is missing or JSON null, nothing is built and the method returns null
            // without throwing.
            if (!jsonObjRs.isNull("data"))
                jsonObjs = jsonObjRs.getJSONObject("data");
            if (jsonObjs != null) {
                //项目中，正常返回值中有“StatusCode”字段，标注当前返回状态。如果不存在该字段，表示发生错误。
                if ((jsonObjs.getInt("StatusCode") == 200)) {

                    String ak = jsonObjs.getString("AccessKeyId");
                    String sk = jsonObjs.getString("AccessKeySecret");
                    String token = jsonObjs.getString("SecurityToken");
                    String expiration = jsonObjs.getString("Expiration");

                    ossFederationToken = new OSSFederationToken(ak, sk, token, expiration);
                } else {
                    //如果stsserver返回的是json对象，并且含有code和message字段，可以取出来赋值给OSSClient。
                    //这样OSSClient的调用方可以捕获此异常，并且处理。
                    String ErrorCode = jsonObjs.getString("ErrorCode");
                    String ErrorMessage = jsonObjs.getString("ErrorMessage");
                    // This exception is caught by the catch below and wrapped again, so callers
                    // see it as the cause of a ClientException.
                    throw new ClientException("ErrorCode: " + ErrorCode +"| ErrorMessage: " + ErrorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ClientException(e);
        }

        // Null here means the response carried no "data" object.
        return ossFederationToken;
    }

}
