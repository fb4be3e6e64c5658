/*
 * Forwards each favourites request to the shared API object from RetrofitClient and hands back the
 * RxJava Observable it returns, with no threading, mapping or error handling of its own. Paged
 * list methods return a PaginationResponse of one item type. Removal and edit methods take a
 * request object and return a BaseResponse with NullDataBase as its data. The presenter chooses
 * the threads, subscribes and interprets the result codes.
 */
package com.valvovel.oceandaddy.myFavorite.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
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
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.player.domain.OceanSong;

import io.reactivex.Observable;

/**
 * Holds no fields, so one instance can serve any number of calls; the API object is fetched from
 * RetrofitClient on every call rather than cached here.
 */
public class MyFavoriteModel implements MyFavoriteContract.Model {

    @Override
    public Observable<PaginationResponse<UserCourseEnjoy>> courseEnjoy(int pageNo, int pageSize) {
        // The page parameter is named pageNo here while the other lists use pageNum. Both are
        // passed through as given, and no bounds are checked here, so zero or negative values
        // reach the API unchanged.
        return RetrofitClient.getInstance().getApi().courseEnjoy(pageNo, pageSize);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> cancelCourseEnjoy(CourseIdDTO courseIdDTO) {
        return RetrofitClient.getInstance().getApi().cancelCourseEnjoy(courseIdDTO);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> cancelMatEnjoy(MatEnjoyIdDTO matEnjoyIdDTO) {
        return RetrofitClient.getInstance().getApi().cancelMatEnjoy(matEnjoyIdDTO);
    }

    @Override
    public Observable<PaginationResponse<RadioListenBookEnjoy>> radioBookEnjoy(int pageNum, int pageSize, int enjoyType) {
        // enjoyType is forwarded untouched along with the page values; radioBookEnjoy and
        // enjoyList are the two methods here that take it.
        return RetrofitClient.getInstance().getApi().radioBookEnjoy(pageNum, pageSize, enjoyType);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> editEnjoy(MaterialEnjoyDTO materialEnjoyDTO) {
        return RetrofitClient.getInstance().getApi().editEnjoy(materialEnjoyDTO);
    }

    @Override
    public Observable<PaginationResponse<ChildCareEnjoy>> childCareEnjoy(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().childCareEnjoy(pageNum, pageSize);
    }

    @Override
    public Observable<PaginationResponse<ArticleEnjoyVo>> articleEnjoy(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().articleEnjoy(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> cancelArticleEnjoy(BatchDeleteArticleEnjoyDto batchDeleteArticleEnjoyDto) {
        // The whole DTO goes to the API in a single call, so whatever entries it names are handled
        // by one request and one response.
        return RetrofitClient.getInstance().getApi().cancelArticleEnjoy(batchDeleteArticleEnjoyDto);
    }

    @Override
    public Observable<PaginationResponse<OceanSong>> enjoyList(int pageNum, int pageSize, int enjoyType) {
        return RetrofitClient.getInstance().getApi().enjoyList(pageNum, pageSize, enjoyType);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> enjoyDelete(SongEnjoyIdDto songEnjoyIdDto) {
        return RetrofitClient.getInstance().getApi().enjoyDelete(songEnjoyIdDto);
    }

    @Override
    public Observable<PaginationResponse<OceanKnowledge>> getKnowledgeEnjoyList(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getApi().getKnowledgeEnjoyList(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> knowledgeEnjoyDel(KnowledgeEnjoyIdDto knowledgeEnjoyIdDto) {
        // The presenter reaches this through its enjoyKnowledgeDelete method, so the two names
        // differ for the same removal.
        return RetrofitClient.getInstance().getApi().knowledgeEnjoyDel(knowledgeEnjoyIdDto);
    }
}
