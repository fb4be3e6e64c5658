/*
 * Connects the favourites view to MyFavoriteModel. Each public method issues one model request and
 * sends the answer either to a view success method, for lists, or to a callback the caller
 * supplies, for removals and the edit. List results go to the view whole, as the
 * PaginationResponse, so the view handles paging. Each removal callback receives the same request
 * object the caller passed in, so the caller can find which entries to drop. Both kinds of
 * failure, a non-success code and a thrown error, go to ErrorUtil together with the view.
 */
package com.valvovel.oceandaddy.myFavorite.presenter;

import android.util.Log;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.BatchDeleteArticleEnjoyDto;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.CourseIdDTO;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.KnowledgeEnjoyIdDto;
import com.valvovel.oceandaddy.api.model.MatEnjoyIdDTO;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.SongEnjoyIdDto;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.myFavorite.contract.MyFavoriteContract;
import com.valvovel.oceandaddy.myFavorite.model.MyFavoriteModel;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;
import com.valvovel.oceandaddy.util.ErrorUtil;
import com.valvovel.oceandaddy.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Every method follows the same order. It returns early if no view is attached, calls showLoading,
 * runs the model call on Schedulers.io() and delivers on the main thread. A non-success code or a
 * Throwable then goes to ErrorUtil.errorCode; otherwise loading is hidden and success is reported.
 * The lists are bound to the view's lifecycle and end when it is destroyed; the removals run to
 * their end.
 */
public class MyFavoritePresenter extends BasePresenter<MyFavoriteContract.View> implements MyFavoriteContract.Presenter {
    /**
     * Created once in the constructor and never reassigned; every request in this class goes
     * through it.
     */
    private MyFavoriteContract.Model model;

    /**
     * Builds MyFavoriteModel directly, so no other model can be supplied to this presenter; mView
     * and isViewAttached come from BasePresenter.
     */
    public MyFavoritePresenter() {
        this.model = new MyFavoriteModel();
    }


