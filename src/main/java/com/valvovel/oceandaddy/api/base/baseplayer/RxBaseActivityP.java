package com.valvovel.oceandaddy.api.base.baseplayer;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valvovel.oceandaddy.util.StatusBarTranslucentUtil;

import butterknife.ButterKnife;

/**
 * Screen base that sets the layout from getLayoutId() (kept below the status bar), binds its views with ButterKnife, then calls
 * initView(); streams bound with bindAutoDispose() end when the screen is destroyed.
 */
public abstract class RxBaseActivityP extends BaseActivityP {

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarTranslucentUtil.setRootViewFitsSystemWindows(this, true);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * No loading indicator unless the screen shows one itself.
     */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
}
