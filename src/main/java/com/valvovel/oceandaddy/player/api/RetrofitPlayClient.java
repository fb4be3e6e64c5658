/*
 * Keeps one lazily created client that builds the ApiStores implementation on demand. Callers get
 * the instance through getInstance and then call getApi. Each getApi call builds a new OkHttp
 * client with fixed timeouts, a header interceptor and a logging interceptor, then builds a
 * Retrofit instance from the base URL RetrofitClientFinal holds at that moment, and replaces
 * apiService.
 */
package com.valvovel.oceandaddy.player.api;

import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.player.AppContext;
import com.valvovel.oceandaddy.player.interceptor.HttpLoggingInterceptor;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitPlayClient {
    private ApiStores apiService;

    // 构造方法私有
    private RetrofitPlayClient() {
    }

    //采取双重校验锁保证单例
    public static RetrofitPlayClient getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists. The second check inside the lock stops two threads that both saw null from each
        // creating one. This relies on instance being volatile.
        if (instance == null) {
            synchronized (RetrofitPlayClient.class) {
                if (instance == null) {
                    instance = new RetrofitPlayClient();
                }
            }
        }
        return instance;
    }
    private volatile static RetrofitPlayClient instance = null;

    private Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Runs on every request. header() replaces any earlier value of that name, while
                // addHeader appends one. The token, version, channel and device id are read on
                // each request, so a new RetrofitClientFinal.token takes effect on the next call
                // without rebuilding the client.
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .header("x_version", RetrofitClientFinal.getX_version())
                        .header("Authorization", RetrofitClientFinal.token)
                        .header("appVersion", RetrofitClientFinal.getX_version())
                        .header("channel", AppInfoUtils.getChannel())
                        .header("os", "android")
                        .header("deviceId", AppInfoUtils.getDeviceInfo(AppContext.getContext()))
                        .build();
                return chain.proceed(request);
            }
        };
    }

    private Interceptor getInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    public ApiStores getApi() {
        String useBaseUrl = RetrofitClientFinal.getUseBaseUrl();
        OkHttpClient build = new OkHttpClient()
                .newBuilder()
                .connectTimeout(14, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(getHeaderInterceptor())
                .addInterceptor(getInterceptor())
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager())
                .build();
        // Converter factories are tried in registration order, so PlayResponseConvertFactory gets
        // the first chance at each type and Gson handles the types it declines. Retrofit rejects a
        // base URL whose path does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .client(build)
                .baseUrl(useBaseUrl)
                .addConverterFactory(PlayResponseConvertFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiStores.class);
        return apiService;
    }
}