    /**
     * Loads one page of favourite songs. enjoyType goes to the model untouched, and a success
     * hands the whole response to onSongEnjoySuccess.
     */
    @Override
    public void enjoyList(int pageNum, int pageSize, int enjoyType) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // unsubscribeOn(Schedulers.io()) makes the upstream disposal run on an io thread instead
        // of on whichever thread disposes the chain.
        model.enjoyList(pageNum,pageSize,enjoyType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanSong>>() {
                    // Runs on the main thread because of observeOn above, so view methods can be
                    // called directly here.
                    @Override
                    public void accept(final PaginationResponse<OceanSong> response) {
                        // Concatenating with "" turns null data into the text "null" instead of
                        // throwing.
                        Log.e("accept: ",""+response.getData());
                        // Only an exact match with ErrorCode.SUCCESS counts. Any other code takes
                        // the error path, even when data is present, and the view method below is
                        // not called.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response,mView);
                            return;
                        }
                        // hideLoading is reached only on success in this method. The non-success
                        // branch and the Throwable branch do not call it here and leave the
                        // loading state to ErrorUtil.errorCode.
                        mView.hideLoading();
                        mView.onSongEnjoySuccess(response);

                    }

                }, new Consumer<Throwable>() {
                    // Runs for network and parsing failures. It also runs for exceptions thrown
                    // inside the success consumer above, since RxJava's lambda observer routes
                    // those to the error consumer.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e,mView);
                    }
                });
    }

    /**
     * Same flow as enjoyList, for the user's favourite courses, without a type argument.
     */
    @Override
    public void courseEnjoy(int pageNo, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // pageNo and pageSize go straight to the model with no range check.
        model.courseEnjoy(pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<UserCourseEnjoy>>() {
                    @Override
                    public void accept(final PaginationResponse<UserCourseEnjoy> response) {
                        Log.e("accept: ",""+response.getData());
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response,mView);
                            return;
                        }
                        mView.hideLoading();
                        mView.onCourseEnjoySuccess(response);

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e,mView);
                    }
                });
    }

    /**
     * Removes a favourite course. On success, courseIdDTO itself is returned to the callback so
     * the caller can match the removed entry.
     */
    @Override
    public void cancelCourseEnjoy(CourseIdDTO courseIdDTO, MyFavoriteContract.CancelCourseCallBack cancelCourseCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // This chain has no bindAutoDispose, like every removal and the edit here. It is not
        // disposed with the view, so its consumers still run after the view is destroyed.
        // isViewAttached is checked only before the request starts.
        model.cancelCourseEnjoy(courseIdDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ",""+ String.valueOf(response.getData()));
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response,mView);
                            return;
                        }
                        mView.hideLoading();
                        // A null callback is allowed. The removal still runs and loading is
                        // hidden, but no caller is told which item went.
                        if (cancelCourseCallBack != null){
                            cancelCourseCallBack.cancelCourseCallBack(courseIdDTO);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e,mView);
                    }
                });
    }

    /**
     * Removes a favourite material; on success, the same matEnjoyIdDTO instance goes to
     * cancelMatEnjoyBack.
     */
    @Override
    public void cancelMatEnjoy(MatEnjoyIdDTO matEnjoyIdDTO, MyFavoriteContract.CancelMatEnjoyIdBack cancelMatEnjoyIdBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // Uses the same threading as the other removals: the request runs on io and the answer
        // arrives on the main thread, with no tie to the view's lifecycle.
        model.cancelMatEnjoy(matEnjoyIdDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ",""+ String.valueOf(response.getData()));
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response,mView);
                            return;
                        }
                        mView.hideLoading();
                        // Same null rule as for the course callback: without a callback, only
                        // hideLoading marks completion.
                        if (cancelMatEnjoyIdBack != null){
                            cancelMatEnjoyIdBack.cancelMatEnjoyBack(matEnjoyIdDTO);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e,mView);
                    }
                });
    }

    /**
     * Loads a page of RadioListenBookEnjoy entries. enjoyType is forwarded unchanged alongside the
     * page values, and a success goes to onRadioBookEnjoySuccess.
     */
    @Override
    public void radioBookEnjoy(int pageNum, int pageSize, int enjoyType) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.radioBookEnjoy(pageNum, pageSize, enjoyType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<RadioListenBookEnjoy>>() {
                               @Override
                               public void accept(final PaginationResponse<RadioListenBookEnjoy> response) {
                                   Log.e("accept: ",""+response.getData());
                                   if (response.getCode() != ErrorCode.SUCCESS.code()) {
                                       ErrorUtil.errorCode(response,mView);
                                       return;
                                   }
                                   mView.hideLoading();
                                   mView.onRadioBookEnjoySuccess(response);

                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ErrorUtil.errorCode(e,mView);
                            }
                        });
    }

    /**
     * Sends an edit of a favourite. The listener type comes from RadioStationContract, not
     * MyFavoriteContract.
     */
    @Override
    public void editEnjoy(MaterialEnjoyDTO materialEnjoyDTO, RadioStationContract.EditEnjoyListener editEnjoyListener) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // Uses the same chain as the removals, without a lifecycle binding, so the listener can
        // fire after the view is gone.
        model.editEnjoy(materialEnjoyDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accepteditEnjoy: ",""+ String.valueOf(response.getData()));
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response,mView);
                            return;
                        }
                        mView.hideLoading();
                        // Without a listener, the only sign that the edit succeeded is
                        // hideLoading.
                        if (editEnjoyListener != null){
                            // The material id and enjoy type are read from materialEnjoyDTO when
                            // the response arrives, not when the request is made. Any change made
                            // to the object in between shows up in what the listener receives.
                            editEnjoyListener.onSuccess(materialEnjoyDTO.getMaterialId(),materialEnjoyDTO.getEnjoyType());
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
     * Loads a page of ChildCareEnjoy favourites and hands the whole response to
     * onChildCareEnjoySuccess.
     */
    @Override
    public void childCareEnjoy(int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.childCareEnjoy(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<ChildCareEnjoy>>() {
                               @Override
                               public void accept(final PaginationResponse<ChildCareEnjoy> response) {
                                   Log.e("accept: ",""+response.getData());
                                   if (response.getCode() != ErrorCode.SUCCESS.code()) {
                                       ErrorUtil.errorCode(response,mView);
                                       return;
                                   }
                                   mView.hideLoading();
                                   mView.onChildCareEnjoySuccess(response);

                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ErrorUtil.errorCode(e,mView);
                            }
                        });
    }

    /**
     * Loads a page of ArticleEnjoyVo favourites; a success goes to onArticleEnjoySuccess.
     */
    @Override
    public void articleEnjoy(int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.articleEnjoy(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<ArticleEnjoyVo>>() {
                               @Override
                               public void accept(final PaginationResponse<ArticleEnjoyVo> response) {
                                   // Logs through LogUtil instead of android.util.Log, unlike most
                                   // handlers here. The tag is a fixed string, and null data is
                                   // logged as "null".
                                   LogUtil.e("acceptarticleEnjoy: ",""+response.getData());
                                   if (response.getCode() != ErrorCode.SUCCESS.code()) {
                                       ErrorUtil.errorCode(response,mView);
                                       return;
                                   }
                                   mView.hideLoading();
                                   mView.onArticleEnjoySuccess(response);

                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ErrorUtil.errorCode(e,mView);
                            }
                        });
    }

    /**
     * Removes the articles named by one BatchDeleteArticleEnjoyDto, so one request and one
     * callback cover all of them. On success, the same DTO is passed to cancelArticleEnjoyBack.
     */
    @Override
    public void cancelArticleEnjoy(BatchDeleteArticleEnjoyDto batchDeleteArticleEnjoyDto, MyFavoriteContract.CancelArticleEnjoyIdBack cancelArticleEnjoyIdBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // As with the other removals, a failure never reaches the callback; the caller learns of
        // it only through ErrorUtil and the view.
        model.cancelArticleEnjoy(batchDeleteArticleEnjoyDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ",""+ String.valueOf(response.getData()));
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response,mView);
                            return;
                        }
                        mView.hideLoading();
                        if (cancelArticleEnjoyIdBack != null){
                            cancelArticleEnjoyIdBack.cancelArticleEnjoyBack(batchDeleteArticleEnjoyDto);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e,mView);
                    }
                });
    }

    /**
     * Removes the favourite songs named by songEnjoyIdDto; the success callback receives that same
     * object through EnjoyDeleteCallBack.
     */
    @Override
    public void enjoyDelete(SongEnjoyIdDto songEnjoyIdDto, MyFavoriteContract.EnjoyDeleteCallBack enjoyDeleteCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.enjoyDelete(songEnjoyIdDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ",""+ String.valueOf(response.getData()));
                        // A non-success code stops here, so the callback below never sees a failed
                        // removal.
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response,mView);
                            return;
                        }
                        mView.hideLoading();
                        if (enjoyDeleteCallBack != null){
                            enjoyDeleteCallBack.EnjoyDeleteCallBack(songEnjoyIdDto);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e,mView);
                    }
                });
    }

    /**
     * Loads a page of OceanKnowledge favourites and passes the response to
     * onGetKnowledgeEnjoyListSuccess.
     */
    @Override
    public void getKnowledgeEnjoyList(int pageNum, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getKnowledgeEnjoyList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<PaginationResponse<OceanKnowledge>>() {
                               @Override
                               public void accept(final PaginationResponse<OceanKnowledge> response) {
                                   // The log tag repeats the article handler's text, so the tag
                                   // alone does not tell the two lists apart in the log.
                                   LogUtil.e("acceptarticleEnjoy: ",""+response.getData());
                                   if (response.getCode() != ErrorCode.SUCCESS.code()) {
                                       ErrorUtil.errorCode(response,mView);
                                       return;
                                   }
                                   mView.hideLoading();
                                   // Called only after hideLoading, so the view has left its
                                   // loading state before it receives the page.
                                   mView.onGetKnowledgeEnjoyListSuccess(response);

                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ErrorUtil.errorCode(e,mView);
                            }
                        });
    }

    /**
     * Removes a knowledge favourite; on success, knowledgeEnjoyIdDto itself is handed to the
     * callback.
     */
    @Override
    public void enjoyKnowledgeDelete(KnowledgeEnjoyIdDto knowledgeEnjoyIdDto, MyFavoriteContract.EnjoyKnowledgeDeleteCallBack enjoyKnowledgeDeleteCallBack) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // The model method behind this presenter method is knowledgeEnjoyDel; the two names differ
        // for the same request.
        model.knowledgeEnjoyDel(knowledgeEnjoyIdDto)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> response) {
                        Log.e("accept: ",""+ String.valueOf(response.getData()));
                        if (response.getCode() != ErrorCode.SUCCESS.code()) {
                            ErrorUtil.errorCode(response,mView);
                            return;
                        }
                        mView.hideLoading();
                        // A null callback again means the removal completes, and only hideLoading
                        // shows it.
                        if (enjoyKnowledgeDeleteCallBack != null){
                            enjoyKnowledgeDeleteCallBack.EnjoyKnowledgeDeleteCallBack(knowledgeEnjoyIdDto);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorUtil.errorCode(e,mView);
                    }
                });
    }
}
