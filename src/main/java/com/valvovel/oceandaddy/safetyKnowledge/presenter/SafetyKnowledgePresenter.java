/*
 * Connects the view to SafetyKnowledgeModel. Each public method asks the model for one request's
 * Observable, runs it off the main thread and passes the outcome either to a fixed view method
 * named after the request or to a listener supplied by the caller. The only shared state is the
 * model built in the constructor and the mView inherited from BasePresenter, which must be
 * attached before a call for anything to happen. The methods that take a listener are
 * knowledgeEnjoy, the titled knowledgeList, matQueryById, songAlbumIdInfo and activityDetail; for
 * these, the view sees only loading and error handling.
 */
package com.valvovel.oceandaddy.safetyKnowledge.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.KnowledgeEnjoyDto;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RecommendTopic;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.main.net.contract.MainContract;
import com.valvovel.oceandaddy.safetyKnowledge.contract.SafetyKnowledgeContract;
import com.valvovel.oceandaddy.safetyKnowledge.model.SafetyKnowledgeModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Every request method follows the same steps. If no view is attached, it returns without calling
 * any listener. Otherwise it shows loading, subscribes on the io scheduler and delivers results on
 * the Android main thread, because the view calls update UI. A non-success code or a Throwable
 * goes to ErrorUtil, and hideLoading is called here only on success. Reads are bound to the view's
 * lifecycle and end when it is destroyed; the like (knowledgeEnjoy) runs to its end.
 */
public class SafetyKnowledgePresenter extends BasePresenter<SafetyKnowledgeContract.View> implements SafetyKnowledgeContract.Presenter {
    /**
     * Assigned once in the constructor and never replaced, so every request in this presenter goes
     * through the same SafetyKnowledgeModel.
     */
    private SafetyKnowledgeContract.Model model;

    /**
     * The model is built here rather than injected, so this presenter always talks to the
     * Retrofit-backed model.
     */
    public SafetyKnowledgePresenter() {
        model = new SafetyKnowledgeModel();
    }

