// Stand-in for ZlwAudioRecorder's RecordManager (JitPack-only, not served here): keeps the format,
// config, directory and listeners and drives RecordHelper, which writes a silent take (a
// microphone is a device; see RecordHelper).
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;

public class RecordManager {

    private static final String TAG = "RecordManager";

    private static final RecordManager INSTANCE = new RecordManager();

    private Application context;
    private boolean showLog;
    private RecordConfig recordConfig = new RecordConfig();
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.WAV;
    private String recordDir;
    /** Kept for the app; with no microphone there is no data or level to report. */
    private RecordDataListener dataListener;
    private RecordSoundSizeListener soundSizeListener;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
    }

    public void start() {
        File dir = recordDir != null ? resolve(recordDir) : new File(context.getFilesDir(), "Record");
        if (showLog) Log.d(TAG, "start " + format + " in " + dir);
        RecordHelper.getInstance().start(dir, recordConfig, format);
    }

    public void pause() {
        RecordHelper.getInstance().pause();
    }

    public void resume() {
        RecordHelper.getInstance().resume();
    }

    public void stop() {
        RecordHelper.getInstance().stop();
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        RecordHelper.getInstance().setRecordStateListener(listener);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        RecordHelper.getInstance().setRecordResultListener(listener);
    }

    public void setRecordDataListener(RecordDataListener listener) {
        dataListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    /**
     * "/sdcard" is the device's link to shared storage; it is resolved here so that the same path
     * also works where no such link exists (the JVM host).
     */
    private static File resolve(String dir) {
        if (dir.equals("/sdcard") || dir.startsWith("/sdcard/")) {
            return new File(Environment.getExternalStorageDirectory(), dir.substring("/sdcard".length()));
        }
        return new File(dir);
    }
}
