/*
 * Defines the Model-Presenter-View contract for the silk-bag screens. Model queries return RxJava
 * Observables that wrap either a paginated list or a single item. Presenter methods take the same
 * query arguments but return nothing, and the View gets each result through a typed success
 * callback. The View also gets error and loading callbacks, and it extends RxBaseView.
 */
package com.valvovel.oceandaddy.silkBag.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SilkBag;

import io.reactivex.Observable;

public interface SilkBagContract {

    /**
     * Data side of the contract. Each call yields an Observable, so the request runs only when a
     * caller subscribes.
     */
    interface Model {
        Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int provinceCode);

        Observable<PaginationResponse<OceanChildcareClassify>> firstClassifyType(int classifyType);

        Observable<PaginationResponse<ChildcareClassifyVo>> listWithChild(int parentId, int classifyType);

        Observable<PaginationResponse<OceanArticle>> articleList(int classifyId, String tag, int pageNum, int pageSize);

        // 查询详细的素材信息
        Observable<BaseResponse<OceanMaterialParent>> matQueryById(int materialId);

        Observable<PaginationResponse<OceanArticle>> searchArticle(String keyword, int type, int pageNum, int pageSize);
        Observable<BaseResponse<SilkBag>> topArticle(int classifyType);
        Observable<PaginationResponse<SilkBag>> silkBag(int provinceCode,int cityCode);
    }

    /**
     * Fire-and-forget entry points the view calls. A Presenter has no method for matQueryById or
     * topArticle, although the Model and the View carry matching members.
     */
    interface Presenter {
        void queryByAreaId(int provinceCode);

        void firstClassifyType(int classifyType);

        void articleList(int classifyId, String tag, int pageNum, int pageSize);

        void searchArticle(String keyword, int type, int pageNum, int pageSize);

        void listWithChild(int parentId,int classifyType);

        void silkBag(int provinceCode,int cityCode);
    }

    /**
     * Callbacks the presenter drives. Each on...Success method takes the response type of one
     * Model query, and onError receives failures as a BaseErrorBean.
     */
    interface View extends RxBaseView {

        void onSuccess(PaginationResponse<OceanCarousel> data);

        void onOceanChildcareClassifySuccess(PaginationResponse<OceanChildcareClassify> data);

        void onListWithChildSuccess(PaginationResponse<ChildcareClassifyVo> data);

        void onArticleListSuccess(PaginationResponse<OceanArticle> data);

        void onSearchArticleSuccess(PaginationResponse<OceanArticle> data);

        /**
         * Takes a single BaseResponse rather than a page, because topArticle returns one SilkBag.
         */
        void onTopArticleSuccess(BaseResponse<SilkBag> data);

        void onSilkBagSuccess(PaginationResponse<SilkBag> data);

        void onError(BaseErrorBean errorBean);

        void showLoading();

        void hideLoading();
    }
}
