// Stand-in for ZlwAudioRecorder's RecordHelper (JitPack-only, not served here). A microphone is a
// device, so nothing is captured: the helper keeps the recording state and the time spent
// recording (pauses excluded), and writes that much silence into the result file, as WAV
// (PCM, zero samples) or MP3 (silent MPEG audio frames): on pause (so the take so far can be played)
// and on stop, which then hands the file to the result listener. Listeners run on the caller's
// thread.
package com.zlw.main.recorderlib.recorder;

import android.os.SystemClock;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class RecordHelper {

    private static final String TAG = "RecordHelper";

    public enum RecordState { IDLE, RECORDING, PAUSE, STOP, FINISH }

    private static final RecordHelper INSTANCE = new RecordHelper();

    private RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordConfig config;
    private RecordConfig.RecordFormat format;
    private File resultFile;
    private long recordedMs;
    private long resumedAt;

    public static RecordHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The file of the current or last take; null before the first start.
     */
    public File getResultFile() {
        return resultFile;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    /**
     * Starts a take named by the current time in dir; ignored while a take runs.
     */
    public void start(File dir, RecordConfig config, RecordConfig.RecordFormat format) {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) {
            Log.w(TAG, "start ignored, state " + state);
            return;
        }
        this.config = config;
        this.format = format;
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        resultFile = new File(dir, name + (format == RecordConfig.RecordFormat.MP3 ? ".mp3" : ".wav"));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            error("无法创建录音目录：" + dir);
            return;
        }
        recordedMs = 0;
        resumedAt = SystemClock.elapsedRealtime();
        setState(RecordState.RECORDING);
    }

    public void pause() {
        if (state != RecordState.RECORDING) return;
        recordedMs += SystemClock.elapsedRealtime() - resumedAt;
        setState(RecordState.PAUSE);
        write();
    }

    public void resume() {
        if (state != RecordState.PAUSE) return;
        resumedAt = SystemClock.elapsedRealtime();
        setState(RecordState.RECORDING);
    }

    /**
     * Reports STOP, writes the file, reports FINISH and the file; the helper is then idle again.
     */
    public void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) return;
        if (state == RecordState.RECORDING) {
            recordedMs += SystemClock.elapsedRealtime() - resumedAt;
        }
        setState(RecordState.STOP);
        if (!write()) return;
        setState(RecordState.FINISH);
        state = RecordState.IDLE;
        if (resultListener != null) resultListener.onResult(resultFile);
    }

    private void setState(RecordState newState) {
        state = newState;
        if (stateListener != null) stateListener.onStateChange(newState);
    }

    private void error(String message) {
        Log.e(TAG, message);
        state = RecordState.IDLE;
        if (stateListener != null) stateListener.onError(message);
    }

    private boolean write() {
        int rate = config.getSampleRate();
        long samples = rate * recordedMs / 1000;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(resultFile))) {
            if (format == RecordConfig.RecordFormat.MP3) {
                writeMp3(out, rate, config.getChannelCount(), samples);
            } else {
                writeWav(out, rate, config.getChannelCount(), config.getBitsPerSample(), samples);
            }
            return true;
        } catch (IOException e) {
            error("录音文件写入失败：" + e.getMessage());
            return false;
        }
    }

    private static void writeWav(OutputStream out, int rate, int channels, int bits, long samples) throws IOException {
        int blockAlign = channels * bits / 8;
        long dataSize = samples * blockAlign;
        out.write(new byte[]{'R', 'I', 'F', 'F'});
        le(out, 36 + dataSize, 4);
        out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        le(out, 16, 4);
        le(out, 1, 2);                      // PCM
        le(out, channels, 2);
        le(out, rate, 4);
        le(out, (long) rate * blockAlign, 4);
        le(out, blockAlign, 2);
        le(out, bits, 2);
        out.write(new byte[]{'d', 'a', 't', 'a'});
        le(out, dataSize, 4);
        byte[] silence = new byte[8192];
        if (bits == 8) Arrays.fill(silence, (byte) 0x80);  // 8-bit PCM is unsigned
        for (long left = dataSize; left > 0; left -= silence.length) {
            out.write(silence, 0, (int) Math.min(left, silence.length));
        }
    }

    private static void le(OutputStream out, long value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) out.write((int) (value >> (8 * i)) & 0xFF);
    }

    /**
     * Layer III frames at the lowest bit rate whose side information is all zero, which decodes as
     * silence: MPEG-1 for 32/44.1/48 kHz, MPEG-2 for 16/22.05/24 kHz, other rates as 44.1 kHz. At
     * least one frame is written.
     */
    private static void writeMp3(OutputStream out, int rate, int channels, long samples) throws IOException {
        int index = Arrays.asList(22050, 24000, 16000).indexOf(rate);
        boolean mpeg1 = index < 0;
        if (mpeg1) {
            index = Arrays.asList(44100, 48000, 32000).indexOf(rate);
            if (index < 0) {
                index = 0;
                rate = 44100;
            }
        }
        int bitrate = mpeg1 ? 32000 : 8000;
        int samplesPerFrame = mpeg1 ? 1152 : 576;
        byte[] frame = new byte[(mpeg1 ? 144 : 72) * bitrate / rate];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) (mpeg1 ? 0xFB : 0xF3);    // sync, version, layer III, no CRC
        frame[2] = (byte) (0x10 | index << 2);      // bit rate index 1, sample rate, no padding
        frame[3] = (byte) (channels == 1 ? 0xC0 : 0x00);
        long frames = Math.max(1, (samples + samplesPerFrame - 1) / samplesPerFrame);
        for (long i = 0; i < frames; i++) out.write(frame);
    }
}
