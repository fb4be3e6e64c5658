package com.valvovel.oceandaddy.api.base.baseplayer;

import android.content.Intent;

import com.valvovel.oceandaddy.api.base.BasePresenter;

/**
 * MVP screen base: the subclass creates and attaches mPresenter in initView(); it is detached when
 * the screen is destroyed.
 */
public abstract class BaseMvpActivityP<T extends BasePresenter> extends RxBaseActivityP {
    protected T mPresenter;

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