    @Override
    public void knowledgeEnjoy(KnowledgeEnjoyDto knowledgeEnjoyDto,SafetyKnowledgeContract.OnKnowledgeEnjoyListenerSuccess onKnowledgeEnjoyListenerSuccess) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The chain has no bindAutoDispose step and the Disposable returned by subscribe is not
        // kept, so nothing in this class can cancel the request once it has started.
        model.knowledgeEnjoy(knowledgeEnjoyDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> data) {
                        // String.valueOf turns a null data field into the text "null", so logging
                        // cannot throw here even when the body is empty.
                        Log.e("accept: ",""+String.valueOf(data.getData()));
                        // Any code other than ErrorCode.SUCCESS goes to ErrorUtil with the whole
                        // response, and the listener is not told about the failure.
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            if (onKnowledgeEnjoyListenerSuccess != null) {
                                // The DTO that was sent is passed back, not the response data,
                                // because the response data is only a NullDataBase and carries
                                // nothing about which item was liked.
                                onKnowledgeEnjoyListenerSuccess.onKnowledgeEnjoySuccess(knowledgeEnjoyDto);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void knowledgeCategory() {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // unsubscribeOn(io) moves whatever the upstream does on disposal onto an io thread, so
        // disposing from the main thread when the lifecycle ends does not run that work there. The
        // auto-dispose binding comes after observeOn, so it covers the whole chain.
        model.knowledgeCategory()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<KnowledgeCategoryWithChild>>() {
                    @Override
                    public void accept(PaginationResponse<KnowledgeCategoryWithChild> data) {
                        Log.e("accept: ",""+data.getData());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            mView.onKnowledgeCategorySuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void hotWordQuickCheck() {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.hotWordQuickCheck()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<String>>() {
                    @Override
                    public void accept(PaginationResponse<String> data) {
                        Log.e("accept: ",""+data.getData());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            mView.onHotWordQuickCheckSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void topicList(int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        // showLoading runs on the caller's thread before subscribing. Because results are posted
        // to the main thread through observeOn, hideLoading in a callback cannot run before this
        // call returns.
        mView.showLoading();

        model.topicList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<TopicVo>>() {
                    @Override
                    public void accept(PaginationResponse<TopicVo> data) throws Exception {
                        // Only the code is logged here, not the payload, unlike the category and
                        // carousel requests, which log the data.
                        Log.e("accept: ",""+data.getCode());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            mView.onTopicListSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void knowledgeList(String title,int pageNum, int pageSize, int categoryId, int sortType, SafetyKnowledgeContract.OnKnowledgeListenerSuccess onKnowledgeListenerSuccess) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.knowledgeList(pageNum, pageSize, categoryId, sortType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanKnowledge>>() {
                    @Override
                    public void accept(PaginationResponse<OceanKnowledge> data) throws Exception {
                        Log.e("accept: ",""+data.getCode());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            // The listener is called without a null check, so callers of this
                            // overload must pass a non-null listener. It receives only
                            // data.getData(), not the response code or wrapper.
                            onKnowledgeListenerSuccess.onKnowledgeListSuccess(title,data.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                        // onError is called after ErrorUtil has handled the Throwable. A response
                        // with a non-success code goes only to ErrorUtil and never reaches
                        // onError, so a listener waiting on either callback stays waiting in that
                        // case.
                        onKnowledgeListenerSuccess.onError();
                    }
                });
    }

    @Override
    public void knowledgeList(int pageNum, int pageSize, int categoryId, int sortType) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.knowledgeList(pageNum, pageSize, categoryId, sortType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanKnowledge>>() {
                    @Override
                    public void accept(PaginationResponse<OceanKnowledge> data) throws Exception {
                        Log.e("accept: ",""+data.getCode());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            mView.onKnowledgeListSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void searchKnowledge(String searchContent, int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.searchKnowledge(searchContent, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanKnowledge>>() {
                    @Override
                    public void accept(PaginationResponse<OceanKnowledge> data) throws Exception {
                        Log.e("accept: ",""+data.getCode());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            mView.onSearchKnowledgeSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void searchTopic(String searchContent, int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.searchTopic(searchContent, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<TopicVo>>() {
                    @Override
                    public void accept(PaginationResponse<TopicVo> data) throws Exception {
                        Log.e("accept: ",""+data.getCode());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            mView.onSearchTopicSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void recommendTopic(int num) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();

        model.recommendTopic(num)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<RecommendTopic>>() {
                    @Override
                    public void accept(BaseResponse<RecommendTopic> data) throws Exception {
                        Log.e("accept: ",""+data.getCode());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            mView.onRecommendTopicSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void getKnowledgeDetail(int knowledgeId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getKnowledgeDetail(knowledgeId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<KnowledgeDetail>>() {
                    @Override
                    public void accept(BaseResponse<KnowledgeDetail> data) {
                        Log.e("accept: ",""+String.valueOf(data.getData()));
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            mView.onGetKnowledgeDetailSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void queryByAreaId(int areaId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.queryByAreaId(areaId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanCarousel>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCarousel> data) {
                        Log.e("accept: ",""+data.getData());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            mView.onQueryByAreaSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void matQueryById(int id,FindContract.MatQueryByIdSuccess matQueryByIdSuccess) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.matQueryById(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanMaterialParent>>() {
                    @Override
                    public void accept(BaseResponse<OceanMaterialParent> data) {
                        Log.e("accept: ",""+String.valueOf(data.getData()));
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            if (matQueryByIdSuccess != null) {
                                // The whole BaseResponse is passed on, unlike songAlbumIdInfo and
                                // activityDetail, which pass only the unwrapped data.
                                matQueryByIdSuccess.onMatQueryByIdSuccess(data);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void songAlbumIdInfo(int albumId,FindContract.SongAlbumIdInfoCallBack songAlbumIdInfoCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.songAlbumIdInfo(albumId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanSongAlbum>>() {
                    @Override
                    public void accept(BaseResponse<OceanSongAlbum> data) throws Exception {
                        Log.e("accept: ",""+data.getCode());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            if (songAlbumIdInfoCallBack != null) {
                                // Only data.getData() reaches the callback, so the receiver cannot
                                // see the response code.
                                songAlbumIdInfoCallBack.onSongAlbumIdInfoSuccess(data.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }

    @Override
    public void activityDetail(int id, MainContract.OnActivityDetailListener onActivityDetailListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.activityDetail(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<ActivityVo>>() {
                    @Override
                    public void accept(BaseResponse<ActivityVo> data) throws Exception {
                        Log.e("accept: ",""+data.getCode());
                        if (data.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(data,mView);
                        }else {
                            mView.hideLoading();
                            if (onActivityDetailListener != null) {
                                onActivityDetailListener.onActivityDetailSuccess(data.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        // On failure the listener is not called. Only ErrorUtil sees the error, so
                        // the listener's owner learns of failures only through whatever ErrorUtil
                        // shows on the view.
                        ErrorUtil.errorCode(ex,mView);
                    }
                });
    }
}
