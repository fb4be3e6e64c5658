// Stand-in for CretinAutoUpdate's AppDownloadListener (not served here): download progress, called
// on the main thread. The stand-in has no pause or retry, so it never calls reDownload or pause.
package com.cretin.www.cretinautoupdatelibrary.interfaces;

public interface AppDownloadListener {

    void downloading(int progress);

    void downloadStart();

    void downloadFail(String msg);

    void downloadComplete(String path);

    void reDownload();

    void pause();
}
