// Stand-in for ZlwAudioRecorder's RecordDataListener (JitPack-only, not served here): raw audio
// chunks. The stand-in has no microphone, so it never calls this.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {

    void onData(byte[] data);
}
