/*
 * Runs every nursery rhyme request through one flow: stop unless a view is attached, show loading,
 * subscribe to the model's Observable off the main thread, and deliver the outcome on the main
 * thread. A response whose code is not ErrorCode.SUCCESS, and any error the Observable raises,
 * both go to ErrorUtil.errorCode together with the view; otherwise loading is hidden and the
 * matching View callback receives the whole response. The only own state is the model created in
 * the constructor; mView and isViewAttached come from BasePresenter, so a view must be attached
 * before any request is made.
 */
package com.valvovel.oceandaddy.nurseryRhymes.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.nurseryRhymes.contract.NurseryRhymesContract;
import com.valvovel.oceandaddy.nurseryRhymes.model.NurseryRhymesModel;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NurseryRhymesPresenter extends BasePresenter<NurseryRhymesContract.View> implements
        NurseryRhymesContract.Presenter {

    /**
     * The only source of data; every public method goes through it, and it is set once in the
     * constructor.
     */
    private NurseryRhymesContract.Model model;

    public NurseryRhymesPresenter() {
        model = new NurseryRhymesModel();
    }

    @Override
    public void songMat(int type,int page, int pageSize, int sort) {
        // Without an attached view there is nowhere to show loading or deliver results, so the
        // request is not even started.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // subscribeOn puts the request on the io scheduler and observeOn brings both consumers
        // back to the main thread, where they may touch the view; unsubscribeOn keeps disposal off
        // the main thread too.
        model.songMat(type,page,pageSize,sort)
                .subscribeOn
                        (Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<SongMaterial>>() {
                    @Override
                    public void accept(PaginationResponse<SongMaterial> response) {
                        // Logs the payload at error level on every response, failed or not.
                        Log.e("accept: ",""+response.getData());

                        // A response can arrive through onNext yet carry a failure code, so it is
                        // checked here; such a response goes to ErrorUtil with the view just like
                        // a thrown error.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                             ErrorUtil.errorCode(response, mView);
                        } else {
                            // hideLoading is called only on this success branch; on either failure
                            // path, any hiding of the loading indicator is left to
                            // ErrorUtil.errorCode.
                            mView.hideLoading();
                            mView.onSongMatSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Receives errors signalled by the Observable itself, as opposed to
                        // failure codes carried inside a delivered response.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

    @Override
    public void getAlbumList(Integer categoryId, Integer typeId, Integer statusId, int page, int pageSize, int sort) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getAlbumList(categoryId,typeId,statusId,page,pageSize,sort)
                .subscribeOn
                        (Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanSongAlbumVo>>() {
                    @Override
                    public void accept(PaginationResponse<OceanSongAlbumVo> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            // Views that do not override this callback keep the interface's empty
                            // default, so the result is dropped after loading is hidden.
                            mView.onAlbumListSuccess(response);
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
    public void getOceanSongCategoryList(int subFlag) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getOceanSongCategoryList(subFlag)
                .subscribeOn
                        (Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanSongCategory>>() {
                    @Override
                    public void accept(PaginationResponse<OceanSongCategory> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onOceanSongCategoryListSuccess(response);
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
    public void getAlbumIdSongLists(int albumId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getAlbumIdSongLists(albumId)
                .subscribeOn
                        (Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanSong>>() {
                    @Override
                    public void accept(PaginationResponse<OceanSong> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onGetAlbumIdSongListsSuccess(response);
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
    public void songAlbumIdInfo(int albumId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.songAlbumIdInfo(albumId)
                .subscribeOn
                        (Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanSongAlbum>>() {
                    @Override
                    public void accept(BaseResponse<OceanSongAlbum> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onAlbumInfoListsSuccess(response);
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
