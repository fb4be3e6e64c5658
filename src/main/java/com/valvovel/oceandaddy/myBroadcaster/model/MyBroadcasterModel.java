/*
 * Thin data layer for the broadcaster screens: each method forwards its arguments unchanged to the
 * matching call on the shared API from RetrofitClient. It returns that Observable without
 * subscribing, so no request runs until a caller subscribes and chooses the threads. Paging and
 * type values pass straight through with no checks.
 */
package com.valvovel.oceandaddy.myBroadcaster.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanMaterialPlayList;
import com.valvovel.oceandaddy.api.model.OceanSongPlaylistVo;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PlayListIdDTO;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.myBroadcaster.contract.MyBroadcasterContract;
import com.valvovel.oceandaddy.player.domain.OceanSong;

import io.reactivex.Observable;

public class MyBroadcasterModel implements MyBroadcasterContract.Model {
    @Override
    public Observable<PaginationResponse<OceanMaterialPlayList>> queryPlayList(int current, int size, int type) {
        // Returns a PaginationResponse rather than a BaseResponse, so callers read this list and
        // its paging data from the paginated wrapper.
        return RetrofitClient.getInstance().getApi().queryPlayList( current, size,type);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> deletePlayList(PlayListIdDTO play) {
        // The id object goes to the API exactly as given; the same PlayListIdDTO type also serves
        // deleteSongPlayList.
        return RetrofitClient.getInstance().getApi().deletePlayList( play);
    }

    @Override
    public Observable<BaseResponse<RadioListenBook>> radioListenBook(int pageNo, int pageSize) {
        return RetrofitClient.getInstance().getApi().radioListenBook( pageNo, pageSize);
    }

    @Override
    public Observable<BaseResponse<OceanSong>> songOrStory(int pageNo, int pageSize, int type) {
        return RetrofitClient.getInstance().getApi().songOrStory( pageNo, pageSize,type);
    }

    @Override
    public Observable<PaginationResponse<OceanSongPlaylistVo>> songPlayList(int current, int size, int type) {
        return RetrofitClient.getInstance().getApi().songPlayList( current, size,type);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> deleteSongPlayList(PlayListIdDTO play) {
        return RetrofitClient.getInstance().getApi().deleteSongPlayList( play);
    }
}
