/*
 * Supplies the launcher's network requests by passing each call unchanged to the API object
 * obtained from RetrofitClient's singleton. No caching, mapping or threading is done here; the
 * presenter chooses schedulers and checks response codes on the returned Observables.
 */
package com.valvovel.oceandaddy.launcher.model;

import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.launcher.contract.LauncherContract;

import io.reactivex.Observable;

public class LauncherModel implements LauncherContract.Model {

    @Override
    public Observable<BaseResponse<OceanAppVersion>> lately(int type, String channel) {
        // Fetches the API object from the singleton on every call rather than keeping it in a
        // field.
        return RetrofitClient.getInstance().getApi().latestVersion(type, channel);
    }

    @Override
    public Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId) {
        return RetrofitClient.getInstance().getApi().queryByAreaId(areaId);
    }

    @Override
    public Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int albumId) {
        return RetrofitClient.getInstance().getApi().songAlbumIdInfo(albumId);
    }

    @Override
    public Observable<BaseResponse<OceanMaterialParent>> matQueryById(int materialId) {
        return RetrofitClient.getInstance().getApi().matQueryById(materialId);
    }

}
