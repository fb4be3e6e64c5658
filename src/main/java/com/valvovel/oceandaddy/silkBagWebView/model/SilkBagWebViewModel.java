/*
 * Implements the model layer by forwarding each call unchanged to the API object from the
 * RetrofitClient singleton. It returns that Observable without subscribing to it, scheduling it or
 * checking the reply, and leaves threading, reply-code checks and error handling to the presenter
 * that subscribes.
 */
package com.valvovel.oceandaddy.silkBagWebView.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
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
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;

import io.reactivex.Observable;

/**
 * Holds no state, so the single instance the presenter's constructor creates serves every request.
 */
public class SilkBagWebViewModel implements SilkBagWebViewContract.Model {

    @Override
    public Observable<BaseResponse<FileConfig>> config() {
        // The singleton and its API object are looked up again on every call rather than kept in a
        // field.
        return RetrofitClient.getInstance().getApi().config();
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> addMatComment(MaterialCommentDTO materialCommentDTO) {
        return RetrofitClient.getInstance().getApi().addMatComment(materialCommentDTO);
    }


    @Override
    public Observable<BaseResponse<NullDataBase>> enjoyArticle(ArticleEnjoyDto articleEnjoyDto) {
        return RetrofitClient.getInstance().getApi().enjoyArticle(articleEnjoyDto);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> follow(UserFollowDTO userFollowDTO) {
        return RetrofitClient.getInstance().getApi().follow(userFollowDTO);
    }

    @Override
    public Observable<BaseResponse<CommentInfo>> commentChildren(int commentId) {
        return RetrofitClient.getInstance().getApi().commentChildren(commentId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> commentCreate(CommentDto commentDto) {
        // Both presenter commentCreate overloads use this one request and differ only in how they
        // report success.
        return RetrofitClient.getInstance().getApi().commentCreate(commentDto);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> commentPraise(CommentPraise commentPraise) {
        return RetrofitClient.getInstance().getApi().commentPraise(commentPraise);
    }

    @Override
    public Observable<PaginationResponse<CommentInfo>> commentList(int taskId, int pageNum, int pageSize, int type) {
        // The four arguments go through in the order the API method declares them; swapping taskId
        // and type would still compile, since both are int.
        return RetrofitClient.getInstance().getApi().commentList(taskId, pageNum, pageSize, type);
    }

    @Override
    public Observable<BaseResponse<ArticleDetailVo>> detailOceanArticle(int id) {
        return RetrofitClient.getInstance().getApi().detailOceanArticle(id);
    }

}
