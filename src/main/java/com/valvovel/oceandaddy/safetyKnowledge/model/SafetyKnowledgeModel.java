/*
 * Forwards each request of SafetyKnowledgeContract.Model to the API object obtained from
 * RetrofitClient and returns that Observable as is. It adds no schedulers, mapping, caching or
 * error handling, so threading and failure handling belong to the caller
 * (SafetyKnowledgePresenter). List endpoints come back wrapped in PaginationResponse; single
 * records and the like action come back in BaseResponse.
 */
package com.valvovel.oceandaddy.safetyKnowledge.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.KnowledgeEnjoyDto;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RecommendTopic;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.safetyKnowledge.contract.SafetyKnowledgeContract;

import io.reactivex.Observable;

/**
 * Holds no state, so one instance can serve any number of concurrent requests. Each method looks
 * up RetrofitClient.getInstance().getApi() on every call rather than caching it.
 */
public class SafetyKnowledgeModel implements SafetyKnowledgeContract.Model {
    @Override
    public Observable<PaginationResponse<KnowledgeCategoryWithChild>> knowledgeCategory() {
        return RetrofitClient.getInstance().getApi().knowledgeCategory();
    }

    @Override
    public Observable<PaginationResponse<TopicVo>> topicList(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().topicList(pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<OceanKnowledge>> knowledgeList(int pageNum, int pageSize, int categoryId, int sortType) {
        // Arguments are passed through unchecked, so the server alone decides how it treats values
        // such as a zero page size or an unknown categoryId or sortType.
        return RetrofitClient.getInstance().getApi().knowledgeList(pageNum, pageSize, categoryId, sortType);
    }

    @Override
    public Observable<PaginationResponse<String>> hotWordQuickCheck() {
        return RetrofitClient.getInstance().getApi().hotWordQuickCheck();
    }

    @Override
    public Observable<PaginationResponse<OceanKnowledge>> searchKnowledge(String searchContent, int pageNum, int pageSize) {
        // searchContent is passed through without trimming or null checks, so an empty or null
        // search reaches the API as given.
        return RetrofitClient.getInstance().getApi().searchKnowledge(searchContent, pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<TopicVo>> searchTopic(String searchContent, int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().searchTopic(searchContent, pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<RecommendTopic>> recommendTopic(int num) {
        return RetrofitClient.getInstance().getApi().recommendTopic(num);
    }

    @Override
    public Observable<BaseResponse<KnowledgeDetail>> getKnowledgeDetail(int id) {
        return RetrofitClient.getInstance().getApi().getKnowledgeDetail(id);
    }

    @Override
    public Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId) {
        return RetrofitClient.getInstance().getApi().queryByAreaId(areaId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> knowledgeEnjoy(KnowledgeEnjoyDto knowledgeEnjoyDto) {
        // The response body carries NullDataBase, so success is judged only from the response
        // code.
        return RetrofitClient.getInstance().getApi().knowledgeEnjoy(knowledgeEnjoyDto);
    }

    @Override
    public Observable<BaseResponse<OceanMaterialParent>> matQueryById(int id) {
        return RetrofitClient.getInstance().getApi().matQueryById(id);
    }

    @Override
    public Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int albumId) {
        return RetrofitClient.getInstance().getApi().songAlbumIdInfo(albumId);
    }

    @Override
    public Observable<BaseResponse<ActivityVo>> activityDetail(int id) {
        return RetrofitClient.getInstance().getApi().activityDetail(id);
    }
}
