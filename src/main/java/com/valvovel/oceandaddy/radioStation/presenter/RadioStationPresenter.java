/*
 * Drives the radio station screen. Each public method checks that a view is attached, shows
 * loading, and asks RadioStationModel for an Observable. It subscribes with the network work on
 * the io scheduler and delivery on the Android main thread. A response counts as success only when
 * its code equals ErrorCode.SUCCESS.code(); then loading is hidden and the result goes to a View
 * method, a caller-supplied callback, or nowhere. Bad codes and thrown errors both go to
 * ErrorUtil.errorCode with the view. radioBook, both audioSubSet overloads, matQueryByCommentId
 * and queryMatComment bind their subscriptions through bindAutoDispose, and the other methods do
 * not.
 */
package com.valvovel.oceandaddy.radioStation.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CommentPraiseDTO;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.MaterialCommentDTO;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.listeneveryweek.contract.ListenEveryWeekContract;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.MaterialBrowseCntDTO;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.radioStation.model.RadioStationModel;
import com.valvovel.oceandaddy.silkBagWebView.contract.SilkBagWebViewContract;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RadioStationPresenter extends BasePresenter<RadioStationContract.View> implements RadioStationContract.Presenter {
    /**
     * One RadioStationModel is created with each presenter, and every request in this class goes
     * through it.
     */
    private RadioStationContract.Model model=new RadioStationModel();

    /**
     * Requests one page of radio books and delivers it to the view's onSuccess. Whatever the
     * caller passes second and third reaches the model as page and pageSize.
     */
    @Override
    public void radioBook(int listenPostion,int page, int pageSize) {
        // With no attached view, nothing is requested and no loading indicator is shown; the call
        // just returns. Every method here starts with this guard.
        if (!isViewAttached()) {
            return;
        }
        // Loading is shown before the subscription is made, so it is already visible when the
        // response arrives on the main thread.
        mView.showLoading();
        // Network work runs on the io scheduler and results are observed on the main thread,
        // because the view callbacks touch UI. The request ends when the view is destroyed.
        model.radioBook(listenPostion,page,pageSize).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<RadioListenBook>>() {
                    @Override
                    public void accept(PaginationResponse<RadioListenBook> response) {
                        // Logs the payload at error level on every response, including successful
                        // ones.
                        Log.e("accept: ",""+response.getData());
                        // A response arriving is not enough: its code must equal the success code.
                        // For any other code, the response goes to ErrorUtil with the view and
                        // onSuccess is not called.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            // hideLoading is called here only on the success branch; on both
                            // failure paths, what happens to the loading state is left to
                            // ErrorUtil.errorCode.
                            mView.hideLoading();
                            mView.onSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors signalled by the stream reach the Throwable overload of
                        // ErrorUtil.errorCode, while bad response codes use the response overload.
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * Fetches the audio subsets of a material and hands a successful page to the view's
     * onAudioSubSetSuccess.
     */
    @Override
    public void audioSubSet(int materialId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.audioSubSet(materialId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<AudioSubSet>>() {
                    @Override
                    public void accept(PaginationResponse<AudioSubSet> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onAudioSubSetSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * On success the view is told first, then the listener, if not null, receives the material id
     * and enjoy type. Both come from the request DTO, because the response data is only
     * NullDataBase.
     */
    @Override
    public void editEnjoy(MaterialEnjoyDTO materialEnjoyDTO, RadioStationContract.EditEnjoyListener editEnjoyListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // This chain is not passed through bindAutoDispose, unlike radioBook, so the view
        // lifecycle binding does not end it.
        model.editEnjoy(materialEnjoyDTO).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onEditEnjoySuccess(response);
                            // editType in the listener is the DTO's enjoy type, so a request sent
                            // with enjoy type 1 reports onSuccess(materialId, 1).
                            if(editEnjoyListener!=null) editEnjoyListener.onSuccess(materialEnjoyDTO.getMaterialId(),materialEnjoyDTO.getEnjoyType());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * Fetches a single comment by its id, and the view receives the whole BaseResponse on success.
     */
    @Override
    public void matQueryByCommentId(int commentId) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.matQueryByCommentId(commentId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<OceanMaterialComment>>() {
                    @Override
                    public void accept(BaseResponse<OceanMaterialComment> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onMatQueryByCommentIdSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * Posts a comment. On success, the view's onCommentSuccess runs first and then the callback
     * receives the material id from the request DTO.
     */
    @Override
    public void comment(MaterialCommentDTO materialCommentDTO,RadioStationContract.CommentCallBack commentCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.comment(materialCommentDTO).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onCommentSuccess(response);
                            // commentCallBack is called without a null check, unlike the listener
                            // in editEnjoy, so callers must pass one. The view has already been
                            // notified by this point.
                            commentCallBack.onSuccess(materialCommentDTO.getMaterialId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * No View success method is called. The outcome reaches only the callback, which gets the
     * praise type from the request and enjoyNum unchanged. For example, a praise sent with
     * enjoyNum 5 yields onSuccess(praiseType, 5). The callback is used without a null check.
     */
    @Override
    public void praiseMatComment(CommentPraiseDTO commentPraiseDTO, int enjoyNum, SilkBagWebViewContract.CommentPraiseCallBack commentPraiseCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.praiseMatComment(commentPraiseDTO).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            commentPraiseCallBack.onSuccess(commentPraiseDTO.getPraiseType(),enjoyNum);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * Sends a follow request and reports only to the callback, with the type taken from the
     * request DTO. There is no View success method, and the callback is used without a null check.
     */
    @Override
    public void follow(UserFollowDTO userFollowDTO, SilkBagWebViewContract.FollowCallBack followCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.follow(userFollowDTO).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            followCallBack.onSuccess(userFollowDTO.getType());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * Forwards id, cmtType, page and pageSize unchanged and gives a successful page to
     * onQueryMatComment; unlike most handlers, this one does not log the payload.
     */
    @Override
    public void queryMatComment(int id, int cmtType, int page, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.queryMatComment(id,cmtType,page,pageSize).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanMaterialComment>>() {
                    @Override
                    public void accept(PaginationResponse<OceanMaterialComment> response) {
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            mView.onQueryMatCommentSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * The caller gets no result for this request: there is no callback parameter and the view has
     * no method for it.
     */
    @Override
    public void addPlayList(PlayListDTO playListDTO) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.addPlayList(playListDTO).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        // Only failures are reported. A successful add only hides the loading
                        // indicator.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * Makes the same request as audioSubSet(int), but on success the view gets only hideLoading.
     * The listener, if not null, receives the whole response through OnAudioInfoSuccess. With a
     * null listener, a successful result is dropped once loading is hidden.
     */
    @Override
    public void audioSubSet(int materialId, ListenEveryWeekContract.OnAudioListener onAudioListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.audioSubSet(materialId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<AudioSubSet>>() {
                    @Override
                    public void accept(PaginationResponse<AudioSubSet> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                            if(onAudioListener!=null) onAudioListener.OnAudioInfoSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }

    /**
     * Sends a browse count. Like addPlayList, it still shows the view's loading indicator, and
     * success only hides it again with nothing returned to the caller.
     */
    @Override
    public void materialBrowseCount(MaterialBrowseCntDTO materialBrowseCntDTO) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.materialBrowseCount(materialBrowseCntDTO).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ",""+response.getData());
                        // A failed count goes through the same ErrorUtil path as every other
                        // request, so it reaches the view like a failure from any other call.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response, mView);
                        } else {
                            mView.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e, mView);
                    }
                });
    }
}
