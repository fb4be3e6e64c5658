/*
 * Adapts the Model contract onto the shared network API. Each method fetches the API object from
 * the RetrofitClient singleton on every call and returns that API's Observable as is, with its
 * arguments passed straight through. Threading, subscription and response-code checks are left to
 * the presenter, which picks the schedulers and reads the codes.
 */
package com.valvovel.oceandaddy.comments.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.comments.contract.CommentsContract;

import io.reactivex.Observable;

public class CommentsModel implements CommentsContract.Model {
    @Override
    public Observable<PaginationResponse<CommentInfo>> commentList(int pageNum, int pageSize, int  knowledgeItemId, int userProgressId) {
        // Page number, page size and both ids are forwarded untouched; no range or default is
        // applied here.
        return RetrofitClient.getInstance().getApi().commentList(pageNum, pageSize, knowledgeItemId, userProgressId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> commentCreate(CommentDto commentDto) {
        return RetrofitClient.getInstance().getApi().commentCreate(commentDto);
    }

    @Override
    public Observable<BaseResponse<CommentInfo>> commentChildren(int commentId) {
        // The children of the parent identified by commentId come back typed as a single
        // CommentInfo, not as a page.
        return RetrofitClient.getInstance().getApi().commentChildren(commentId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> commentPraise(CommentPraise commentPraise) {
        return RetrofitClient.getInstance().getApi().commentPraise(commentPraise);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> follow(UserFollowDTO userFollowDTO) {
        return RetrofitClient.getInstance().getApi().follow(userFollowDTO);
    }
}
