package com.valvovel.oceandaddy.manager;

import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.StoryAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * The login state: the signed-in user's LoginResult (null for a guest or after logout), the
 * new-user coupon flag, and a few selections handed from one screen to the next.
 */
public class LoginManager extends Manager {
    private static LoginManager inst = new LoginManager();

    private LoginResult loginResult;
    /**
     * Set on each login (and on a forced re-login): the main screen may then offer the new-user
     * coupon once.
     */
    private boolean showCoupon;
    private StoryAlbum storyAlbum;//专辑页展示的故事专辑
    private int postion;//短视频起始位置
    private List<OceanBaby> oceanBabyList = new ArrayList<>();
    private List<MySoundRecordVO> mySoundRecordVOList = new ArrayList<>();//我的作品播放列表

    public static LoginManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        loginResult = null;
        showCoupon = false;
        storyAlbum = null;
        postion = 0;
        oceanBabyList = new ArrayList<>();
        mySoundRecordVOList = new ArrayList<>();
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public boolean getShowCoupon() {
        return showCoupon;
    }

    public void setShowCoupon(boolean showCoupon) {
        this.showCoupon = showCoupon;
    }

    public StoryAlbum getStoryAlbum() {
        return storyAlbum;
    }

    public void setStoryAlbum(StoryAlbum storyAlbum) {
        this.storyAlbum = storyAlbum;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public List<OceanBaby> getOceanBabyList() {
        return oceanBabyList;
    }

    public void setOceanBabyList(List<OceanBaby> oceanBabyList) {
        this.oceanBabyList = oceanBabyList;
    }

    public List<MySoundRecordVO> getMySoundRecordVOList() {
        return mySoundRecordVOList;
    }

    public void setMySoundRecordVOList(List<MySoundRecordVO> mySoundRecordVOList) {
        this.mySoundRecordVOList = mySoundRecordVOList;
    }
}
