/*
 * Forwards each contract Model call unchanged to the shared RetrofitClient API and returns the
 * resulting Observable. It does not choose threads, subscribe or check response codes; the
 * presenter does all three.
 */
package com.valvovel.oceandaddy.listeneveryweek.model;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.listeneveryweek.contract.ListenEveryWeekContract;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.MaterialBrowseCntDTO;

import io.reactivex.Observable;

/**
 * Holds no state, so one instance can serve every call its presenter makes.
 */
public class ListenEveryWeekModel implements ListenEveryWeekContract.Model {

    @Override
    public Observable<PaginationResponse<RadioListenBook>> radioBook(int pageNum, int pageSize, int materialParentId) {
        return RetrofitClient.getInstance().getApi().radioBook(pageNum, pageSize, materialParentId);
    }

    @Override
    public Observable<PaginationResponse<AudioSubSet>> audioSubSet(int materialParentId) {
        return RetrofitClient.getInstance().getApi().audioSubSet(materialParentId);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> editEnjoy(MaterialEnjoyDTO materialEnjoyDTO) {
        return RetrofitClient.getInstance().getApi().editEnjoy(materialEnjoyDTO);
    }

    @Override
    public Observable<BaseResponse<NullDataBase>> materialBrowseCount(MaterialBrowseCntDTO materialBrowseCntDTO) {
        return RetrofitClient.getInstance().getApi().materialBrowseCount(materialBrowseCntDTO);
    }
}
