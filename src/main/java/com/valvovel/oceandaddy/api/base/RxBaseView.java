package com.valvovel.oceandaddy.api.base;

import com.uber.autodispose.AutoDisposeConverter;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;

/**
 * What every contract View offers its presenter: loading state, errors (see ErrorUtil) and a
 * lifecycle-bound AutoDispose converter.
 */
public interface RxBaseView {
    void showLoading();

    void hideLoading();

    void onError(BaseErrorBean errorBean);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
