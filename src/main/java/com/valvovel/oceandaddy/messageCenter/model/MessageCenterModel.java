/*
 * Fulfils the message center model by forwarding both requests to the API object held by the
 * RetrofitClient singleton. It returns the resulting observables without subscribing, so the
 * caller picks the threads and the lifetime.
 */
package com.valvovel.oceandaddy.messageCenter.model;

import com.valvovel.oceandaddy.api.model.MsgTypeVo;
import com.valvovel.oceandaddy.api.model.OceanMessagePush;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.messageCenter.contract.MessageCenterContract;

import io.reactivex.Observable;

public class MessageCenterModel implements MessageCenterContract.Model {
    @Override
    public Observable<PaginationResponse<OceanMessagePush>> getMessage(int page, int size, int type) {
        // Arguments are forwarded in the same order the contract declares them.
        return RetrofitClient.getInstance().getApi().getMessage(page, size, type);
    }
    @Override
    public Observable<PaginationResponse<MsgTypeVo>> messageType() {
        return RetrofitClient.getInstance().getApi().messageType();
    }
}
