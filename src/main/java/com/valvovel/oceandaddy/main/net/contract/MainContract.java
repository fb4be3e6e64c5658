/*
 * Declares the MVP roles for the main screen's network calls: a new-user activity, activity
 * details, coupon receiving, a song album lookup and a material lookup, each returned by the model
 * as an Observable of BaseResponse. The view has a single success callback, for the ActivityVo
 * result; the other presenter calls report through listeners or FindContract callbacks passed with
 * each call rather than through the view.
 */
package com.valvovel.oceandaddy.main.net.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.ReceiveCouponDto;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;

import io.reactivex.Observable;

public interface MainContract {

    interface Model{
        Observable<BaseResponse<ActivityVo>> toNewUser();

        Observable<BaseResponse<ActivityVo>> activityDetail(int activityId);

        Observable<BaseResponse<NullDataBase>> couponReceive(ReceiveCouponDto dto);

        Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int songAlbumId);

        Observable<BaseResponse<OceanMaterialParent>> matQueryById(int materialId);
    }

    interface View extends RxBaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(BaseErrorBean errorBean);

        void onSuccess(BaseResponse<ActivityVo> responsePageList);
    }

    /**
     * Passed to each activityDetail call, so the caller gets the result directly instead of
     * through the view.
     */
    interface OnActivityDetailListener{
        void onActivityDetailSuccess(ActivityVo result);
    }
    /**
     * Takes a ReceiveCouponDto, the request type, since the model's couponReceive response carries
     * only NullDataBase.
     */
    interface OnReceiveCouponSuccessListener{
        void onReceiveCouponSuccess(ReceiveCouponDto dto);
    }

    interface Presenter{
        void toNewUser();

        void activityDetail(int activityId, OnActivityDetailListener onActivityDetailListener);

        void couponReceive(ReceiveCouponDto dto, OnReceiveCouponSuccessListener onReceiveCouponSuccessListener);

        void songAlbumIdInfo(int id, FindContract.SongAlbumIdInfoCallBack callBack);

        void matQueryById(int materialId, FindContract.MatQueryByIdSuccess callBack);
    }


}
