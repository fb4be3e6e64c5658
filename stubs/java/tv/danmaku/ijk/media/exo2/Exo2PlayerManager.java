// Stand-in for GSYVideoPlayer's exo2 module player (tv.danmaku.ijk.media.exo2, not served here):
// the stand-in GSYVideoManager's only player. It decodes nothing; it keeps the url it was given
// and its playing flag.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {

    private String url;
    private boolean playing;

    @Override
    public void initVideoPlayer(String url) {
        this.url = url;
        playing = false;
    }

    @Override
    public void start() {
        if (url == null) throw new IllegalStateException("no video loaded");
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void release() {
        url = null;
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
