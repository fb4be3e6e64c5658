/*
 * Declares the three roles of the nursery rhyme screens as nested interfaces. Each Presenter
 * method takes the same arguments as the Model method of the same name but returns nothing,
 * because the Model's Observable result reaches the View through callbacks instead. The View must
 * always handle loading, errors and the song material list, while the other success callbacks are
 * optional.
 */
package com.valvovel.oceandaddy.nurseryRhymes.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SongMaterial;

import io.reactivex.Observable;

public interface NurseryRhymesContract {
    interface Model{
        Observable<PaginationResponse<SongMaterial>> songMat(int type,int page, int pageSize, int sort);
        /**
         * The three filter ids are boxed Integer, so a caller may pass null for them, unlike the
         * int paging arguments.
         */
        Observable<PaginationResponse<OceanSongAlbumVo>> getAlbumList(Integer categoryId, Integer typeId, Integer statusId, int page, int pageSize, int sort);
        Observable<PaginationResponse<OceanSongCategory>> getOceanSongCategoryList(int subFlag);
        /**
         * Returns a paginated response although it takes no page or page size, only the album id.
         */
        Observable<PaginationResponse<OceanSong>> getAlbumIdSongLists(int albumId);
        /**
         * Wraps a single album in BaseResponse rather than in a paginated list.
         */
        Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int albumId);
    }
    interface Presenter{
        void songMat(int type,int page, int pageSize, int sort);
        void getAlbumList(Integer categoryId, Integer typeId, Integer statusId, int page, int pageSize, int sort);
        void getOceanSongCategoryList(int subFlag);
        void getAlbumIdSongLists(int albumId);
        void songAlbumIdInfo(int albumId);
    }
    /**
     * Each success callback answers one presenter method of the same name. onAlbumInfoListsSuccess
     * answers songAlbumIdInfo and carries one album, not a page. Callbacks that not every view
     * answers (the free/unlock song lists answer onSongMatSuccess alone) do nothing by default.
     */
    interface View extends RxBaseView {
        void showLoading();
        void hideLoading();
        void onError(BaseErrorBean error);
        /**
         * Unlike the callbacks below it has no default body, so every View implementation must
         * provide it.
         */
        void onSongMatSuccess(PaginationResponse<SongMaterial> response);
        default void onAlbumListSuccess(PaginationResponse<OceanSongAlbumVo> response) { }
        default void onOceanSongCategoryListSuccess(PaginationResponse<OceanSongCategory> response) { }
        default void onGetAlbumIdSongListsSuccess(PaginationResponse<OceanSong> response) { }
        default void onAlbumInfoListsSuccess(BaseResponse<OceanSongAlbum> response) { }
    }
}
