/*
 * Presents the search screen: hotWord fetches a page of strings and search fetches a page of
 * courses. Each runs only after an attached-view check and showLoading, on the io scheduler, with
 * results delivered on the main thread. Unlike the search-all presenter, a delivered response is
 * checked against ErrorCode.SUCCESS. Any other code goes to ErrorUtil.errorCode with the response,
 * and only a success hides loading and reaches the View.
 */
package com.valvovel.oceandaddy.search.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.search.contract.SearchContract;
import com.valvovel.oceandaddy.search.model.SearchModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<SearchContract.View>
    implements SearchContract.Presenter {

  private SearchContract.Model model;

  public SearchPresenter() {
    model = new SearchModel();
  }

  @Override
  public void search(String searchText, int type, int currentPage, int pageSize) {
    if (!isViewAttached()) {
      return;
    }
    mView.showLoading();
    model.search(searchText, type, currentPage, pageSize)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(mView.bindAutoDispose())
        .subscribe(new Consumer<PaginationResponse<OceanCourse>>() {
          @Override
          public void accept(PaginationResponse<OceanCourse> data) {
            // A response can arrive normally yet carry a failure code; any code other than
            // ErrorCode.SUCCESS.code() is handled as an error, and the view's success callback is
            // skipped.
            if (data.getCode() != ErrorCode.SUCCESS.code()) {
              ErrorUtil.errorCode(data, mView);
            } else {
              mView.hideLoading();
              mView.onSuccess(data);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Transport failures and exceptions arrive here instead, as a Throwable rather than a
            // response object.
            ErrorUtil.errorCode(throwable,mView);
          }
        });
  }

  @Override
  public void hotWord() {
    if (!isViewAttached()) {
      return;
    }
    // showLoading runs before the subscription starts, so the loading state covers the whole
    // request.
    mView.showLoading();

    model.hotWord()
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(mView.bindAutoDispose())
        .subscribe(new Consumer<PaginationResponse<String>>() {
          @Override
          public void accept(PaginationResponse<String> data) {
            if (data.getCode() != ErrorCode.SUCCESS.code()) {
              ErrorUtil.errorCode(data, mView);
            } else {
              mView.hideLoading();
              mView.onHotWordSuccess(data);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            ErrorUtil.errorCode(throwable,mView);
          }
        });
  }
}
