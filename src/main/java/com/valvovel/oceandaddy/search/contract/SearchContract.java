/*
 * Declares the search contract between model, view and presenter. Model returns paged course
 * results and hot words as RxJava Observables. Presenter starts the same two requests with
 * matching parameters. View receives each success or an error, plus calls to show and hide
 * loading.
 */
package com.valvovel.oceandaddy.search.contract;

import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.PaginationResponse;

import io.reactivex.Observable;

public interface SearchContract {
    interface  Model{
        /**
         * pageNum and pageSize select one page of the results, which comes back as a
         * PaginationResponse of OceanCourse.
         */
        Observable<PaginationResponse<OceanCourse>> search(String word, int subjectType, int pageNum, int pageSize);

        Observable<PaginationResponse<String>> hotWord();
    }

    /**
     * The three overridden methods repeat RxBaseView's error and loading callbacks; the two
     * additions deliver search results and hot words.
     */
    interface View extends RxBaseView{
        @Override
        void onError(BaseErrorBean o);

        @Override
        void hideLoading();

        @Override
        void showLoading();

        void onSuccess(PaginationResponse<OceanCourse> o);

        void onHotWordSuccess(PaginationResponse<String> data);
    }

    interface Presenter{
        void search(String word, int subjectType, int pageNum, int pageSize);

        void hotWord();
    }
}
