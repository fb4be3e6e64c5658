/*
 * Turns the Model's Observables into View updates for the weekly-listen screen. Every public
 * method returns at once if no View is attached; otherwise it shows loading, runs the request on
 * the IO scheduler and handles the result on the main thread. A response whose code differs from
 * ErrorCode.SUCCESS, and any thrown error, both go to ErrorUtil.errorCode with the View; only a
 * success hides loading here and then notifies the View or the caller's listener. The two list
 * requests are tied to the View through bindAutoDispose, while editEnjoy and materialBrowseCount
 * subscribe without it.
 */
package com.valvovel.oceandaddy.listeneveryweek.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.listeneveryweek.contract.ListenEveryWeekContract;
import com.valvovel.oceandaddy.listeneveryweek.model.ListenEveryWeekModel;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.MaterialBrowseCntDTO;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ListenEveryWeekPresenter extends BasePresenter<ListenEveryWeekContract.View> implements ListenEveryWeekContract.Presenter {
    /**
     * Created once in the constructor, so every request from this presenter goes through the same
     * Model instance.
     */
    private ListenEveryWeekModel model;

    public ListenEveryWeekPresenter() {
        this.model = new ListenEveryWeekModel();
    }

    /**
     * 书籍列表接口
     *
     * @param pageNum
     * @param pageSize
     * @param materialParentId
     */
    @Override
    public void radioBook(int pageNum, int pageSize, int materialParentId) {
        // mView is used on the very next line, so without an attached View the call is dropped: no
        // request is sent and no loading indicator is shown.
        if (!isViewAttached()) {
            return;
        }
        // Loading is shown before subscribing; this method hides it only on success, and for
        // failures hiding is left to ErrorUtil.errorCode.
        mView.showLoading();
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks touch the View. as(bindAutoDispose) disposes the subscription
        // according to the View's binding, so a late response is not delivered after that point.
        model.radioBook(pageNum, pageSize, materialParentId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<RadioListenBook>>() {
                    @Override
                    public void accept(PaginationResponse<RadioListenBook> paginationResponse) {
                        // Logs the payload at error level for every response, including failing
                        // ones.
                        Log.e("accept: ", "" + paginationResponse.getData());
                        // A response can arrive normally yet carry a failing business code; that
                        // case goes to the same error handler as a thrown exception.
                        if (paginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(paginationResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onRadioBookSuccess(paginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing failures arrive here instead of in the success
                        // consumer, with the View passed along for reporting.
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });

    }

    /**
     * 每周一听子列表
     *
     * @param materialParentId
     */
    @Override
    public void audioSubSet(int materialParentId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // Same pipeline as radioBook, but a successful page goes to onAudioSubSetSuccess.
        model.audioSubSet(materialParentId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<AudioSubSet>>() {
                    @Override
                    public void accept(PaginationResponse<AudioSubSet> audioSubSetPaginationResponse) {
                        Log.e("accept: ", "" + audioSubSetPaginationResponse.getData());
                        if (audioSubSetPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(audioSubSetPaginationResponse, mView);
                        } else {
                            mView.hideLoading();
                            mView.onAudioSubSetSuccess(audioSubSetPaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });

    }

    @Override
    public void audioSubSet(int materialParentId, final ListenEveryWeekContract.OnAudioListener onAudioSubSetListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.audioSubSet(materialParentId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<AudioSubSet>>() {
                    @Override
                    public void accept(PaginationResponse<AudioSubSet> audioSubSetPaginationResponse) {
                        Log.e("accept: ", "" + audioSubSetPaginationResponse.getData());
                        if (audioSubSetPaginationResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(audioSubSetPaginationResponse, mView);
                        } else {
                            mView.hideLoading();
                            // With a null listener a successful request only hides loading, and
                            // the page is discarded.
                            if (onAudioSubSetListener != null)
                                onAudioSubSetListener.OnAudioInfoSuccess(audioSubSetPaginationResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });

    }

    /**
     * 标记喜欢 or 不喜欢
     *
     * @param materialEnjoyDTO
     * @param editEnjoyListener
     */
    @Override
    public void editEnjoy(final MaterialEnjoyDTO materialEnjoyDTO, final RadioStationContract.EditEnjoyListener editEnjoyListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // This request has no bindAutoDispose, so it is not tied to the View; the callbacks run
        // whenever the response arrives and use mView as it is at that moment.
        model.editEnjoy(materialEnjoyDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                            if (editEnjoyListener != null) {
                                // The listener gets the material id and enjoy type from the DTO
                                // that was sent, not from the response, whose data carries no such
                                // fields.
                                editEnjoyListener.onSuccess(materialEnjoyDTO.getMaterialId(), materialEnjoyDTO.getEnjoyType());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });

    }

    /**
     * 记录音频播放次数
     *
     * @param materialBrowseCntDTO
     */
    @Override
    public void materialBrowseCount(MaterialBrowseCntDTO materialBrowseCntDTO) {
        if (!isViewAttached()) {
            return;
        }
        // Even this background count shows loading; success only hides it again, and there is no
        // further callback.
        mView.showLoading();
        // Like editEnjoy, this request is not bound to the View's lifecycle.
        model.materialBrowseCount(materialBrowseCntDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> baseResponse) {
                        Log.e("accept: ", "" + baseResponse.getData());
                        if (baseResponse.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(baseResponse, mView);
                        } else {
                            mView.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });

    }
}
