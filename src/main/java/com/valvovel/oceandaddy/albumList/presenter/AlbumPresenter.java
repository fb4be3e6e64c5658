/*
 * Drives the album screen. Each public call checks that the view is attached, shows loading, then
 * subscribes to an AlbumModel request off the main thread and handles the result on the main
 * thread. A response counts as success only when its code equals ErrorCode.SUCCESS; any other
 * code, and any thrown error, goes to ErrorUtil together with the view instead of to the success
 * path.
 */
package com.valvovel.oceandaddy.albumList.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.albumList.contract.AlbumContract;
import com.valvovel.oceandaddy.albumList.model.AlbumModel;
import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AlbumPresenter extends BasePresenter<AlbumContract.View> implements AlbumContract.Presenter {
    /**
     * Fixed to AlbumModel by the constructor; no other model can be supplied.
     */
    private AlbumContract.Model model;

    public AlbumPresenter() {
        model = new AlbumModel();
    }

    @Override
    public void songOfAlbum(int albumId) {
        // Without an attached view mView cannot take callbacks, so the request is not started at
        // all.
        if (!isViewAttached()) return;
        mView.showLoading();
        // The request runs on the io scheduler and callbacks run on the Android main thread, so
        // they may touch the view. bindAutoDispose lets the view govern when the subscription
        // ends.
        model.songOfAlbum(albumId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<SongMaterial>>() {
            @Override
            public void accept(PaginationResponse<SongMaterial> paginationResponse) {
                Log.e("accept: ", "" + paginationResponse.getData());
                // A non-success code returns before hideLoading, leaving loading and error display
                // to ErrorUtil.
                if (paginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                    ErrorUtil.errorCode(paginationResponse, mView);
                    return;
                }
                mView.hideLoading();
                mView.onSongOfAlbumSuccess(paginationResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ErrorUtil.errorCode(throwable, mView);
            }
        });
    }

    @Override
    public void addPlayList(PlayListDTO playListDTO) {
        if (!isViewAttached()) return;
        mView.showLoading();
        model.addPlayList(playListDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> nullDataBaseBaseResponse) {
                        Log.e("accept: ", "" + nullDataBaseBaseResponse.getData());
                        if (nullDataBaseBaseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(nullDataBaseBaseResponse, mView);
                            return;
                        }
                        // On success loading is only hidden; the view gets no other signal that
                        // the song was added.
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }
}
