/*
 * Declares the model, presenter, view and callback interfaces for the broadcaster playlist
 * screens. Model returns Observables of server responses for the paged playlist queries, the
 * deletions and the detail lookups. Presenter offers the same operations as void calls. The two
 * list queries report back through View, while delete and lookup calls take a listener argument
 * for their result. The list adapter reaches radioListenBook through the activity and handles the
 * outcome through RadioListenBookListener.
 */
package com.valvovel.oceandaddy.myBroadcaster.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanMaterialPlayList;
import com.valvovel.oceandaddy.api.model.OceanSongPlaylistVo;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PlayListIdDTO;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.player.domain.OceanSong;

import io.reactivex.Observable;

public interface MyBroadcasterContract {

    /**
     * Each method returns an Observable of the response wrapper. The two list queries are filtered
     * by type and paged by pageNum and pageSize.
     */
    interface Model {

        Observable<PaginationResponse<OceanMaterialPlayList>> queryPlayList(int type, int pageNum, int pageSize);

        Observable<PaginationResponse<OceanSongPlaylistVo>> songPlayList(int type, int pageNum, int pageSize);

        Observable<BaseResponse<NullDataBase>> deletePlayList(PlayListIdDTO playListIdDTO);

        Observable<BaseResponse<NullDataBase>> deleteSongPlayList(PlayListIdDTO playListIdDTO);


        Observable<BaseResponse<RadioListenBook>> radioListenBook(int parentId, int categoryId);

        Observable<BaseResponse<OceanSong>> songOrStory(int parentId, int categoryId, int materialId);
    }


    /**
     * queryPlayList and songPlayList take no listener, so their results come back through View's
     * callbacks. Every other method is handed the listener that receives its outcome.
     */
    interface Presenter {
        void queryPlayList(int type, int pageNum, int pageSize);

        void songPlayList(int type, int pageNum, int pageSize);

        void deletePlayList(PlayListIdDTO playListIdDTO, MyBroadcasterContract.OnDeleteRadioStationListener listener);

        void deleteSongPlayList(PlayListIdDTO playListIdDTO, MyBroadcasterContract.OnDeleteSongListener listener);


        void radioListenBook(int parentId, int categoryId, MyBroadcasterContract.RadioListenBookListener listener);

        void songOrStory(int parentId, int categoryId, int materialId, MyBroadcasterContract.SongOfAlbumListener listener);

    }

    /**
     * Called with a PlayListIdDTO after a radio-station delete succeeds. The song delete uses a
     * separate listener type with the same shape.
     */
    interface OnDeleteRadioStationListener {
        void onDeleteSongSuccess(PlayListIdDTO playListIdDTO);
    }

    interface OnDeleteSongListener {
        void onDeleteSongSuccess(PlayListIdDTO playListIdDTO);
    }

    /**
     * Success hands on the detail; failure lets callers such as the list adapter take taps again.
     */
    interface RadioListenBookListener {
        void onRadioListenBookSuccess(RadioListenBook radioListenBookList);

        void onRadioListenBookFailed();
    }

    /**
     * Has only a success callback, unlike RadioListenBookListener, which also reports failure.
     */
    interface SongOfAlbumListener {
        void onSongOfAlbumSuccess(OceanSong oceanSong);
    }

    /**
     * Receives the paged results of the two list queries, plus errors through onError.
     */
    interface View extends RxBaseView {

        //显示下载播放列表
        void onQueryPlayListSuccess(PaginationResponse<OceanMaterialPlayList> oceanMaterialPlayLists);

        //显示收听广播播放列表
        void onSongPlayListSuccess(PaginationResponse<OceanSongPlaylistVo> oceanSongPlaylistVos);

        void onError(final BaseErrorBean errorBean);

    }
}
