/*
 * Defines the comment feature as three cooperating interfaces. Model returns network Observables.
 * Presenter starts those requests and routes their outcomes. View receives loading state, errors
 * and success payloads. The presenter variants that take SilkBagWebViewContract callbacks report
 * success through that callback rather than a View method; CommentsPresenter carries out this
 * pairing.
 */
package com.valvovel.oceandaddy.comments.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;

import io.reactivex.Observable;

public interface CommentsContract {

    /**
     * UI side of the contract. It extends RxBaseView, whose bindAutoDispose the presenter uses
     * when it subscribes to the list and children loads.
     */
    interface View extends RxBaseView {
        void showLoading();
        void hideLoading();
        void onError(BaseErrorBean baseErrorBean);
        void onCommentListSuccess(PaginationResponse<CommentInfo> commentInfoPaginationResponse);
        void onCommentChildrenSuccess(BaseResponse<CommentInfo> commentInfoBaseResponse);
        /**
         * Receives the submitted CommentDto alongside the response because the response body is
         * NullDataBase, so the DTO is the only record of what was posted.
         */
        void onCommentCreateSuccess(BaseResponse<NullDataBase> nullDataBaseBaseResponse, CommentDto commentDto);
        void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> knowledgeDetailBaseResponse);
    }

    /**
     * Each method builds one request and returns its Observable without subscribing. The create,
     * praise and follow calls yield only a status, since their body type is NullDataBase.
     */
    interface Model {
        Observable<PaginationResponse<CommentInfo>> commentList(int pageNum, int pageSize, int  knowledgeItemId, int userProgressId);

        Observable<BaseResponse<NullDataBase>> commentCreate(CommentDto commentDto);

        Observable<BaseResponse<CommentInfo>> commentChildren(int commentId);

        Observable<BaseResponse<NullDataBase>> commentPraise(CommentPraise commentPraise);

        Observable<BaseResponse<NullDataBase>> follow(UserFollowDTO userFollowDTO);
    }

    /**
     * All methods return void, so results reach the caller only through the attached View or a
     * passed-in callback.
     */
    interface Presenter {
        void commentList(int pageNum, int pageSize, int  knowledgeItemId, int userProgressId);

        void commentCreate(CommentDto commentDto);

        void commentCreate(CommentDto commentDto, SilkBagWebViewContract.ArticleCommentCallBack articleCommentCallBack);

        void commentChildren(int commentId);

        /**
         * enjoyNum is not sent with the request; it is handed back unchanged with the praise type
         * once the request succeeds.
         */
        void commentPraise(CommentPraise commentPraise, int enjoyNum, SilkBagWebViewContract.CommentPraiseCallBack commentPraiseCallBack);

        void follow(UserFollowDTO userFollowDTO, SilkBagWebViewContract.FollowCallBack followCallBack);
    }
}
