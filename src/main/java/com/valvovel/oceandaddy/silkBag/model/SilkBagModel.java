/*
 * Supplies the data layer for the silk bag screens. Each method forwards its arguments unchanged
 * to the matching call on the API object from RetrofitClient and returns that Observable as is.
 * The model adds no threading, caching or error handling. The caller picks schedulers, subscribes
 * and reads the response code, and the presenter that holds an instance does exactly that.
 */
package com.valvovel.oceandaddy.silkBag.model;

import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.silkBag.contract.SilkBagContract;

import io.reactivex.Observable;

public class SilkBagModel implements SilkBagContract.Model {

    @Override
    public Observable<PaginationResponse<OceanCarousel>> queryByAreaId(int areaId) {
        // The client and API are looked up on every call rather than held in a field, so each
        // request uses whatever getInstance() returns at that moment.
        return RetrofitClient.getInstance().getApi().queryByAreaId(areaId);
    }

    @Override
    public Observable<PaginationResponse<SilkBag>> silkBag(int pageNumber, int pageSize) {
        return RetrofitClient.getInstance().getApi().silkBag(pageNumber, pageSize);
    }

    @Override
    public Observable<BaseResponse<SilkBag>> topArticle(int id) {
        return RetrofitClient.getInstance().getApi().topArticle(id);
    }

    @Override
    public Observable<BaseResponse<OceanMaterialParent>> matQueryById(int id) {
        return RetrofitClient.getInstance().getApi().matQueryById(id);
    }

    @Override
    public Observable<PaginationResponse<OceanChildcareClassify>> firstClassifyType(int type) {
        return RetrofitClient.getInstance().getApi().firstClassifyType(type);
    }

    @Override
    public Observable<PaginationResponse<ChildcareClassifyVo>> listWithChild(int type, int pageNumber) {
        return RetrofitClient.getInstance().getApi().listWithChild(type, pageNumber);
    }

    @Override
    public Observable<PaginationResponse<OceanArticle>> articleList(int categoryId, String keyword, int pageNumber, int pageSize) {
        // keyword is passed through as given; nothing here checks for null or empty text, so any
        // such value reaches the API call unchanged.
        return RetrofitClient.getInstance().getApi().articleList(categoryId, keyword, pageNumber, pageSize);
    }

    @Override
    public Observable<PaginationResponse<OceanArticle>> searchArticle(String keyword, int type, int pageNumber, int pageSize) {
        return RetrofitClient.getInstance().getApi().searchArticle(keyword, type, pageNumber, pageSize);
    }

}
