package com.valvovel.oceandaddy.api.base;

/**
 * Presenter base: holds the attached view; requests are skipped while none is attached.
 */
public abstract class BasePresenter<V extends RxBaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    /**
     * Called when the view goes away, so late answers no longer reach it.
     */
    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
