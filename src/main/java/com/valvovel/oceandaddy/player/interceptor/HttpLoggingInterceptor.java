/*
 * An OkHttp interceptor that logs each call when level is BODY: the request line and body, then
 * the status, URL, elapsed ms and at most 1 MB of the response body. At NONE the request passes on
 * unchanged.
 */
package com.valvovel.oceandaddy.player.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer through a Logger: at BODY the method, URL, request body, status
 * and the answer's body; at NONE nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {NONE, BODY}

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * volatile, so a level set on one thread is seen by requests running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a buffer so it can be read as text. It is always decoded as
            // UTF-8, whatever its content type.
            request.body().writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds become milliseconds by integer division, so 2500000 ns logs as 2ms.
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        // peekBody copies at most 1024 * 1024 bytes and leaves the real body unread for the
        // caller.
        logger.log(response.peekBody(1024 * 1024).string());
        return response;
    }
}
