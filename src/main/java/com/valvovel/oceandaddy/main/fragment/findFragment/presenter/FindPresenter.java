/*
 * Drives the screen's network requests. Each public method first checks that a view is attached,
 * then shows loading and subscribes to the matching model Observable, with the request on the
 * RxJava IO scheduler and the results on the Android main thread. The reply's code is compared
 * with ErrorCode.SUCCESS: a match hides loading and hands the reply to a View success method or to
 * a caller-supplied callback. A non-matching code or a thrown error goes, together with the view,
 * to ErrorUtil.errorCode. The model is the only state held here; the view reference comes from
 * BasePresenter.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.login.contract.LoginContract;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.main.fragment.findFragment.model.FindModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The view type parameter lets the inherited mView be used as a FindContract.View, with its
 * success methods, without casts.
 */
public class FindPresenter extends BasePresenter<FindContract.View> implements FindContract.Presenter {

    /**
     * Typed as the contract interface, so only the constructor names the concrete model class.
     */
    private FindContract.Model model;

    public FindPresenter() {
        // Created in the constructor, so requests can be issued as soon as a view is attached.
        model = new FindModel();
    }

    @Override
    public void queryByCtg(int categoryId,int pageNum,int pageSize) {
        // Without an attached view the method returns before showing loading or starting a
        // request, so nothing is sent and no view method or callback ever fires.
        if (!isViewAttached()) {
            return;
        }
        // Loading is shown before subscribing. On the success path the presenter calls hideLoading
        // itself; on a non-success code or an error, the only call made is to ErrorUtil.errorCode.
        mView.showLoading();
        // subscribeOn runs the request on the IO scheduler and unsubscribeOn keeps disposal there
        // too. observeOn delivers both consumers on the Android main thread, so they can call view
        // methods that touch the UI.
        model.queryByCtg(categoryId,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaginationResponse<OceanMaterialParent>>() {
                    @Override
                    public void accept(PaginationResponse<OceanMaterialParent> oceanMaterialPaginationResponse) {
                        // The string concatenation turns null data into the text null, so this log
                        // line does not throw on an empty payload. The response object itself is
                        // never null, because RxJava 2 does not emit nulls.
                        Log.e("accept: ",""+oceanMaterialPaginationResponse.getData());
                        // Any code other than ErrorCode.SUCCESS.code() counts as a failure even
                        // though the request itself completed. For example, a reply carrying data
                        // but a different code never reaches onQueryByCtgSuccess.
                        if (oceanMaterialPaginationResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanMaterialPaginationResponse,mView);
                        }else {
                            mView.hideLoading();
                            // The whole response is handed over, not only getData().
                            mView.onQueryByCtgSuccess(oceanMaterialPaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Receives request failures. Under RxJava's subscribe(Consumer, Consumer)
                        // rules it also receives any exception thrown by the success consumer
                        // above, including one thrown from a view method.
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * Same sequence as queryByCtg. pageNum and pageSize, for example 1 and 10, reach the API
     * exactly as given, and the result goes to onHotCourseSuccess.
     */
    @Override
    public void hotCourse(int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.hotCourse(pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourse> oceanCoursePaginationResponse) {
                        Log.e("accept: ",""+oceanCoursePaginationResponse.getData());
                        if (oceanCoursePaginationResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanCoursePaginationResponse,mView);
                        }else {
                            mView.hideLoading();
                            mView.onHotCourseSuccess(oceanCoursePaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * Identical in shape to hotCourse, including the arguments and reply type, but it reports
     * through onHandPickedSuccess.
     */
    @Override
    public void handPicked(int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.handPicked(pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourse> oceanCoursePaginationResponse) {
                        Log.e("accept: ",""+oceanCoursePaginationResponse.getData());
                        if (oceanCoursePaginationResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanCoursePaginationResponse,mView);
                        }else {
                            mView.hideLoading();
                            mView.onHandPickedSuccess(oceanCoursePaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * userId is forwarded unchecked, so any problem with it can only come back as a non-success
     * code or as an error from the request.
     */
    @Override
    public void vipCourse(String userId, int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.vipCourse(userId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourse> oceanCoursePaginationResponse) {
                        Log.e("accept: ",""+oceanCoursePaginationResponse.getData());
                        if (oceanCoursePaginationResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanCoursePaginationResponse,mView);
                        }else {
                            mView.hideLoading();
                            mView.onVipSuccess(oceanCoursePaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });

    }

    /**
     * Same flow as vipCourse, differing only in the model call and in reporting through
     * onCustomizedSuccess.
     */
    @Override
    public void customized(String userId, int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.customized(userId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCourse> oceanCoursePaginationResponse) {
                        Log.e("accept: ",""+oceanCoursePaginationResponse.getData());
                        if (oceanCoursePaginationResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanCoursePaginationResponse,mView);
                        }else {
                            mView.hideLoading();
                            mView.onCustomizedSuccess(oceanCoursePaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });

    }

    /**
     * Same paged flow as the course calls, with ChildCareEnjoy items delivered to
     * onChildCareSuccess.
     */
    @Override
    public void childCare(int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.childCare(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaginationResponse<ChildCareEnjoy>>() {
                    @Override
                    public void accept(PaginationResponse<ChildCareEnjoy> childCareEnjoyPaginationResponse) {
                        Log.e("accept: ",""+childCareEnjoyPaginationResponse.getData());
                        if (childCareEnjoyPaginationResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(childCareEnjoyPaginationResponse,mView);
                        }else {
                            mView.hideLoading();
                            mView.onChildCareSuccess(childCareEnjoyPaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });

    }

    /**
     * Carries no page arguments; the single reply goes to onOceanCarouselSuccess.
     */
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
                .subscribe(new Consumer<PaginationResponse<OceanCarousel>>() {
                    @Override
                    public void accept(PaginationResponse<OceanCarousel> oceanCarouselPaginationResponse) {
                        Log.e("accept: ",""+oceanCarouselPaginationResponse.getData());
                        if (oceanCarouselPaginationResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanCarouselPaginationResponse,mView);
                        }else {
                            mView.hideLoading();
                            mView.onOceanCarouselSuccess(oceanCarouselPaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * The callback is final so the anonymous consumer can capture it. It is checked for null only
     * when a success arrives, so passing null still runs the request, the loading display and the
     * error handling.
     */
    @Override
    public void matQueryById(int materialRelationId, final FindContract.MatQueryByIdSuccess matQueryByIdSuccess) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.matQueryById(materialRelationId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OceanMaterialParent>>() {
                    @Override
                    public void accept(BaseResponse<OceanMaterialParent> oceanMaterialParentBaseResponse) {
                        Log.e("accept: ",""+oceanMaterialParentBaseResponse.getData());
                        if (oceanMaterialParentBaseResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanMaterialParentBaseResponse,mView);
                        }else {
                            mView.hideLoading();
                            // With a null callback the reply is fetched, logged and loading is
                            // hidden, but the data goes nowhere, since View has no method for this
                            // result.
                            if (matQueryByIdSuccess!=null){
                                matQueryByIdSuccess.onMatQueryByIdSuccess(oceanMaterialParentBaseResponse);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * Success carries no data: the callback learns only that the code matched SUCCESS, and the
     * NullDataBase payload is merely logged.
     */
    @Override
    public void switchBaby(String babyId, final FindContract.SwitchBabyCallBack switchBabyCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.switchBaby(babyId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> nullDataBaseBaseResponse) {
                        Log.e("accept: ",""+nullDataBaseBaseResponse.getData());
                        if (nullDataBaseBaseResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(nullDataBaseBaseResponse,mView);
                        }else {
                            mView.hideLoading();
                            if (switchBabyCallBack!=null){
                                switchBabyCallBack.onSwitchBabySuccess();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * Reports success through LoginContract's callback type. Loading and error handling still use
     * this presenter's view, while the caller supplies the success action.
     */
    @Override
    public void registrationId(RegistrationDto registrationDto, final LoginContract.RegistrationIdSuccess registrationIdSuccess) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.registrationId(registrationDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> nullDataBaseBaseResponse) throws Exception {
                        // Logs the code rather than the data, since the caller is given nothing
                        // from the NullDataBase payload.
                        Log.e("accept: ",""+nullDataBaseBaseResponse.getCode());
                        if (nullDataBaseBaseResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(nullDataBaseBaseResponse,mView);
                        }else {
                            mView.hideLoading();
                            if (registrationIdSuccess!=null){
                                registrationIdSuccess.onRegistrationIdSuccess();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * Unlike matQueryById, the callback gets only getData() rather than the response, and that
     * value is passed on without any check.
     */
    @Override
    public void songAlbumIdInfo(int id, final FindContract.SongAlbumIdInfoCallBack songAlbumIdInfoCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.songAlbumIdInfo(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OceanSongAlbum>>() {
                    @Override
                    public void accept(BaseResponse<OceanSongAlbum> oceanSongAlbumBaseResponse) throws Exception {
                        Log.e("accept: ",""+oceanSongAlbumBaseResponse.getCode());
                        if (oceanSongAlbumBaseResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanSongAlbumBaseResponse,mView);
                        }else {
                            mView.hideLoading();
                            if (songAlbumIdInfoCallBack!=null){
                                songAlbumIdInfoCallBack.onSongAlbumIdInfoSuccess(oceanSongAlbumBaseResponse.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }

    /**
     * Paged like the course calls; the code, not the data, is logged before the success check.
     */
    @Override
    public void topicList(int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.topicList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaginationResponse<TopicVo>>() {
                    @Override
                    public void accept(PaginationResponse<TopicVo> topicVoPaginationResponse) throws Exception {
                        Log.e("accept: ",""+topicVoPaginationResponse.getCode());
                        if (topicVoPaginationResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(topicVoPaginationResponse,mView);
                        }else {
                            mView.hideLoading();
                            mView.onTopicListSuccess(topicVoPaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });

    }

    /**
     * Sends no parameters. Each call starts its own request, so two calls in a row can produce two
     * replies and two onOceanKnowledgeListSuccess calls.
     */
    @Override
    public void knowledgeDouble() {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.knowledgeDouble()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaginationResponse<OceanKnowledge>>() {
                    @Override
                    public void accept(PaginationResponse<OceanKnowledge> oceanKnowledgePaginationResponse) throws Exception {
                        Log.e("accept: ",""+oceanKnowledgePaginationResponse.getCode());
                        if (oceanKnowledgePaginationResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(oceanKnowledgePaginationResponse,mView);
                        }else {
                            mView.hideLoading();
                            mView.onOceanKnowledgeListSuccess(oceanKnowledgePaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As in every other method here, ErrorUtil.errorCode is the only call made
                        // on failure; the presenter does not call hideLoading on this path.
                        ErrorUtil.errorCode(throwable,mView);
                    }
                });
    }
}
