/*
 * Builds one shared OkHttp client and an optional Retrofit instance as static state, and points
 * OkGo at the same client so both stacks share its timeouts and logging. init must run before
 * retrofit() returns anything. Repeated calls keep the first client and the first Retrofit and
 * only log a warning.
 */
package com.zenlarel.oops.network;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.zenlarel.oops.util.OopsSdkLog;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OopsNetwork {

    private static final String TAG = "OopsNetwork";

    /**
     * Applied to the read, write and connect timeouts alike.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 12;

    private static OkHttpClient mHttpClient;

    private static Retrofit mRetrofit;

    public OopsNetwork() {

    }

    public static void init(String baseUrl) {
        if (mHttpClient == null) {
            mHttpClient = createBaseHttpClientBuilder().build();
        } else {
            OopsSdkLog.w(TAG, "init>>> OkHttpClient 之前已经初始化了");
        }

        // Runs on every init call, handing OkGo the same client again.
        OkGo.getInstance().setOkHttpClient(mHttpClient);
        // A Retrofit built earlier is kept even if a later call passes a different baseUrl; with a
        // null baseUrl nothing is built and retrofit() stays null.
        if (mRetrofit == null) {
            if (baseUrl == null) {
                OopsSdkLog.w(TAG, "init>>> baseUrl为null，不初始化 Retrofit");
            } else {
                mRetrofit = createRetrofit(baseUrl, null);
            }
        } else {
            OopsSdkLog.w(TAG, "init>>> mRetrofit 之前已经初始化了");
        }
    }

    private static OkHttpClient.Builder createBaseHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(TAG);
        // Logs full request and response bodies at INFO level for every call made through this
        // client.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return builder;
    }

    private static Retrofit createRetrofit(String baseUrl, CallAdapter.Factory factory) {
        // Enforces the order that Retrofit is built on an existing client; init builds the client
        // before it gets here.
        if (mHttpClient == null) {
            throw new IllegalArgumentException("createRetrofit>>>请先初始化OkHttpClient");
        }
        // Responses are converted with Gson.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mHttpClient)
                .addConverterFactory(GsonConverterFactory.create());
        // Retrofit rejects a null call adapter factory
        if (factory != null) {
            builder.addCallAdapterFactory(factory);
        }
        return builder.build();
    }

    public static OkGo okGo() {
        return OkGo.getInstance();
    }

    public static Retrofit retrofit() {
        return mRetrofit;
    }

}
