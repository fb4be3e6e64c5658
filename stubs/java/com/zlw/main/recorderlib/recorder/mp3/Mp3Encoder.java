// Stand-in for ZlwAudioRecorder's Mp3Encoder (a LAME wrapper, JitPack-only, not served here). The
// stand-in recorder writes whole silent MP3 frames straight to the file and buffers nothing, so
// flush has no pending output: it writes no bytes into mp3buf and answers 0.
package com.zlw.main.recorderlib.recorder.mp3;

public class Mp3Encoder {

    public static int flush(byte[] mp3buf) {
        return 0;
    }
}
