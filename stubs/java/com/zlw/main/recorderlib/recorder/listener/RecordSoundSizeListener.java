// Stand-in for ZlwAudioRecorder's RecordSoundSizeListener (JitPack-only, not served here): the
// input level. The stand-in has no microphone, so it never calls this.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {

    void onSoundSize(int soundSize);
}
