/*
 * Defines the contract between model, presenter and view for one screen: Model returns RxJava
 * Observables of server replies, Presenter takes request parameters and turns those Observables
 * into view updates, and View receives the results. Paged lists come back through dedicated View
 * success methods. Single-item and data-less requests report success through a small callback
 * interface passed into the Presenter call. Loading and error display go through methods inherited
 * from RxBaseView.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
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
import com.valvovel.oceandaddy.login.contract.LoginContract;

import io.reactivex.Observable;

public interface FindContract {

    /**
     * Each method returns an Observable of one server reply. PaginationResponse wraps paged lists,
     * while BaseResponse wraps a single payload. NullDataBase is used by the two calls whose
     * success passes nothing on to the caller.
     */
    interface Model {

        Observable<PaginationResponse<OceanMaterialParent>> queryByCtg(int categoryId, int pageNum, int pageSize);

        Observable<PaginationResponse<OceanCourse>> hotCourse(int pageNum, int pageSize);

        Observable<PaginationResponse<OceanCourse>> handPicked(int pageNum, int pageSize);

        Observable<PaginationResponse<OceanCourse>> vipCourse(String userId, int pageNum, int pageSize);

        Observable<PaginationResponse<OceanCourse>> customized(String userId, int pageNum, int pageSize);

        Observable<PaginationResponse<ChildCareEnjoy>> childCare(int pageNum, int pageSize);

        /**
         * Takes only an area id, with no page number or size, yet the reply still uses the paged
         * wrapper.
         */
        Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId);

        Observable<BaseResponse<NullDataBase>> switchBaby(String babyId);

        Observable<BaseResponse<OceanMaterialParent>> matQueryById(int materialRelationId);

        Observable<BaseResponse<NullDataBase>> registrationId(RegistrationDto registrationDto);

        Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(int id);

        Observable<PaginationResponse<TopicVo>> topicList(int pageNum, int pageSize);

        /**
         * Takes no arguments at all; the reply is still a PaginationResponse.
         */
        Observable<PaginationResponse<OceanKnowledge>> knowledgeDouble();

    }

    /**
     * Re-declares the loading and error methods of RxBaseView so the presenter's uses of them show
     * up here. Every on...Success method receives the whole response object, not just its data.
     */
    interface View extends RxBaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(BaseErrorBean errorBean);

        void onQueryByCtgSuccess(PaginationResponse<OceanMaterialParent> oceanMaterialPaginationResponse);

        void onHotCourseSuccess(PaginationResponse<OceanCourse> oceanCoursePaginationResponse);

        void onHandPickedSuccess(PaginationResponse<OceanCourse> oceanCoursePaginationResponse);

        void onVipSuccess(PaginationResponse<OceanCourse> oceanCoursePaginationResponse);

        void onCustomizedSuccess(PaginationResponse<OceanCourse> oceanCoursePaginationResponse);

        void onChildCareSuccess(PaginationResponse<ChildCareEnjoy> childCareEnjoyPaginationResponse);

        void onOceanCarouselSuccess(PaginationResponse<OceanCarousel> oceanCarouselPaginationResponse);

        void onTopicListSuccess(PaginationResponse<TopicVo> topicVoPaginationResponse);

        void onOceanKnowledgeListSuccess(PaginationResponse<OceanKnowledge> oceanKnowledgePaginationResponse);
    }


    /**
     * No method returns a result directly; results arrive later on the main thread. For
     * switchBaby, matQueryById, registrationId and songAlbumIdInfo they come through the callback
     * argument, which may be null. For every other call they come through a View method.
     */
    interface Presenter {

        void queryByCtg(int categoryId, int pageNum, int pageSize);

        void hotCourse(int pageNum, int pageSize);

        void handPicked(int pageNum, int pageSize);

        void vipCourse(String userId, int pageNum, int pageSize);

        void customized(String userId, int pageNum, int pageSize);

        void childCare(int pageNum, int pageSize);

        void queryByAreaId(int areaId);

        void switchBaby(String babyId, SwitchBabyCallBack switchBabyCallBack);

        void matQueryById(int materialRelationId, MatQueryByIdSuccess matQueryByIdSuccess);

        /**
         * Reuses the success callback type declared in LoginContract rather than one declared in
         * this contract.
         */
        void registrationId(RegistrationDto registrationDto, LoginContract.RegistrationIdSuccess registrationIdSuccess);

        void songAlbumIdInfo(int id, SongAlbumIdInfoCallBack songAlbumIdInfoCallBack);

        void topicList(int pageNum, int pageSize);

        void knowledgeDouble();



    }

    /**
     * Signals success only; no response data is handed on.
     */
    interface SwitchBabyCallBack{
        void onSwitchBabySuccess();
    }

    /**
     * Receives the full BaseResponse, unlike SongAlbumIdInfoCallBack, which gets only the
     * unwrapped data.
     */
    interface MatQueryByIdSuccess{
        void onMatQueryByIdSuccess(BaseResponse<OceanMaterialParent> oceanMaterialParentResponse);
    }

    interface SongAlbumIdInfoCallBack{
        void onSongAlbumIdInfoSuccess(OceanSongAlbum oceanSongAlbum);
    }
}
