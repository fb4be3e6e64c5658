/*
 * Defines the MVP contract for the weekly-listen screen: a View that receives the book-list page,
 * the audio sub-list page, errors and loading signals; a Model whose four network calls each
 * return an RxJava Observable; and a Presenter that the screen calls and that forwards Model
 * results to the View or to a caller's listener. A presenter request is expected to show loading
 * first, then on success hide loading and report the page. The listener-based variants of
 * audioSubSet and editEnjoy report to a callback instead of the View, while still using the View
 * for loading and errors.
 */
package com.valvovel.oceandaddy.listeneveryweek.contract;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.RxBaseView;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.MaterialBrowseCntDTO;
import com.valvovel.oceandaddy.radioStation.contract.RadioStationContract;

import io.reactivex.Observable;

public interface ListenEveryWeekContract {
    /**
     * Callback for the two-argument audioSubSet, so a caller other than the View can receive the
     * sub-list page once the response code is a success.
     */
    interface OnAudioListener {
        void OnAudioInfoSuccess(PaginationResponse<AudioSubSet> audioSubSetPaginationResponse);
    }

    /**
     * The presenter calls these methods after observing on the Android main thread, so
     * implementations can touch widgets directly.
     */
    interface View extends RxBaseView {
        /**
         * 每周一听
         *
         * @param paginationResponse
         */
        void onRadioBookSuccess(PaginationResponse<RadioListenBook> paginationResponse);

        /**
         * 每周一听子列表
         */
        void onAudioSubSetSuccess(PaginationResponse<AudioSubSet> audioSubSetPaginationResponse);

        void onError(BaseErrorBean error);

        void showLoading();

        void hideLoading();
    }

    /**
     * Each method only builds the request Observable; choosing threads and subscribing are left to
     * the presenter.
     */
    interface Model {
        /**
         * 每周一听
         *
         * @param pageNumber
         * @param pageSize
         * @param materialParentId
         */
        Observable<PaginationResponse<RadioListenBook>> radioBook(int pageNumber, int pageSize, int materialParentId);

        /**
         * 每周一听子列表
         *
         * @param materialParentId
         */
        Observable<PaginationResponse<AudioSubSet>> audioSubSet(int materialParentId);

        /**
         * 标记喜欢 or 不喜欢
         *
         * @param materialEnjoyDTO
         */
        Observable<BaseResponse<NullDataBase>> editEnjoy(MaterialEnjoyDTO materialEnjoyDTO);

        /**
         * 记录音频播放次数
         */
        Observable<BaseResponse<NullDataBase>> materialBrowseCount(MaterialBrowseCntDTO materialBrowseCntDTO);

    }

    /**
     * materialBrowseCount has no success callback; on success the View only sees hideLoading.
     */
    interface Presenter {
        /**
         * 每周一听
         *
         * @param pageNumber
         * @param pageSize
         * @param materialParentId
         */
        void radioBook(int pageNumber, int pageSize, int materialParentId);

        /**
         * 每周一听子列表
         *
         * @param materialParentId
         */
        void audioSubSet(int materialParentId);

        /**
         * 每周一听子列表
         *
         * @param materialParentId
         */
        void audioSubSet(int materialParentId, OnAudioListener onAudioListener);

        /**
         * 标记喜欢 or 不喜欢
         *
         * @param materialEnjoyDTO
         */
        void editEnjoy(MaterialEnjoyDTO materialEnjoyDTO, RadioStationContract.EditEnjoyListener editEnjoyListener);

        /**
         * 记录音频播放次数
         *
         * @param materialBrowseCntDTO
         */
        void materialBrowseCount(MaterialBrowseCntDTO materialBrowseCntDTO);

    }
}
