/*
 * Implements the search-all Model by forwarding each call, with its arguments unchanged, to the
 * API obtained from the RetrofitClient singleton and returning that Observable as is; no threading
 * or error handling is applied here, and the presenter adds both.
 */
package com.valvovel.oceandaddy.search.fragment.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.search.fragment.contract.SearchResultAllContract;

import io.reactivex.Observable;

public class SearchResultAllModel implements SearchResultAllContract.Model {

  @Override
  public Observable<NullDataBase> getSearchResultAll(String keywords, String objectMediaIdList) {
    return RetrofitClient.getInstance()
        .getApi()
        .getSearchResultAll(keywords, objectMediaIdList);
  }

  @Override
  public Observable<PaginationResponse<OceanCourse>> searchCourse(String keyword, int pageIndex,
      int pageSize) {
    return RetrofitClient.getInstance()
        .getApi()
        .searchCourse(keyword, pageIndex, pageSize);
  }

  @Override
  public Observable<PaginationResponse<OceanMaterialParent>> searchMat(String keyword,
      int pageIndex, int total, int pageSize) {
    return RetrofitClient.getInstance()
        .getApi()
        .searchMat(keyword, pageIndex, total, pageSize);
  }

  /**
   * Unlike searchMat there is no page index: the song type, total and page size are the only
   * paging inputs sent.
   */
  @Override
  public Observable<PaginationResponse<OceanSong>> songSearch(String keyword, int songType,
      int total, int pageSize) {
    return RetrofitClient.getInstance()
        .getApi()
        .songSearch(keyword, songType, total, pageSize);
  }
}
