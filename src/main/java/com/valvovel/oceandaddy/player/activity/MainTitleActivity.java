package com.valvovel.oceandaddy.player.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvovel.oceandaddy.player.util.SharedPreferencesUtil;

/**
 * Player screen base: once the subclass sets its layout, initViews(), initDatas() and
 * initListener() run in that order. sp holds the player's saved settings.
 */
public abstract class MainTitleActivity extends AppCompatActivity {
    protected SharedPreferencesUtil sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = SharedPreferencesUtil.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentSet();
    }

    void onContentSet() {
        initViews();
        initDatas();
        initListener();
    }

    protected void initViews() {
    }

    protected void initDatas() {
    }

    protected void initListener() {
    }

    public Activity getActivity() {
        return this;
    }
}
