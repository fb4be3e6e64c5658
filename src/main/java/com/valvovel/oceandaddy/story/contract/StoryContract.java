package com.valvovel.oceandaddy.story.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SongAlbumGroupByThemeVo;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.player.domain.SongMaterial;

import io.reactivex.Observable;

/**
 * desc   : 故事界面Contract
 */
public interface StoryContract  {
    /**
     * Data source for the story screen. The presenter applies the schedulers, so implementations
     * return these Observables without choosing threads.
     */
    interface Model {

        /**
         * 自定义声音分类
         *
         * @param categoryId
         * @return
         */
        Observable<PaginationResponse<OceanSongCategory>> getOceanSongCategoryList(int categoryId);

        /**
         * 主题分类专辑列表信息
         *
         * @return
         * @param themeId
         * @param pageNum
         * @param numPerPage
         */
        Observable<PaginationResponse<SongAlbumGroupByThemeVo>> listWithGroup(int pageNum, Integer numPerPage,
                                                                              Integer themeId);

        /**
         * 主题id查看专辑信息
         *
         * @return
         * @param themeId
         * @param pageNum
         * @param numPerPage
         */
        Observable<PaginationResponse<OceanSongAlbumVo>> albumThemeIdList(int themeId, int pageNum, int numPerPage);

        /**
         * 有料故事/儿歌列表（browseType 1 免费，2 未解锁）
         *
         * @param categoryId
         * @param type
         * @param pageNum
         * @param pageSize
         * @return
         */
        Observable<PaginationResponse<SongMaterial>> songMat(int categoryId, int type, int pageNum, int pageSize);

        /**
         * 有料故事专辑列表
         *
         * @param type
         * @param pageNum
         * @param pageSize
         * @return
         */
        Observable<PaginationResponse<StoryAlbum>> storyAlbum(int type, int pageNum, int pageSize);

    }

    /**
     * The presenter calls these on the main thread. A success callback is called only when the
     * response code equals ErrorCode.SUCCESS. Before each request the presenter calls showLoading,
     * and it calls hideLoading directly only before a success callback. A view answers only the
     * requests it makes; the other success callbacks do nothing by default.
     */
    public interface View extends RxBaseView {


        /**
         * 自定义声音分类成功
         *
         * @param data
         */
        default void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> data) { }

        /**
         * 主题分类专辑列表信息成功
         *
         * @param data
         */
        default void onListWithGroupSuccess(PaginationResponse<SongAlbumGroupByThemeVo> data) { }

        /**
         * 主题id查看专辑信息成功
         *
         * @param data
         */
        default void onAlbumThemeIdListSuccess(PaginationResponse<OceanSongAlbumVo> data) { }

        /**
         * 有料故事/儿歌列表成功
         *
         * @param data
         */
        default void onSongMatSuccess(PaginationResponse<SongMaterial> data) { }

        /**
         * 有料故事专辑列表成功
         *
         * @param data
         */
        default void onStoryAlbumSuccess(PaginationResponse<StoryAlbum> data) { }

        /**
         * 错误信息
         *
         * @param errorBean
         */
        void onError(BaseErrorBean errorBean);

        /**
         * loading dialog
         */
        void showLoading();


        /**
         * hide loading dialog
         */
        void hideLoading();
    }

    /**
     * Each method returns at once, without sending a request, when no view is attached. In
     * listWithGroup, numPerPage and themeId are boxed, so they may be null and are passed on
     * unchanged.
     */
    public interface Presenter {

        /**
         * 自定义声音分类
         *
         * @param categoryId
         */
        void getOceanSongCategoryList(int categoryId);


        /**
         * 主题分类专辑列表信息
         *
         * @param pageNum
         * @param numPerPage
         * @param themeId
         */
        void listWithGroup(int pageNum, Integer numPerPage, Integer themeId);

        /**
         * 主题id查看专辑信息
         *
         * @param themeId
         * @param pageNum
         * @param numPerPage
         */
        void albumThemeIdList(int themeId, int pageNum, int numPerPage);

        /**
         * 有料故事/儿歌列表
         *
         * @param categoryId
         * @param type
         * @param pageNum
         * @param pageSize
         */
        void songMat(int categoryId, int type, int pageNum, int pageSize);

        /**
         * 有料故事专辑列表
         *
         * @param type
         * @param pageNum
         * @param pageSize
         */
        void storyAlbum(int type, int pageNum, int pageSize);

    }
}
