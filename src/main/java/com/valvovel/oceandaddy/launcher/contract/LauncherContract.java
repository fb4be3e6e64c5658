/*
 * Declares the three roles of the launcher screen's model-view-presenter split. The model returns
 * RxJava Observables for the version check, the carousel-by-area query, the song album lookup and
 * the material lookup. The presenter issues those requests and routes each result either to the
 * attached view or to a callback passed with the call. The view receives loading, success and
 * error signals. OnVersionResultListener lets a caller of lately learn the version outcome as well
 * as the view.
 */
package com.valvovel.oceandaddy.launcher.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;

import io.reactivex.Observable;

public interface LauncherContract {

    interface Model {
        Observable<BaseResponse<OceanAppVersion>> lately(int type, String channel);

        Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId);

        Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int albumId);

        Observable<BaseResponse<OceanMaterialParent>> matQueryById(int materialId);
    }

    interface View extends RxBaseView {
        void onSuccess(BaseResponse<OceanAppVersion> versionInforModelBaseResponse);

        void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> oceanCarouseles);

        void showLoading();

        void hideLoading();

        void onError(BaseErrorBean errorInfor);
    }

    interface Presenter {
        /**
         * The listener may be null; the presenter then reports the version result only to the
         * view.
         */
        void lately(int type, String channel, OnVersionResultListener onVersionResultListener);

        void queryByAreaId(int areaId);

        /**
         * The callback is told only on success. Failures go to the view through its error path.
         */
        void songAlbumIdInfo(int albumId, FindContract.SongAlbumIdInfoCallBack songAlbumIdInfoCallBack);

        void matQueryById(int materialId, FindContract.MatQueryByIdSuccess callBack);
    }

    /**
     * Gives the caller of lately its own copy of the version result. onError carries no details,
     * because the error information is sent to the view instead.
     */
    interface OnVersionResultListener {

        void onVersionResultSuccess(BaseResponse<OceanAppVersion> versionInforModelBaseResponse);

        void onError();
    }
}
