// Stand-in for AndroidVideoCache's HttpProxyServer (com.danikula:videocache, not served here).
// Not a socket proxy: getProxyUrl answers the local file once a URL is fully cached, and otherwise
// passes the URL itself back to the player while a background OkHttp download fills the cache
// directory for the next play (so a first play fetches the file twice).
package com.danikula.videocache;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpProxyServer {

    private static final String TAG = "HttpProxyServer";

    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient();
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    private HttpProxyServer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File file = cacheFile(url);
        if (file.isFile()) {
            return file.getAbsolutePath();
        }
        if (loading.add(url)) {
            executor.execute(() -> {
                try {
                    download(url, file);
                } finally {
                    loading.remove(url);
                }
            });
        }
        return url;
    }

    private void download(String url, File file) {
        File tmp = new File(file.getPath() + ".download");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.w(TAG, "not cached, HTTP " + response.code() + ": " + url);
                return;
            }
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                Log.w(TAG, "no cache directory " + cacheDir);
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (Exception e) {
            Log.w(TAG, "not cached: " + url, e);
            tmp.delete();
        }
    }

    private File cacheFile(String url) {
        String name;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return new File(cacheDir, extension == null || extension.isEmpty() ? name : name + "." + extension);
    }

    public static class Builder {
        private File cacheDirectory;

        public Builder(Context context) {
            cacheDirectory = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheDirectory = file;
            return this;
        }

        public HttpProxyServer build() {
            return new HttpProxyServer(cacheDirectory);
        }
    }
}
