/*
 * Implements the album model by handing each call straight to the API held by the RetrofitClient
 * singleton. It returns that Observable unchanged, with no threading or error handling, so
 * AlbumPresenter applies schedulers and checks response codes.
 */
package com.valvovel.oceandaddy.albumList.model;

import com.valvovel.oceandaddy.albumList.contract.AlbumContract;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.player.domain.SongMaterial;

import io.reactivex.Observable;

public class AlbumModel implements AlbumContract.Model {
    @Override
    public Observable<PaginationResponse<SongMaterial>> songOfAlbum(int albumId) {
        return RetrofitClient.getInstance().getApi().songOfAlbum(albumId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> addPlayList(PlayListDTO playListDTO) {
        return RetrofitClient.getInstance().getApi().addPlayList(playListDTO);
    }
}
