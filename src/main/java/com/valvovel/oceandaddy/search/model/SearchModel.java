/*
 * Implements the search screen's Model by forwarding to the RetrofitClient singleton's API:
 * hotWord takes no arguments, and search passes the text, type, current page and page size
 * unchanged, returning the Observable without scheduling.
 */
package com.valvovel.oceandaddy.search.model;

import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.search.contract.SearchContract;

import io.reactivex.Observable;

public class SearchModel implements SearchContract.Model {

  @Override
  public Observable<PaginationResponse<String>> hotWord() {

    return RetrofitClient.getInstance()
        .getApi()
        .hotWord();
  }

  @Override
  public Observable<PaginationResponse<OceanCourse>> search(String searchText, int type,
      int currentPage, int pageSize) {

    return RetrofitClient.getInstance()
        .getApi()
        .search(searchText, type, currentPage, pageSize);
  }
}
