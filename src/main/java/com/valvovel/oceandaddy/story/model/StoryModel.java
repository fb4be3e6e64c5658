/*
 * Implements the story Model by forwarding each request, with its arguments unchanged and in the
 * same order, to the API object obtained from the RetrofitClient singleton, and returns that
 * Observable as is. No threading, response-code checking or error mapping happens here;
 * StoryPresenter subscribes to these Observables, picks the threads and checks the codes.
 */
package com.valvovel.oceandaddy.story.model;

import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SongAlbumGroupByThemeVo;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.story.contract.StoryContract;

import io.reactivex.Observable;

/**
 * Model层
 */
public class StoryModel implements StoryContract.Model {



    /**
     * 自定义声音分类
     *  @param categoryId
     * @return
     */
    @Override
    public Observable<PaginationResponse<OceanSongCategory>> getOceanSongCategoryList(int categoryId) {
        // The singleton and its API are looked up on every call rather than kept in a field, so
        // each request uses whatever API object RetrofitClient holds at that moment.
        return RetrofitClient.getInstance().getApi()
                .getOceanSongCategoryList(categoryId);
    }

    /**
     * 主题分类专辑列表信息
     *
     * @return
     * @param themeId
     * @param pageNum
     * @param numPerPage
     */
    @Override
    public Observable<PaginationResponse<SongAlbumGroupByThemeVo>> listWithGroup(int pageNum, Integer numPerPage, Integer themeId) {
        // numPerPage and themeId are boxed and are passed on as given, null included.
        return RetrofitClient.getInstance().getApi()
                .listWithGroup(pageNum,numPerPage,themeId);
    }

    /**
     * 主题id查看专辑信息
     *  @param themeId
     * @param pageNum
     * @param numPerPage
     */
    @Override
    public Observable<PaginationResponse<OceanSongAlbumVo>> albumThemeIdList(int themeId, int pageNum, int numPerPage) {
        // Argument order differs from listWithGroup: themeId comes first here, then pageNum and
        // numPerPage.
        return RetrofitClient.getInstance().getApi()
                .albumThemeIdList(themeId,pageNum,numPerPage);
    }

    /**
     * 有料故事/儿歌列表
     */
    @Override
    public Observable<PaginationResponse<SongMaterial>> songMat(int categoryId, int type, int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi()
                .songMat(categoryId,type,pageNum,pageSize);
    }

    /**
     * 有料故事专辑列表
     */
    @Override
    public Observable<PaginationResponse<StoryAlbum>> storyAlbum(int type, int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi()
                .storyAlbum(type,pageNum,pageSize);
    }
}
