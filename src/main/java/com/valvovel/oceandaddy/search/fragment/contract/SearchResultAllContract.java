/*
 * Declares the three roles of the search-all screen: a Model that returns one RxJava Observable
 * per network query, a Presenter whose void methods start those queries, and a View that the
 * presenter drives with showLoading, then hideLoading followed by the matching success callback,
 * or error handling when a query fails.
 */
package com.valvovel.oceandaddy.search.fragment.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.player.domain.OceanSong;

import io.reactivex.Observable;

public interface SearchResultAllContract {

  interface View extends RxBaseView {

    void showLoading();

    void hideLoading();

    void onError(BaseErrorBean error);

    void onSuccess(NullDataBase dataBase);

    void onOceanCourseSuccess(PaginationResponse<OceanCourse> data);

    /**
     * songType is the value the presenter's songSearch was called with, so the view can tell which
     * song search a returned page belongs to.
     */
    void onSongSearchSuccess(int songType, PaginationResponse<OceanSong> data);

    void onSearchMatSuccess(PaginationResponse<OceanMaterialParent> data);
  }

  interface Model {

    Observable<NullDataBase> getSearchResultAll(String keywords, String objectMediaIdList);

    Observable<PaginationResponse<OceanCourse>> searchCourse(String keyword, int pageIndex,
        int pageSize);

    Observable<PaginationResponse<OceanMaterialParent>> searchMat(String keyword, int pageIndex,
        int total, int pageSize);

    Observable<PaginationResponse<OceanSong>> songSearch(String keyword, int songType, int total,
        int pageSize);
  }

  interface Presenter {

    void getSearchResultAll(String keywords, String objectMediaIdList);

    void searchCourse(String keyword, int pageIndex, int pageSize);

    void searchMat(String keyword, int pageIndex, int total, int pageSize);

    void songSearch(String keyword, int songType, int total, int pageSize);
  }
}
