/*
 * getApi reads RetrofitClientFinal.getUseBaseUrl() on each call and compares it with builtUrl;
 * only a first call or a mismatch builds a new OkHttpClient and Retrofit service. A caller that
 * keeps an APIService it got earlier keeps the old address, so fetching through getApi() each time
 * follows the setting. Header values come from RetrofitClientFinal and AppInfoUtils while each
 * request is sent, and getBaseUrl trims the same shared address for path building.
 */
package com.valvovel.oceandaddy.api.net;

import com.google.gson.GsonBuilder;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.player.AppContext;
import com.valvovel.oceandaddy.player.api.SSLSocketClient;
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

/**
 * Singleton holding the app's APIService. It sends the same headers as RetrofitPlayClient and is
 * rebuilt when the server address setting no longer matches the one it was built with.
 */
public class RetrofitClient {
    /**
     * volatile, so the unlocked null check in getInstance never sees a half-built instance.
     */
    private static volatile RetrofitClient instance;
    private APIService api;
    /**
     * The address api was built against; null before the first build, so the first getApi call
     * always builds.
     */
    private String builtUrl;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized keeps api and builtUrl updated together, so two threads cannot build separate
     * clients or pair a client with the wrong URL.
     */
    public synchronized APIService getApi() {
        String url = RetrofitClientFinal.getUseBaseUrl();
        if (api == null || !url.equals(builtUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(14, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        // addHeader appends Content-Type beside any the request already has, while
                        // header() replaces; x_version and appVersion carry the same version name.
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Read per request, so a new token takes effect at once.
                            Request request = chain.request().newBuilder()
                                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                                    .header("x_version", RetrofitClientFinal.getX_version())
                                    .header("Authorization", RetrofitClientFinal.getToken())
                                    .header("appVersion", RetrofitClientFinal.getX_version())
                                    .header("channel", AppInfoUtils.getChannel())
                                    .header("os", "android")
                                    .header("deviceId", AppInfoUtils.getDeviceInfo(AppContext.getContext()))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager())
                    .build();
            // Fields typed as Date are read and written as yyyy-MM-dd HH:mm:ss; calls return
            // RxJava 2 types through the call adapter.
            api = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
            builtUrl = url;
        }
        return api;
    }

    /**
     * The server address without its trailing '/', for callers that append "/file/sts".
     */
    public String getBaseUrl() {
        String url = RetrofitClientFinal.getUseBaseUrl();
        // Drops the last character, relying on the URL ending with '/'; an address ending in api/
        // gives one ending in api.
        return url.substring(0, url.length() - 1);
    }
}
