/*
 * Implements the radio station Model by forwarding each call, with its arguments unchanged, to the
 * API object from the RetrofitClient singleton. It returns that Observable as it is. Nothing is
 * subscribed, scheduled or checked here, so thread choice and response-code handling belong to the
 * presenter. The API object is fetched from RetrofitClient on every call rather than held in a
 * field.
 */
package com.valvovel.oceandaddy.radioStation.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentPraiseDTO;
import com.valvovel.oceandaddy.api.model.MaterialCommentDTO;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.MaterialBrowseCntDTO;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;

import io.reactivex.Observable;

public class RadioStationModel implements RadioStationContract.Model {
    @Override
    public Observable<PaginationResponse<RadioListenBook>> radioBook(int listenPostion,int page, int pageSize) {
        return  RetrofitClient.getInstance().getApi().radioBook(listenPostion,page,pageSize);
    }

    @Override
    public Observable<PaginationResponse<AudioSubSet>> audioSubSet(int materialId) {
        return  RetrofitClient.getInstance().getApi().audioSubSet(materialId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> editEnjoy(MaterialEnjoyDTO editEnjoy) {
        return  RetrofitClient.getInstance().getApi().editEnjoy(editEnjoy);
    }

    @Override
    public Observable<BaseResponse<OceanMaterialComment>> matQueryByCommentId(int id) {
        return  RetrofitClient.getInstance().getApi().matQueryByCommentId(id);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> praiseMatComment(CommentPraiseDTO praiseComment) {
        return RetrofitClient.getInstance().getApi().praiseMatComment(praiseComment);
    }

    /**
     * Maps to the API's addMatComment, the only method here whose API name differs from its own.
     */
    @Override
    public Observable<BaseResponse<NullDataBase>> comment(MaterialCommentDTO materialCommentDTO) {
        return RetrofitClient.getInstance().getApi().addMatComment(materialCommentDTO);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> follow(UserFollowDTO userFollowDTO) {
        return RetrofitClient.getInstance().getApi().follow(userFollowDTO);
    }

    @Override
    public Observable<PaginationResponse<OceanMaterialComment>> queryMatComment(int id, int cmtType, int page, int pageSize) {
        return RetrofitClient.getInstance().getApi().queryMatComment(id,cmtType,page,pageSize);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> addPlayList(PlayListDTO playListDTO) {
        return RetrofitClient.getInstance().getApi().addPlayList(playListDTO);
    }

    /**
     * Sends the browse-count DTO and gets back only an acknowledgement with NullDataBase data.
     */
    @Override
    public Observable<BaseResponse<NullDataBase>> materialBrowseCount(MaterialBrowseCntDTO materialBrowseCntDTO) {
        return RetrofitClient.getInstance().getApi().materialBrowseCount(materialBrowseCntDTO);
    }
}
