/*
 * Drives the launcher screen's four network requests. Each public method checks that a view is
 * attached, shows loading, subscribes to the matching LauncherModel Observable on the io scheduler
 * and delivers results on the Android main thread. Responses whose code differs from
 * ErrorCode.SUCCESS, and thrown errors, go to ErrorUtil.errorCode together with the view.
 * Successful responses hide loading and reach the view or a callback supplied with the call. A
 * view must be attached first; otherwise every method returns without requesting anything.
 */
package com.valvovel.oceandaddy.launcher.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.launcher.contract.LauncherContract;
import com.valvovel.oceandaddy.launcher.model.LauncherModel;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LauncherModePresenter extends BasePresenter<LauncherContract.View>
        implements LauncherContract.Presenter {

    /**
     * Created once in the constructor and never replaced, so every request from this presenter
     * goes through the same LauncherModel.
     */
    private LauncherContract.Model model;

    public LauncherModePresenter() {
        model = new LauncherModel();
    }

    @Override
    public void lately(int type, String channel, LauncherContract.OnVersionResultListener onVersionResultListener) {
        // Every later step dereferences mView, so without a view the request is skipped entirely
        // and the listener is never called.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // subscribeOn runs the request on the io scheduler. observeOn brings results back to the
        // main thread so the consumers may touch views. as(bindAutoDispose) hands disposal of the
        // subscription to the view's scope.
        model.lately(type, channel)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanAppVersion>>() {
                    @Override
                    public void accept(BaseResponse<OceanAppVersion> versionInforModelBaseResponse) {
                        // No response code is checked here. Every emitted response goes to the
                        // view first and then to the optional listener.
                        mView.onSuccess(versionInforModelBaseResponse);
                        if (onVersionResultListener != null) {
                            onVersionResultListener.onVersionResultSuccess(versionInforModelBaseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ErrorUtil.errorCode reports the throwable to the view. The listener is
                        // then told of the failure, without details.
                        ErrorUtil.errorCode(throwable, mView);
                        if (onVersionResultListener != null) {
                            onVersionResultListener.onError();
                        }
                    }
                });
    }

    @Override
    public void queryByAreaId(int areaId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.queryByAreaId(areaId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCarousel>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCarousel> response) {
                        Log.e("accept: ", "" + response.getData());
                        // A response that arrives but carries a non-success code goes through the
                        // same ErrorUtil path as a thrown error, using the overload that takes the
                        // response. Only a success code hides loading and delivers the page to the
                        // view.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onQueryByAreaSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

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
                .subscribe(new Consumer<BaseResponse<OceanSongAlbum>>() {
                    @Override
                    public void accept(BaseResponse<OceanSongAlbum> response) throws Exception {
                        Log.e("accept: ", "" + response.getCode());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            // Only the unwrapped album from getData reaches the callback. With a
                            // null callback, loading is still hidden but the result is dropped.
                            if (songAlbumIdInfoCallBack != null) {
                                songAlbumIdInfoCallBack.onSongAlbumIdInfoSuccess(response.getData());
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void matQueryById(int materialId, FindContract.MatQueryByIdSuccess matQueryByIdSuccess) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // This chain has no as(bindAutoDispose) step, so its subscription is not handed to the
        // view's disposal scope as the other three are.
        model.matQueryById(materialId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OceanMaterialParent>>() {
                    @Override
                    public void accept(BaseResponse<OceanMaterialParent> response) {
                        Log.e("accept: ", "" + response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            if (matQueryByIdSuccess != null) {
                                // Unlike songAlbumIdInfo, this callback receives the whole
                                // BaseResponse rather than only its data.
                                matQueryByIdSuccess.onMatQueryByIdSuccess(response);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }
}
