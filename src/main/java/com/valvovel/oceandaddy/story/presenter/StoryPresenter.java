/*
 * Runs the story screen's five network requests through one pattern. Each public method checks
 * that a view is attached, calls showLoading, gets an Observable from the StoryModel created in
 * the constructor, and subscribes so the request runs on the io scheduler and results arrive on
 * the Android main thread. A response whose code is not ErrorCode.SUCCESS, and any Throwable from
 * the stream, go to ErrorUtil.errorCode together with the view. Otherwise loading is hidden and
 * the matching view callback receives the whole paginated response. The view's bindAutoDispose
 * converter scopes each subscription.
 */
package com.valvovel.oceandaddy.story.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SongAlbumGroupByThemeVo;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.story.contract.StoryContract;
import com.valvovel.oceandaddy.story.model.StoryModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoryPresenter extends BasePresenter<StoryContract.View> implements StoryContract.Presenter {
    /**
     * Typed as the Model interface, but it is always the StoryModel assigned in the constructor,
     * and it is shared by all five requests.
     */
    private StoryContract.Model model;

    public StoryPresenter() {
        this.model = new StoryModel();
    }



    /**
     * 自定义声音分类
     *
     * @param categoryId
     */
    @Override
    public void getOceanSongCategoryList(int categoryId) {
        // With no view attached the call is dropped: no loading, no request and no callback. Every
        // later step dereferences mView.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // subscribeOn runs the call on an io thread, and unsubscribeOn moves disposal there as
        // well. observeOn delivers both consumers on the main thread, where the view may be
        // touched.
        model.getOceanSongCategoryList(categoryId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanSongCategory>>() {
                    @Override
                    public void accept(PaginationResponse<OceanSongCategory> oceanSongCategoryPaginationResponse) {
                        // The payload is logged before the code check, so failed responses are
                        // logged too. String concatenation prints a null payload as the text null
                        // instead of throwing.
                        Log.e("accept: ",""+oceanSongCategoryPaginationResponse.getData());
                        // This is the case where the request itself completed but the body carries
                        // a non-success code. The response object goes to the response overload of
                        // ErrorUtil.errorCode, and the success callback is skipped.
                        if (oceanSongCategoryPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(oceanSongCategoryPaginationResponse,mView);
                            return;
                        }
                        // Loading is hidden before the callback runs. If the callback starts
                        // another request that calls showLoading, no later hideLoading from this
                        // response undoes it.
                        mView.hideLoading();
                        mView.onOceanSongCategoryListSuccess(oceanSongCategoryPaginationResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures that produce no response object arrive here and go to the
                        // Throwable overload of ErrorUtil.errorCode.
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * 主题分类专辑列表信息
     *
     * @param pageNum
     * @param numPerPage
     * @param themeId
     */
    @Override
    public void listWithGroup(int pageNum, Integer numPerPage, Integer themeId) {
        // Same flow as getOceanSongCategoryList. The boxed numPerPage and themeId reach the model
        // unchanged.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.listWithGroup(pageNum,numPerPage,themeId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<SongAlbumGroupByThemeVo>>() {
                    @Override
                    public void accept(PaginationResponse<SongAlbumGroupByThemeVo> songAlbumGroupByThemeVoPaginationResponse) {
                        Log.e("accept: ",""+songAlbumGroupByThemeVoPaginationResponse.getData());
                        if (songAlbumGroupByThemeVoPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(songAlbumGroupByThemeVoPaginationResponse,mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onListWithGroupSuccess(songAlbumGroupByThemeVoPaginationResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * 主题id查看专辑信息
     *
     * @param themeId
     * @param pageNum
     * @param numPerPage
     */
    @Override
    public void albumThemeIdList(int themeId, int pageNum, int numPerPage) {
        // Same guard, threading, code check and error routing as the other requests. The result
        // goes to onAlbumThemeIdListSuccess.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.albumThemeIdList(themeId,pageNum,numPerPage)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanSongAlbumVo>>() {
                    @Override
                    public void accept(PaginationResponse<OceanSongAlbumVo> oceanSongAlbumVoPaginationResponse) {
                        Log.e("accept: ",""+oceanSongAlbumVoPaginationResponse.getData());
                        if (oceanSongAlbumVoPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(oceanSongAlbumVoPaginationResponse,mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onAlbumThemeIdListSuccess(oceanSongAlbumVoPaginationResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * 有料故事/儿歌列表
     *
     * @param categoryId
     * @param type
     * @param pageNum
     * @param pageSize
     */
    @Override
    public void songMat(int categoryId, int type, int pageNum, int pageSize) {
        // Same flow as the other requests, but this handler does not log the payload.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.songMat(categoryId,type,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<SongMaterial>>() {
                    @Override
                    public void accept(PaginationResponse<SongMaterial> songMaterialPaginationResponse) {
                        if (songMaterialPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(songMaterialPaginationResponse,mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onSongMatSuccess(songMaterialPaginationResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * 有料故事专辑列表
     *
     * @param type
     * @param pageNum
     * @param pageSize
     */
    @Override
    public void storyAlbum(int type, int pageNum, int pageSize) {
        // Same flow as songMat, with no payload log. The result goes to onStoryAlbumSuccess.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.storyAlbum(type,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<StoryAlbum>>() {
                    @Override
                    public void accept(PaginationResponse<StoryAlbum> storyAlbumPaginationResponse) {
                        if (storyAlbumPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(storyAlbumPaginationResponse,mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onStoryAlbumSuccess(storyAlbumPaginationResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }
}
