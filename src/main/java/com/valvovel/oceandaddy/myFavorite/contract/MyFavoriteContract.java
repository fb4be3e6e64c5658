/*
 * Defines the MVP contract for the favourites screens: a Model that returns RxJava Observables, a
 * View that receives results, and a Presenter that the view calls. Each list kind appears once in
 * each layer, for example `childCareEnjoy(type, size)` in Model and Presenter, paired with
 * `onChildCareEnjoySuccess` in View. Removal requests travel differently: the Presenter method
 * takes a DTO plus a callback interface declared below, whose method receives that same DTO type.
 * The Model's removal calls return `BaseResponse<NullDataBase>`, so the callback argument is the
 * caller's way to know which item was removed.
 */
package com.valvovel.oceandaddy.myFavorite.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.BatchDeleteArticleEnjoyDto;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.CourseIdDTO;
import com.valvovel.oceandaddy.api.model.KnowledgeEnjoyIdDto;
import com.valvovel.oceandaddy.api.model.MatEnjoyIdDTO;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.SongEnjoyIdDto;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;

import io.reactivex.Observable;

public interface MyFavoriteContract {
    /**
     * Every list query takes a `type` and a page `size`. Two of them also take a `searchType`,
     * which narrows the query further.
     */
    interface Model {
       Observable<PaginationResponse<ChildCareEnjoy>> childCareEnjoy(int type, int size);
       Observable<PaginationResponse<UserCourseEnjoy>> courseEnjoy(int type, int size);
       Observable<PaginationResponse<RadioListenBookEnjoy>>  radioBookEnjoy(int type, int searchType, int size);
       Observable<PaginationResponse<OceanSong>>  enjoyList(int type,int searchType, int size);
       Observable<PaginationResponse<ArticleEnjoyVo>>articleEnjoy(int type, int size);
       Observable<PaginationResponse<OceanKnowledge>>getKnowledgeEnjoyList(int type, int size);
        /**
         * Removal and edit calls return only a status envelope with no payload. Note that the
         * names differ from their Presenter counterparts, for example `knowledgeEnjoyDel` here
         * versus `enjoyKnowledgeDelete` there.
         */
        Observable<BaseResponse<NullDataBase>> editEnjoy(MaterialEnjoyDTO materialEnjoyDTO);
        Observable<BaseResponse<NullDataBase>> knowledgeEnjoyDel(KnowledgeEnjoyIdDto knowledgeEnjoyIdDto);
        Observable<BaseResponse<NullDataBase>> enjoyDelete(SongEnjoyIdDto songEnjoyIdDto);
        Observable<BaseResponse<NullDataBase>> cancelCourseEnjoy(CourseIdDTO courseIdDTO);
        Observable<BaseResponse<NullDataBase>> cancelMatEnjoy(MatEnjoyIdDTO matEnjoyIdDTO);
        Observable<BaseResponse<NullDataBase>> cancelArticleEnjoy(BatchDeleteArticleEnjoyDto articleEnjoyDTO);
    }

    /**
     * Redeclares the `RxBaseView` loading and error hooks alongside one success callback per list
     * query.
     */
    interface View extends RxBaseView {
        @Override
        void hideLoading();
        @Override
        void onError(BaseErrorBean baseErrorBean);
        @Override
        void showLoading();
        void onChildCareEnjoySuccess(PaginationResponse<ChildCareEnjoy> response);
        void onArticleEnjoySuccess(PaginationResponse<ArticleEnjoyVo> response);
        void onCourseEnjoySuccess(PaginationResponse<UserCourseEnjoy> response);
        void onRadioBookEnjoySuccess(PaginationResponse<RadioListenBookEnjoy> response);
        void onSongEnjoySuccess(PaginationResponse<OceanSong> response);
        void onGetKnowledgeEnjoyListSuccess(PaginationResponse<OceanKnowledge> response);
    }

    /**
     * List methods return nothing; their results reach the View through the matching
     * `on...Success` method. Removal methods report through the passed callback instead.
     */
    interface Presenter {
        void childCareEnjoy(int type,int size);
        void articleEnjoy(int type,int size);
        void courseEnjoy(int type,int size);
        void radioBookEnjoy(int type,int searchType,int size);
        void  enjoyList(int type,int searchType,int size);
        void   getKnowledgeEnjoyList(int type,int size);
        /**
         * The only removal-style method whose callback type is borrowed from
         * `RadioStationContract` rather than declared in this contract.
         */
        void editEnjoy(MaterialEnjoyDTO materialEnjoyDTO, RadioStationContract.EditEnjoyListener callBack);
        void enjoyDelete(SongEnjoyIdDto songEnjoyIdDto,EnjoyDeleteCallBack callBack);
        void  enjoyKnowledgeDelete(KnowledgeEnjoyIdDto knowledgeEnjoyIdDto,EnjoyKnowledgeDeleteCallBack callBack);
        void   cancelCourseEnjoy(CourseIdDTO courseIdDTO,CancelCourseCallBack callBack);
        void cancelMatEnjoy(MatEnjoyIdDTO matEnjoyIdDTO,CancelMatEnjoyIdBack callBack);
        void cancelArticleEnjoy(BatchDeleteArticleEnjoyDto articleEnjoyDTO,CancelArticleEnjoyIdBack callBack);

    }
    /**
     * 取消收藏
     */
    interface  CancelCourseCallBack{
        /**
         * Receives the DTO of the course whose favourite was cancelled.
         */
        void cancelCourseCallBack(CourseIdDTO courseIdDTO);
    }
    /**
     * Callback for `cancelMatEnjoy`; it is handed the `MatEnjoyIdDTO` that named the material.
     */
    interface  CancelMatEnjoyIdBack{
        void    cancelMatEnjoyBack(MatEnjoyIdDTO matEnjoyIdDTO);
    }
    /**
     * Callback for `cancelArticleEnjoy`; it receives the batch DTO that was sent.
     */
    interface CancelArticleEnjoyIdBack{
        void cancelArticleEnjoyBack(BatchDeleteArticleEnjoyDto articleEnjoyDTO);
    }
    /**
     * 取消收藏回调
     */
    interface   EnjoyKnowledgeDeleteCallBack{
        /**
         * Its method name repeats the interface name; implementers must keep that exact spelling
         * to override it.
         */
        void EnjoyKnowledgeDeleteCallBack(KnowledgeEnjoyIdDto knowledgeEnjoyIdDto);
    }
    /**
     * Callback for `enjoyDelete`, handed back the `SongEnjoyIdDto` of the song taken out of
     * favourites.
     */
    interface EnjoyDeleteCallBack{
        void EnjoyDeleteCallBack(SongEnjoyIdDto songEnjoyIdDto);
    }
}
