package com.valvovel.oceandaddy.api.base;

import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;

/**
 * MVP screen base of the app's own screens (launcher, login, ...); the same as the player
 * module's BaseMvpActivityP.
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseMvpActivityP<T> {
}
