/*
 * Declares the contract linking a presenter, a model and a view for a screen that loads
 * configuration, an article's detail and its comments, and posts comments, likes and follows. Each
 * Presenter method has a Model counterpart that returns an RxJava Observable of the server reply.
 * A successful reply goes either to a View method or to one of the four one-method callback
 * interfaces below, and none of those callbacks is given data from the reply itself.
 */
package com.valvovel.oceandaddy.silkBagWebView.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ArticleDetailVo;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyDto;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.MaterialCommentDTO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;

import io.reactivex.Observable;

public interface SilkBagWebViewContract {


    /**
     * 逻辑处理类
     */
    interface Presenter {

        void config();
        /**
         * Success goes to the callback, not the View; the presenter in this package passes the
         * request DTO's type to onSuccess.
         */
        void enjoyArticle(ArticleEnjoyDto articleEnjoyDto, EditEnjoyCallBack editEnjoyCallBack);
        void addMatComment(MaterialCommentDTO dto);
        void follow(UserFollowDTO userFollowDTO, FollowCallBack followCallBack);
        void commentChildren(int commentId);
        void commentCreate(CommentDto commentDto);
        /**
         * This overload reports success through the callback instead of
         * View.onCommentCreateSuccess, and the presenter here accepts a null callback.
         */
        void commentCreate(CommentDto commentDto,ArticleCommentCallBack articleCommentCallBack);
        /**
         * enjoyNum is never sent to the server; it is only handed back to the callback, together
         * with the praise type, once the request succeeds.
         */
        void commentPraise(CommentPraise commentPraise, int enjoyNum, CommentPraiseCallBack commentPraiseCallBack);
        /**
         * pageNum and pageSize go straight to Model.commentList, whose reply is a
         * PaginationResponse rather than a BaseResponse.
         */
        void commentList(int taskId, int pageNum, int pageSize, int type);
        void detailOceanArticle(int id);
    }


    /**
     * Model层实现
     */
    interface Model {
        Observable<BaseResponse<FileConfig>> config();
        Observable<BaseResponse<NullDataBase>> addMatComment(MaterialCommentDTO dto);
        Observable<BaseResponse<NullDataBase>> enjoyArticle(ArticleEnjoyDto articleEnjoyDto);
        Observable<BaseResponse<NullDataBase>> follow(UserFollowDTO userFollowDTO);
        Observable<BaseResponse<CommentInfo>> commentChildren(int commentId);
        Observable<BaseResponse<NullDataBase>> commentCreate(CommentDto commentDto);
        Observable<BaseResponse<NullDataBase>> commentPraise(CommentPraise commentPraise);
        Observable<PaginationResponse<CommentInfo>> commentList(int taskId, int pageNum, int pageSize, int type);
        Observable<BaseResponse<ArticleDetailVo>> detailOceanArticle(int id);
    }

    /**
     * View层实现
     */
    interface View extends RxBaseView {
        /**
         * The presenter in this package does not call this directly; it sends failures to
         * ErrorUtil.errorCode along with the view.
         */
        void onError(BaseErrorBean error);

        void onConfigSuccess(BaseResponse<FileConfig> fileConfig);

        void onCommentSuccess(BaseResponse<NullDataBase> nullDataBase);

        void onDetailOceanArticleSuccess(BaseResponse<ArticleDetailVo> articleDetailVoBaseResponse);

        void onCommentListSuccess(PaginationResponse<CommentInfo> commentInfo);

        void onCommentChildrenSuccess(BaseResponse<CommentInfo> commentInfo);

        void onCommentPraiseSuccess(BaseResponse<NullDataBase> nullDataBase, CommentPraise commentPraise);

        void onCommentCreateSuccess(BaseResponse<NullDataBase> baseResponse, CommentDto commentDto);

        void showLoading();

        void hideLoading();
    }


    interface FollowCallBack {
        void onSuccess(int type);

    }
    interface EditEnjoyCallBack {
        void onSuccess(int type);
    }
    interface ArticleCommentCallBack {
        void onSuccess();
    }
    interface CommentPraiseCallBack {
        void onSuccess(int type, int enjoyNum);
    }


}
