/*
 * Drives the broadcaster and song-list screens. Each public method checks that a view is attached,
 * shows loading, subscribes to the matching model request on the io scheduler and receives the
 * result on the Android main thread. A response whose code differs from ErrorCode.SUCCESS, or any
 * thrown error, goes to ErrorUtil.errorCode together with the view. Only a success hides loading
 * and hands the data either to the view or to a listener the caller passed in. Four of the six
 * requests are tied to the view through bindAutoDispose; the two deletes are not.
 */
package com.valvovel.oceandaddy.myBroadcaster.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanMaterialPlayList;
import com.valvovel.oceandaddy.api.model.OceanSongPlaylistVo;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PlayListIdDTO;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.myBroadcaster.contract.MyBroadcasterContract;
import com.valvovel.oceandaddy.myBroadcaster.model.MyBroadcasterModel;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyBroadcasterPresenter extends BasePresenter<MyBroadcasterContract.View> implements MyBroadcasterContract.Presenter {
    /**
     * Set once in the constructor and never replaced, so every request in this presenter goes
     * through the same model instance.
     */
    private final MyBroadcasterContract.Model model;

    /**
     * The presenter owns its model; mView and isViewAttached come from BasePresenter.
     */
    public MyBroadcasterPresenter() {
        model = new MyBroadcasterModel();
    }
    /*
    *我的电台
    * */
    @Override
    public void queryPlayList(int current, int size,int type) {
        // With no attached view there is nowhere to show loading or results, so the request is
        // never started and no callback of any kind follows.
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        // Subscribing and unsubscribing on the io scheduler keeps the network call off the main
        // thread. observeOn moves both consumers onto the main thread, where the view may be
        // touched. The auto-dispose binding ties the subscription to the view's lifecycle.
        model.queryPlayList(current,size,type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanMaterialPlayList>>() {

                    @Override
                    public void accept(PaginationResponse<OceanMaterialPlayList> s) {
                        Log.e("accept: ", "" + s.getData());
                        // A response that arrives but carries a non-success code is treated as a
                        // failure, so the view receives the whole paginated response only when the
                        // code matches SUCCESS.
                        if(s.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(s,mView);
                        }else {
                            // Loading is hidden before the data is handed over; the failure
                            // branches in this class do not call hideLoading themselves.
                            mView.hideLoading();
                            mView.onQueryPlayListSuccess(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing exceptions arrive here instead of in the success
                        // consumer and go through the same error helper as bad response codes.
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /*
    * 删除电台
    * */
    @Override
    public void deletePlayList(PlayListIdDTO customPlaylistIds, MyBroadcasterContract.OnDeleteRadioStationListener onDeleteRadioStationListener) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        // Unlike the list queries, this chain has no bindAutoDispose, so the subscription is not
        // disposed together with the view and runs until the response or error arrives.
        model.deletePlayList(customPlaylistIds)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> s) {
                        Log.e("accept: ", "" +String.valueOf( s.getData()));
                        if(s.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(s,mView);
                        }else {
                            mView.hideLoading();
                            // The listener is optional. On success it gets back the same id object
                            // that was sent, which tells the caller which playlists went.
                            if(onDeleteRadioStationListener!=null){
                                onDeleteRadioStationListener.onDeleteSongSuccess(customPlaylistIds);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }
    /*
    * 收听过的电台
    * */
    @Override
    public void radioListenBook(int pageNo, int pageSize,MyBroadcasterContract.RadioListenBookListener radioListenBookListener) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.radioListenBook(pageNo,pageSize).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<RadioListenBook>>() {
                    @Override
                    public void accept(BaseResponse<RadioListenBook> s) {
                        Log.e("accept: ", "" +String.valueOf( s.getData()));
                        if(s.getCode()!= ErrorCode.SUCCESS.code()){
                            // This is the only request that also notifies its listener on failure,
                            // both for a non-success code here and for a thrown error below. Once
                            // the request has started, the caller hears back either way.
                            if(radioListenBookListener!=null){
                                radioListenBookListener.onRadioListenBookFailed();
                            }
                            ErrorUtil.errorCode(s,mView);
                        }else {
                            mView.hideLoading();
                            if(radioListenBookListener!=null){
                                // Only the data payload is passed on, not the wrapper, unlike
                                // queryPlayList, which hands the view the whole response.
                                radioListenBookListener.onRadioListenBookSuccess(s.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The listener is told before ErrorUtil runs, in the same order as on the
                        // bad-code branch above.
                        if(radioListenBookListener!=null){
                            radioListenBookListener.onRadioListenBookFailed();
                        }
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }
    @Override
    public void songOrStory(int pageNo, int pageSize,int type,MyBroadcasterContract.SongOfAlbumListener songOfAlbumListener) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        // Results go to the caller's listener rather than the view. On either failure path the
        // listener gets nothing; only ErrorUtil is called.
        model.songOrStory(pageNo,pageSize,type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanSong>>() {
                    @Override
                    public void accept(BaseResponse<OceanSong> s) {
                        Log.e("accept: ", "" +String.valueOf( s.getData()));
                        if(s.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(s,mView);
                        }else {
                            mView.hideLoading();
                            if(songOfAlbumListener!=null){
                                songOfAlbumListener.onSongOfAlbumSuccess(s.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    @Override
    public void songPlayList(int current, int size,int type) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        // Same flow as queryPlayList but for song playlists: on success the full paginated
        // response reaches the view through onSongPlayListSuccess.
        model.songPlayList(current,size,type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanSongPlaylistVo>>() {
                    @Override
                    public void accept(PaginationResponse<OceanSongPlaylistVo> oceanSongPlaylistVos) throws Exception {
                        Log.e("accept: ", "" + oceanSongPlaylistVos.getData());
                        if(oceanSongPlaylistVos.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanSongPlaylistVos,mView);
                        }else {
                            mView.hideLoading();
                            mView.onSongPlayListSuccess(oceanSongPlaylistVos);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    @Override
    public void deleteSongPlayList(PlayListIdDTO customPlaylistIds,MyBroadcasterContract.OnDeleteSongListener onDeleteSongListener) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        // Like deletePlayList, this chain is not bound to the view's lifecycle. On success the
        // optional listener gets back the ids that were sent.
        model.deleteSongPlayList(customPlaylistIds)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> s) {
                        Log.e("accept: ", "" +String.valueOf( s.getData()));
                        if(s.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(s,mView);
                        }else {
                            mView.hideLoading();
                            if(onDeleteSongListener!=null){
                                onDeleteSongListener.onDeleteSongSuccess(customPlaylistIds);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

}
