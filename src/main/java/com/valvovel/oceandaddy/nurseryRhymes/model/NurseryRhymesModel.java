/*
 * Implements the Model by forwarding each call, with its arguments unchanged, to the API interface
 * returned by RetrofitClient.getInstance().getApi(). It keeps no state and fetches the client anew
 * on every call; it picks no threads, leaving the schedulers to the presenter that subscribes.
 */
package com.valvovel.oceandaddy.nurseryRhymes.model;

import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.nurseryRhymes.contract.NurseryRhymesContract;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SongMaterial;

import io.reactivex.Observable;

public class NurseryRhymesModel implements NurseryRhymesContract.Model {
    @Override
    public Observable<PaginationResponse<SongMaterial>> songMat(int type,int page, int pageSize, int sort) {
        // Arguments keep the Model's order, type then page, pageSize and sort, so reordering
        // either signature would silently swap values of the same int type.
        return RetrofitClient.getInstance().getApi().songMat(type,page,pageSize,sort);
    }

    @Override
    public Observable<PaginationResponse<OceanSongAlbumVo>> getAlbumList(Integer categoryId, Integer typeId, Integer statusId, int page, int pageSize, int sort) {
        // Null filter ids reach the API call as they are.
        return RetrofitClient.getInstance().getApi().getAlbumList(categoryId,typeId,statusId,page,pageSize,sort);
    }

    @Override
    public Observable<PaginationResponse<OceanSongCategory>> getOceanSongCategoryList(int subFlag) {
        return RetrofitClient.getInstance().getApi().getOceanSongCategoryList(subFlag);
    }

    @Override
    public Observable<PaginationResponse<OceanSong>> getAlbumIdSongLists(int albumId) {
        return RetrofitClient.getInstance().getApi().getAlbumIdSongLists(albumId);
    }

    @Override
    public Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int albumId) {
        return RetrofitClient.getInstance().getApi().songAlbumIdInfo(albumId);
    }
}
