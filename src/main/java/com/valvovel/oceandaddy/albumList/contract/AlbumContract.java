/*
 * Declares the three roles of the album screen. The presenter takes user actions, the model turns
 * them into Observables of server responses, and the view receives loading state, errors and the
 * paged song list back from the presenter.
 */
package com.valvovel.oceandaddy.albumList.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.player.domain.SongMaterial;

import io.reactivex.Observable;

public interface AlbumContract {
    interface Presenter {
        /**
         * 根据專集id獲取專集里的故事
         * @param albumId
         */
        void songOfAlbum(int albumId);

        /**
         * 添加到歌单
         * @param playListDTO
         */
        void addPlayList(PlayListDTO playListDTO);
    }
    interface View extends RxBaseView{
        @Override
        void hideLoading();

        @Override
        void onError(BaseErrorBean errorBean);

        /**
         * Called only after the response code has matched success; the whole page object is passed
         * on.
         */
        void onSongOfAlbumSuccess(PaginationResponse<SongMaterial> paginationResponse);

        @Override
        void showLoading();
    }
    interface Model {
        /**
         * Presenters subscribe to these Observables and choose the threads themselves.
         */
        Observable<PaginationResponse<SongMaterial>> songOfAlbum(int albumId);

        Observable<BaseResponse<NullDataBase>> addPlayList(PlayListDTO playListDTO);
    }
}
