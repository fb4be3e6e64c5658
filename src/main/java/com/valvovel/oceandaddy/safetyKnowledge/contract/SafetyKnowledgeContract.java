/*
 * Declares the three roles of the safety-knowledge screens: a Model that returns an RxJava
 * Observable for each request, a Presenter that starts the same requests without returning
 * anything, and a View that receives results. Paged lists take pageNum and pageSize and come back
 * wrapped in PaginationResponse, while single records come in BaseResponse. The View declares a
 * success method for most requests plus a shared onError. Several Presenter methods instead take a
 * callback argument, and their results have no matching View method.
 */
package com.valvovel.oceandaddy.safetyKnowledge.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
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
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.main.net.contract.MainContract;

import io.reactivex.Observable;

import java.util.List;

public interface SafetyKnowledgeContract {

    /**
     * Data-source side: each method maps one request to an Observable of its wrapped response,
     * PaginationResponse for lists and BaseResponse for single records.
     */
    interface Model {
        Observable<PaginationResponse<String>> hotWordQuickCheck();

        Observable<BaseResponse<ActivityVo>> activityDetail(int activityId);

        Observable<PaginationResponse<KnowledgeCategoryWithChild>> knowledgeCategory();

        Observable<BaseResponse<KnowledgeDetail>> getKnowledgeDetail(int knowledgeId);

        /**
         * pageNum and pageSize describe the page wanted; SearchKnowledgeListFragment starts
         * pageNum at 1.
         */
        Observable<PaginationResponse<TopicVo>> topicList(int pageNum,
                                                          int pageSize);

        Observable<PaginationResponse<OceanKnowledge>> knowledgeList(int categoryId,
                                                                     int isOurs,
                                                                     int pageNum,
                                                                     int pageSize);

        Observable<PaginationResponse<OceanKnowledge>> searchKnowledge(String title,
                                                                       int pageNum,
                                                                       int pageSize);

        Observable<PaginationResponse<TopicVo>> searchTopic(String topicName,
                                                            int pageNum,
                                                            int pageSize);

        Observable<BaseResponse<RecommendTopic>> recommendTopic(int knowId);

        Observable<BaseResponse<OceanMaterialParent>> matQueryById(int Id);

        Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId);

        Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int id);

        /**
         * Takes a whole KnowledgeEnjoyDto and yields only the response wrapper around
         * NullDataBase, with no data payload.
         */
        Observable<BaseResponse<NullDataBase>> knowledgeEnjoy(KnowledgeEnjoyDto knowledgeEnjoyDto);
    }

    /**
     * Presenter methods return nothing; results arrive later through the attached View or through
     * the callback passed in.
     */
    interface Presenter {

        void hotWordQuickCheck();

        /**
         * Reports to the MainContract listener rather than to the View, which declares no
         * activity-detail callback.
         */
        void activityDetail(int activityId, MainContract.OnActivityDetailListener onActivityDetailListener);

        void knowledgeCategory();

        void getKnowledgeDetail(int knowledgeId);

        void topicList(int pageNum, int pageSize);

        void knowledgeList(int categoryId,
                           int isOurs,
                           int pageNum,
                           int pageSize);

        /**
         * Overload that reports to OnKnowledgeListenerSuccess instead of the View. It takes a
         * title rather than a category id, plus the extra ints someOceanKnowledge and fristSome.
         */
        void knowledgeList(String title,
                           int pageNum,
                           int pageSize,
                           int someOceanKnowledge, int fristSome, OnKnowledgeListenerSuccess onKnowledgeListenerSuccess);

        void searchKnowledge(String title,
                             int pageNum,
                             int pageSize);

        void searchTopic(String topicName,
                         int pageNum,
                         int pageSize);

        void recommendTopic(int knowId);

        /**
         * This method and songAlbumIdInfo reuse FindContract callback types, so their results go
         * to those callbacks; View has no method for either.
         */
        void matQueryById(int Id, FindContract.MatQueryByIdSuccess matQueryByIdSuccess);

        void queryByAreaId(int areaId);

        void songAlbumIdInfo(int id, FindContract.SongAlbumIdInfoCallBack songAlbumIdInfoCallBack);

        /**
         * The result goes to OnKnowledgeEnjoyListenerSuccess, which has only a success method.
         */
        void knowledgeEnjoy(KnowledgeEnjoyDto knowledgeEnjoyDto, OnKnowledgeEnjoyListenerSuccess onKnowledgeEnjoyListenerSuccess);
    }

    /**
     * Implemented by screens such as SearchKnowledgeListFragment, which must define every callback
     * even when it uses only a few, leaving the rest empty.
     */
    interface View extends RxBaseView {

        void showLoading();

        void hideLoading();

        /**
         * Shared failure path for requests reported through the View; implementers read the error
         * code from BaseErrorBean to decide what to show.
         */
        void onError(BaseErrorBean baseErrorBean);

        void onHotWordQuickCheckSuccess(PaginationResponse<String> response);

        void onKnowledgeCategorySuccess(PaginationResponse<KnowledgeCategoryWithChild> response);

        void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> response);

        void onTopicListSuccess(PaginationResponse<TopicVo> response);

        void onKnowledgeListSuccess(PaginationResponse<OceanKnowledge> response);

        void onSearchKnowledgeSuccess(PaginationResponse<OceanKnowledge> response);

        void onSearchTopicSuccess(PaginationResponse<TopicVo> response);

        void onRecommendTopicSuccess(BaseResponse<RecommendTopic> response);

        void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> response);
    }

    /**
     * Callback for the title-based knowledgeList overload. Success passes the title back alongside
     * the list, and onError carries no detail.
     */
    interface OnKnowledgeListenerSuccess {


        void onKnowledgeListSuccess(String title, List<OceanKnowledge> knowledgeList);

        void onError();
    }

    /**
     * Success hands back a KnowledgeEnjoyDto rather than the empty NullDataBase payload of the
     * Model call.
     */
    interface OnKnowledgeEnjoyListenerSuccess {

        void onKnowledgeEnjoySuccess(KnowledgeEnjoyDto knowledgeEnjoyDto);

    }
}
