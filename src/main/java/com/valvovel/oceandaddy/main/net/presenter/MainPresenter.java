/*
 * Runs the main screen's requests: each public method checks that a MainContract.View is attached,
 * shows loading, calls the matching MainModel request on an io thread and handles the result on
 * the Android main thread. A BaseResponse whose code is not ErrorCode.SUCCESS, and any thrown
 * error, both go to ErrorUtil.errorCode with the view. A success hides loading and hands the
 * result to the view or to a listener the caller passed in. mView comes from BasePresenter. With
 * no view attached, a call returns at once and nothing is requested.
 */
package com.valvovel.oceandaddy.main.net.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.ReceiveCouponDto;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.main.net.contract.MainContract;
import com.valvovel.oceandaddy.main.net.model.MainModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MainPresenter extends BasePresenter<MainContract.View>
        implements MainContract.Presenter{


    /**
     * Each presenter builds its own MainModel, so all five requests go through this one instance.
     */
    private MainContract.Model model = new MainModel();


    /**
     * The full BaseResponse, not just its data, goes to mView.onSuccess. That makes this the only
     * request here whose success lands on the view instead of a listener.
     */
    @Override
    public void toNewUser() {
        // This guard runs before showLoading, so a detached view never gets a loading state that
        // nothing would clear.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // subscribeOn and unsubscribeOn put the request and its disposal on the io scheduler, and
        // observeOn moves both callbacks to the main thread so they can touch the view. The
        // converter from mView.bindAutoDispose() is applied before subscribe.
        model.toNewUser()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(
                        new Consumer<BaseResponse<ActivityVo>>() {
                            @Override
                            public void accept(BaseResponse<ActivityVo> baseResponse) throws Exception {
                                // The view may have detached while the request was in flight. This
                                // request checks again before touching mView; the other four do
                                // not.
                                if (!isViewAttached()) {
                                    return;
                                }
                                // String.valueOf turns a null payload into the text "null", so
                                // this log line cannot throw on empty data.
                                Log.e("accept: ",""+String.valueOf(baseResponse.getData()));
                                // A reply can arrive without error and still fail. Its code is
                                // compared with ErrorCode.SUCCESS, and on any other code
                                // hideLoading is not called here, so the loading state is left to
                                // ErrorUtil.
                                if(baseResponse.getCode() != ErrorCode.SUCCESS.code()){
                                    ErrorUtil.errorCode(baseResponse,mView);
                                }else {
                                    mView.hideLoading();
                                    mView.onSuccess(baseResponse);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Network and parsing failures reach this consumer as a Throwable,
                                // not as a BaseResponse. They use the Throwable overload of
                                // ErrorUtil.errorCode.
                                ErrorUtil.errorCode(e,mView);
                            }
                        }
                );
    }

    /**
     * On success the listener gets back the same ReceiveCouponDto that was sent, because the reply
     * carries no data. A null listener means success only hides loading.
     */
    @Override
    public void couponReceive(ReceiveCouponDto receiveCouponDto,MainContract.OnReceiveCouponSuccessListener onReceiveCouponSuccessListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.couponReceive(receiveCouponDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse<NullDataBase>>() {
                            @Override
                            public void accept(BaseResponse<NullDataBase> baseResponse) throws Exception {
                                Log.e("accept: ",""+baseResponse.getCode());
                                if(baseResponse.getCode() != ErrorCode.SUCCESS.code()){
                                    ErrorUtil.errorCode(baseResponse,mView);
                                }else {
                                    mView.hideLoading();
                                    // The listener is optional. When it is null, success has no
                                    // effect beyond hiding the loading state.
                                    if(onReceiveCouponSuccessListener != null){
                                        onReceiveCouponSuccessListener.onReceiveCouponSuccess(receiveCouponDto);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ErrorUtil.errorCode(e,mView);
                            }
                        }
                );
    }

    /**
     * Success goes to the FindContract callback with the whole BaseResponse, so the caller unwraps
     * getData itself.
     */
    @Override
    public void matQueryById(int materialId, FindContract.MatQueryByIdSuccess matQueryByIdSuccess) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.matQueryById(materialId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(
                        new Consumer<BaseResponse<OceanMaterialParent>>() {
                            @Override
                            public void accept(BaseResponse<OceanMaterialParent> baseResponse) {
                                // String.valueOf lets this log line print "null" when the payload
                                // is empty, instead of failing.
                                Log.e("accept: ",""+String.valueOf(baseResponse.getData()));
                                if(baseResponse.getCode() != ErrorCode.SUCCESS.code()){
                                    ErrorUtil.errorCode(baseResponse,mView);
                                }else {
                                    mView.hideLoading();
                                    // With no callback the response is dropped after loading is
                                    // hidden.
                                    if(matQueryByIdSuccess != null){
                                        matQueryByIdSuccess.onMatQueryByIdSuccess(baseResponse);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ErrorUtil.errorCode(e,mView);
                            }
                        }
                );
    }

    /**
     * On success only the OceanSongAlbum payload reaches the callback. getData() is passed as
     * returned, so a success code with no body hands the callback null.
     */
    @Override
    public void songAlbumIdInfo(int albumId, FindContract.SongAlbumIdInfoCallBack songAlbumIdInfoCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.songAlbumIdInfo(albumId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(
                        new Consumer<BaseResponse<OceanSongAlbum>>() {
                            @Override
                            public void accept(BaseResponse<OceanSongAlbum> baseResponse) throws Exception {
                                Log.e("accept: ",""+baseResponse.getCode());
                                if(baseResponse.getCode() != ErrorCode.SUCCESS.code()){
                                    ErrorUtil.errorCode(baseResponse,mView);
                                }else {
                                    mView.hideLoading();
                                    if(songAlbumIdInfoCallBack != null){
                                        // getData() is not checked for null before it is passed
                                        // on.
                                        songAlbumIdInfoCallBack.onSongAlbumIdInfoSuccess(baseResponse.getData());
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ErrorUtil.errorCode(e,mView);
                            }
                        }
                );
    }

    /**
     * Follows the same path as songAlbumIdInfo. The ActivityVo payload, not the wrapper, goes to
     * the optional listener.
     */
    @Override
    public void activityDetail(int activityId, MainContract.OnActivityDetailListener onActivityDetailListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.activityDetail(activityId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(
                        new Consumer<BaseResponse<ActivityVo>>() {
                            @Override
                            public void accept(BaseResponse<ActivityVo> baseResponse) throws Exception {

                                Log.e("accept: ",""+baseResponse.getCode());
                                if(baseResponse.getCode() != ErrorCode.SUCCESS.code()){
                                    ErrorUtil.errorCode(baseResponse,mView);
                                }else {
                                    mView.hideLoading();
                                    if(onActivityDetailListener != null){
                                        // A successful code with an empty body passes null to
                                        // onActivityDetailSuccess.
                                        onActivityDetailListener.onActivityDetailSuccess(baseResponse.getData());
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ErrorUtil.errorCode(e,mView);
                            }
                        }
                );
    }
}
