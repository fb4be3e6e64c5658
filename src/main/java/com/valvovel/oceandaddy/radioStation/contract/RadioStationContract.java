/*
 * Defines the contract for the radio station screen: a Model, a View, a Presenter and two result
 * callbacks. A Model turns each request into an Observable of a server response. A Presenter
 * subscribes to that Observable and passes the outcome to the View, or to a callback handed in
 * with the call. View extends RxBaseView, so it carries that base type's methods as well. Some
 * Presenter operations report only through their callback and have no View method of their own.
 */
package com.valvovel.oceandaddy.radioStation.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentPraiseDTO;
import com.valvovel.oceandaddy.api.model.MaterialCommentDTO;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.listeneveryweek.contract.ListenEveryWeekContract;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.MaterialBrowseCntDTO;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;

import io.reactivex.Observable;

import retrofit2.http.Body;

public interface RadioStationContract {

    /**
     * Each method wraps one server call and returns it as an Observable. Single results and
     * acknowledgements come as BaseResponse, with NullDataBase data when there is nothing to
     * return, and paged lists come as PaginationResponse. The presenter subscribes and chooses the
     * threads.
     */
    interface Model {
        Observable<PaginationResponse<AudioSubSet>> audioSubSet(int materialId);
        Observable<BaseResponse<NullDataBase>> editEnjoy(MaterialEnjoyDTO materialEnjoyDTO);
        Observable<BaseResponse<OceanMaterialComment>> matQueryByCommentId(int id);
        Observable<BaseResponse<NullDataBase>> praiseMatComment(@Body CommentPraiseDTO commentPraiseDTO);
        Observable<BaseResponse<NullDataBase>> comment(MaterialCommentDTO materialCommentDTO);
        Observable<BaseResponse<NullDataBase>> follow(UserFollowDTO userFollowDTO);
        Observable<PaginationResponse<OceanMaterialComment>> queryMatComment(int id, int cmtType, int page, int pageSize);
        Observable<BaseResponse<NullDataBase>> addPlayList(PlayListDTO playListDTO);
        Observable<PaginationResponse<RadioListenBook>> radioBook(int listenPostion,int page, int pageSize);
        Observable<BaseResponse<NullDataBase>> materialBrowseCount(MaterialBrowseCntDTO materialBrowseCntDTO);
    }

    /**
     * Success methods receive the full response object only after the presenter has matched its
     * code against the success code. showLoading is called as each request starts, and hideLoading
     * is called on the success path.
     */
    interface View extends RxBaseView {
        void onMatQueryByCommentIdSuccess(BaseResponse<OceanMaterialComment> response);
        void onEditEnjoySuccess(BaseResponse<NullDataBase> response);
        void onQueryMatCommentSuccess(PaginationResponse<OceanMaterialComment> response);
        void onCommentSuccess(BaseResponse<NullDataBase> response);
        void showLoading();
        void hideLoading();
        void onError(BaseErrorBean error);
        /**
         * onSuccess carries the result of radioBook, the paged list of RadioListenBook entries.
         */
        void onSuccess(PaginationResponse<RadioListenBook> response);
        void onAudioSubSetSuccess(PaginationResponse<AudioSubSet> response);
    }

    /**
     * Every method returns at once, and results arrive later through the View or through the
     * callback passed in.
     */
    interface Presenter {
        void audioSubSet(int materialId);
        /**
         * Makes the same request as the one-argument form, but the result goes to the listener
         * instead of a View success method.
         */
        void audioSubSet(int materialId, ListenEveryWeekContract.OnAudioListener onAudioListener);
        void matQueryByCommentId(int commentId);
        void editEnjoy(MaterialEnjoyDTO editEnjoy, EditEnjoyListener listener);
        void comment(MaterialCommentDTO materialCommentDTO, CommentCallBack commentCallBack);
        /**
         * enjoyNum is not sent with the request; the presenter hands it back to the callback
         * unchanged, together with the praise type.
         */
        void praiseMatComment(CommentPraiseDTO praiseComment, int enjoyNum, SilkBagWebViewContract.CommentPraiseCallBack commentPraiseCallBack);
        void follow(UserFollowDTO userFollowDTO, SilkBagWebViewContract.FollowCallBack followCallBack);
        void queryMatComment(int id, int cmtType, int page, int pageSize);
        void addPlayList(PlayListDTO playListDTO);
        /**
         * The implementation forwards the second and third arguments to the model as its page and
         * pageSize.
         */
        void radioBook(int listenPostion,int materialType, int language);
        void materialBrowseCount(MaterialBrowseCntDTO materialBrowseCntDTO);
    }

    /**
     * Called with the material id and the enjoy type read from the request that succeeded.
     */
    interface EditEnjoyListener{
        void onSuccess(int materialId,int editType);
    }

    /**
     * Called with the material id of the comment that was posted.
     */
    interface CommentCallBack{
        void onSuccess(int materialId);
    }
}
