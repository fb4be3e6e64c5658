package com.valvovel.oceandaddy.story.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SongAlbumGroupByThemeVo;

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

    }

    /**
     * The presenter calls these on the main thread. A success callback is called only when the
     * response code equals ErrorCode.SUCCESS. Before each request the presenter calls showLoading,
     * and it calls hideLoading directly only before a success callback.
     */
    public interface View extends RxBaseView {


        /**
         * 自定义声音分类成功
         *
         * @param data
         */
        void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> data);

        /**
         * 主题分类专辑列表信息成功
         *
         * @param data
         */
        void onListWithGroupSuccess(PaginationResponse<SongAlbumGroupByThemeVo> data);

        /**
         * 主题id查看专辑信息成功
         *
         * @param data
         */
        void onAlbumThemeIdListSuccess(PaginationResponse<OceanSongAlbumVo> data);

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

    }
}
