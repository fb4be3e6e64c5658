/*
 * Runs the four search-all queries for an attached View. Each public method checks that the view
 * is attached and shows loading. It then subscribes to the Model's Observable, doing the network
 * work on the io scheduler, delivering results on the Android main thread, and binding the
 * subscription through the view's bindAutoDispose converter. On success it hides loading and
 * passes the page to one View callback; on any error it hands the throwable and the view to
 * ErrorUtil.errorCode. Responses are passed on without checking a status code.
 */
package com.valvovel.oceandaddy.search.fragment.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.search.fragment.contract.SearchResultAllContract;
import com.valvovel.oceandaddy.search.fragment.model.SearchResultAllModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SearchResultAllPresenter extends BasePresenter<SearchResultAllContract.View>
    implements SearchResultAllContract.Presenter {

  /**
   * Created once in the constructor and shared by all requests; each request gets its own
   * subscription.
   */
  private SearchResultAllContract.Model model;

  public SearchResultAllPresenter() {
    model = new SearchResultAllModel();
  }

  @Override
  public void getSearchResultAll(String keywords, String objectMediaIdList) {
    // Without an attached view mView cannot be used, so the request is dropped rather than queued.
    if (!isViewAttached()) {
      return;
    }
    mView.showLoading();
    // subscribeOn moves the request off the main thread, and observeOn brings results back to it
    // because the callbacks update views.
    model.getSearchResultAll(keywords, objectMediaIdList)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(mView.bindAutoDispose())
        .subscribe(new Consumer<NullDataBase>() {
          @Override
          public void accept(NullDataBase dataBase) throws Exception {
            mView.hideLoading();
            mView.onSuccess(dataBase);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // This path does not call hideLoading itself; clearing the loading state on failure
            // rests with ErrorUtil.errorCode.
            ErrorUtil.errorCode(throwable,mView);
          }
        });
  }

  @Override
  public void searchCourse(String keyword, int pageIndex, int pageSize) {
    if (!isViewAttached()) {
      return;
    }
    mView.showLoading();
    model.searchCourse(keyword, pageIndex, pageSize)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(mView.bindAutoDispose())
        .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
          @Override
          public void accept(PaginationResponse<OceanCourse> data) throws Exception {
            mView.hideLoading();
            mView.onOceanCourseSuccess(data);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            ErrorUtil.errorCode(throwable,mView);
          }
        });
  }

  @Override
  public void searchMat(String keyword, int pageIndex, int total, int pageSize) {
    if (!isViewAttached()) {
      return;
    }
    mView.showLoading();
    model.searchMat(keyword, pageIndex, total, pageSize)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(mView.bindAutoDispose())
        .subscribe(new Consumer<PaginationResponse<OceanMaterialParent>>() {
          @Override
          public void accept(PaginationResponse<OceanMaterialParent> data) throws Exception {
            mView.hideLoading();
            mView.onSearchMatSuccess(data);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            ErrorUtil.errorCode(throwable,mView);
          }
        });
  }

  @Override
  public void songSearch(String keyword, int songType, int total, int pageSize) {
    if (!isViewAttached()) {
      return;
    }
    mView.showLoading();
    model.songSearch(keyword, songType, total, pageSize)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(mView.bindAutoDispose())
        .subscribe(new Consumer<PaginationResponse<OceanSong>>() {
          @Override
          public void accept(PaginationResponse<OceanSong> data) throws Exception {
            mView.hideLoading();
            // songType is captured from the method argument, so the callback reports which type
            // this page was requested for even when several song searches are in flight.
            mView.onSongSearchSuccess(songType,data);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            ErrorUtil.errorCode(throwable,mView);
          }
        });
  }
}
