/*
 * Declares native MP3 decoding methods implemented in the mp3decoder library, which the static
 * block loads when the class is first initialized.
 */
package com.mp3.android.nativeJNI;

public class NativeMP3Decoder {
	 static{
		 System.loadLibrary("mp3decoder");
	 }
	 public native int initAudioPlayer(String fileppath,int id);
	 public native int getAudioSamplerate();
	 public native int getAudioFileSize();
	 public native int getAudioBuf(short[] buf,int maxlen);
	 public native void closeAudioFile();
	 public native void rePlayAudioFile();
}
