/*
 * Declares the player's HTTP endpoints as a Retrofit interface, and RetrofitPlayClient.getApi
 * builds its implementation against the configured base URL. Each method returns an RxJava 2
 * Observable whose request runs when it is subscribed. Responses are wrapped in BaseResponse1 or
 * BaseResponseList, with EmptyDataBase where no payload is read.
 */
package com.valvovel.oceandaddy.player.api;

import com.valvovel.oceandaddy.player.domain.BaseResponse1;
import com.valvovel.oceandaddy.player.domain.BaseResponseList;
import com.valvovel.oceandaddy.player.domain.EmptyDataBase;
import com.valvovel.oceandaddy.player.domain.IncrDownloadNumDto;
import com.valvovel.oceandaddy.player.domain.OceanCourseVo;
import com.valvovel.oceandaddy.player.domain.OceanSongAlbumVo;
import com.valvovel.oceandaddy.player.domain.SongEnjoyDto;
import com.valvovel.oceandaddy.player.domain.SongPlaylistDto;
import com.valvovel.oceandaddy.player.domain.SoundRecordDTO;
import com.valvovel.oceandaddy.player.domain.UserLike;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiStores {

    @POST("song/enjoy")
    Observable<BaseResponse1<EmptyDataBase>> editEnjoy(@Body SongEnjoyDto enjoy);

    /**
     * The int is put into the path, so isEnjoy(42) sends GET song/isEnjoy/42 relative to the base
     * URL.
     */
    @GET("song/isEnjoy/{id}")
    Observable<BaseResponse1<UserLike>> isEnjoy(@Path("id") int id);

    /**
     * The path variable is songId while the Java parameter is id; Retrofit matches on the
     * annotation value, not on the parameter name.
     */
    @GET("song/album/item/{songId}")
    Observable<BaseResponse1<OceanSongAlbumVo>> getAlbum(@Path("songId") int id);

    @GET("song/album/alsoListen/{songAlbumId}")
    Observable<BaseResponseList<OceanSongAlbumVo>> getAlsoListen(@Path("songAlbumId") int id);

    @POST("song/playlist/add")
    Observable<BaseResponse1<EmptyDataBase>> addPlayList(@Body SongPlaylistDto enjoy);

    @POST("song/incrPlayNum/{id}")
    Observable<BaseResponse1<EmptyDataBase>> incrPlayNum(@Path("id") int id);

    @POST("song/incrDownloadNum/{id}")
    Observable<BaseResponse1<EmptyDataBase>> songIncrDownloadNum(@Path("id") int id);

    @GET("course/chooseGood")
    Observable<BaseResponse1<OceanCourseVo>> chooseGood();

    /**
     * Unlike songIncrDownloadNum, the ids go in a JSON body rather than in the path.
     */
    @POST("mat/incrDownloadNum")
    Observable<BaseResponse1<EmptyDataBase>> incrDownloadNum(@Body IncrDownloadNumDto obj);

    @POST("mat/soundRecord")
    Observable<BaseResponse1<EmptyDataBase>> soundRecord(@Body SoundRecordDTO obj);
}
