/*
 * Implements the model by forwarding every call, with its arguments unchanged, to the matching
 * method of the API object obtained from RetrofitClient.getInstance(). No threading, caching or
 * response-code checks happen here. The returned Observables go straight to the presenter, which
 * chooses the schedulers and inspects the reply code.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;

import io.reactivex.Observable;

/**
 * Holds no fields, so one instance can serve any number of requests. Each method fetches the API
 * object afresh on every call instead of keeping a reference to it.
 */
public class FindModel implements FindContract.Model {
    @Override
    public Observable<PaginationResponse<OceanMaterialParent>> queryByCtg(int categoryId, int pageNum, int pageSize) {
        // Arguments pass through as given; for example, categoryId 3, pageNum 1 and pageSize 20
        // reach the API unchanged. No range or sign check is made on the client side.
        return RetrofitClient.getInstance().getApi().queryByCtg(categoryId, pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<OceanCourse>> hotCourse(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().hotCourse(pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<OceanCourse>> handPicked(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().handPicked(pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<OceanCourse>> vipCourse(String userId, int pageNum, int pageSize) {
        // userId is forwarded without a null or empty check.
        return RetrofitClient.getInstance().getApi().vipCourse(userId, pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<OceanCourse>> customized(String userId, int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().customized(userId, pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<ChildCareEnjoy>> childCare(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().childCare(pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId) {
        // Only the area id is sent; no page number or size accompanies this paged request.
        return RetrofitClient.getInstance().getApi().queryByAreaId(areaId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> switchBaby(String babyId) {
        return RetrofitClient.getInstance().getApi().switchBaby(babyId);
    }

    @Override
    public Observable<BaseResponse<OceanMaterialParent>> matQueryById(int materialRelationId) {
        return RetrofitClient.getInstance().getApi().matQueryById(materialRelationId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> registrationId(RegistrationDto registrationDto) {
        // The RegistrationDto is handed straight to the API method with no field checks.
        return RetrofitClient.getInstance().getApi().registrationId(registrationDto);
    }

    @Override
    public Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int id) {
        return RetrofitClient.getInstance().getApi().songAlbumIdInfo(id);
    }

    @Override
    public Observable<PaginationResponse<TopicVo>> topicList(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().topicList(pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<OceanKnowledge>> knowledgeDouble() {
        // Sends no parameters; the reply still arrives in the paged wrapper.
        return RetrofitClient.getInstance().getApi().knowledgeDouble();
    }
}
