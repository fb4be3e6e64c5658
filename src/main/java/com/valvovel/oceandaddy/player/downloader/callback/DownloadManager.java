/*
 * Keeps one user's download list in memory and in preferences, and runs each download as one
 * OkHttp call stored in calls under the download's id. download and resume go through start, which
 * resets progress and enqueues the call. Its callbacks stream the body to disk, then record
 * completion or failure only if their call is still the one stored for that id, so a stale
 * callback never overwrites a paused, removed or restarted entry.
 */
package com.valvovel.oceandaddy.player.downloader.callback;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.events.PlayEvent;
import com.valvovel.oceandaddy.player.util.SharedPreferencesDownUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches files with OkHttp into their paths and keeps the list of downloads (one per user, as
 * JSON in the "downFile" preferences). Progress is posted as PlayEvent status 0, the end as
 * status 1 with the MaterialId of the download's data. A failed download is left paused, so a tap
 * in the downloading list tries again.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";

    private final Context context;
    private final String key;
    private final List<DownloadInfo> infos;
    /**
     * Live calls by download id; an id with no entry here means that download is not running.
     */
    private final Map<String, Call> calls = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public DownloadManager(Context context, String userId) {
        this.context = context.getApplicationContext();
        // One key per user: user 42, for example, reads and writes downloads_42, so switching
        // users switches lists.
        this.key = "downloads_" + userId;
        List<DownloadInfo> saved = gson.fromJson(SharedPreferencesDownUtils.share(this.context).getString(key, "[]"),
                new TypeToken<List<DownloadInfo>>() {
                }.getType());
        infos = saved == null ? new ArrayList<DownloadInfo>() : saved;
        for (DownloadInfo info : infos) {
            // Downloads cut off when the app last stopped wait for the user to resume them.
            if (info.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                info.setStatus(DownloadInfo.STATUS_PAUSED);
            }
        }
    }

    public synchronized void download(DownloadInfo info) {
        // An existing entry with the same id is cancelled and dropped first, so the list never
        // holds two entries with one id.
        DownloadInfo old = find(info.getId());
        if (old != null) {
            remove(old);
        }
        infos.add(info);
        start(info);
    }

    public synchronized void pause(DownloadInfo info) {
        info.setStatus(DownloadInfo.STATUS_PAUSED);
        // Cancelling removes the call from calls first, so the failure OkHttp then reports for
        // that call is ignored in failed and cannot overwrite this status.
        cancel(info);
        save();
    }

    public synchronized void resume(DownloadInfo info) {
        // Completed entries and entries no longer in the list are left alone; a paused or running
        // entry starts over from byte 0.
        if (info.getStatus() != DownloadInfo.STATUS_COMPLETED && infos.contains(info)) {
            start(info);
        }
    }

    public synchronized void remove(DownloadInfo info) {
        cancel(info);
        infos.remove(info);
        save();
    }

    public synchronized List<DownloadInfo> findAllDownloaded() {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : infos) {
            if (info.getStatus() == DownloadInfo.STATUS_COMPLETED) list.add(info);
        }
        return list;
    }

    public synchronized List<DownloadInfo> findAllDownloading() {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : infos) {
            // Paused and failed downloads count as downloading too, since a failure leaves the
            // entry paused.
            if (info.getStatus() != DownloadInfo.STATUS_COMPLETED) list.add(info);
        }
        return list;
    }

    /**
     * The download of an item: callers store its id as the item id joined with its url, or find it
     * by that url or by the downloaded file's path.
     */
    public synchronized DownloadInfo getDownloadById(String id, String url) {
        DownloadInfo info = find(id + url);
        if (info == null && url != null) {
            for (DownloadInfo i : infos) {
                if (url.equals(i.getUrl()) || url.equals(i.getPath())) return i;
            }
        }
        return info;
    }

    private DownloadInfo find(String id) {
        for (DownloadInfo info : infos) {
            if (info.getId() != null && info.getId().equals(id)) return info;
        }
        return null;
    }

    private void cancel(DownloadInfo info) {
        Call call = calls.remove(info.getId());
        if (call != null) call.cancel();
    }

    private void save() {
        SharedPreferencesDownUtils.share(context).edit().putString(key, gson.toJson(infos)).apply();
    }

    private void start(final DownloadInfo info) {
        // Any earlier call for this id is dropped first, so only the new call can finish or fail
        // the entry.
        cancel(info);
        info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
        // Progress restarts at 0 because write opens the file afresh, truncating whatever an
        // earlier attempt wrote.
        info.setProgress(0);
        save();
        final Call call = client.newCall(new Request.Builder().url(info.getUrl()).build());
        calls.put(info.getId(), call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                failed(call, info, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A non-2xx answer is handled like a network error and leaves the entry
                    // paused; the finally closes the response on every path.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    write(call, info, response);
                } catch (IOException e) {
                    failed(call, info, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void write(Call call, DownloadInfo info, Response response) throws IOException {
        File file = new File(info.getPath());
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        // contentLength is -1 when the server sends no length; the real byte count replaces it
        // once the download completes.
        info.setSize(response.body().contentLength());
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                info.setProgress(info.getProgress() + n);
                // A status 0 event goes out after every chunk of up to 8192 bytes, on OkHttp's
                // callback thread and outside the lock.
                post(info, 0);
            }
        }
        synchronized (this) {
            // If the download was paused, removed or restarted in the meantime, its call is no
            // longer stored here, and the written file is not marked complete.
            if (calls.get(info.getId()) != call) return;
            calls.remove(info.getId());
            info.setSize(info.getProgress());
            info.setStatus(DownloadInfo.STATUS_COMPLETED);
            save();
        }
        post(info, 1);
    }

    private synchronized void failed(Call call, DownloadInfo info, IOException e) {
        // A failure from a call that was cancelled or replaced changes nothing.
        if (calls.get(info.getId()) != call) return;
        Log.w(TAG, "download failed: " + info.getUrl(), e);
        calls.remove(info.getId());
        info.setStatus(DownloadInfo.STATUS_PAUSED);
        save();
    }

    private void post(DownloadInfo info, int status) {
        PlayEvent event = new PlayEvent();
        event.setId(info.getId());
        event.setStatus(status);
        event.setProgress(info.getProgress());
        event.setSize(info.getSize());
        try {
            // Data that is null, not JSON or not an object throws here and leaves MaterialId
            // unset; the event is still posted.
            JsonObject data = new JsonParser().parse(info.getData()).getAsJsonObject();
            if (data.has("MaterialId")) event.setMaterialId(data.get("MaterialId").getAsString());
        } catch (RuntimeException ignored) {
            // data that is no JSON map names no material
        }
        EventBus.getDefault().post(event);
    }
}
