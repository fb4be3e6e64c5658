/*
 * Runs the editEnjoy request for an attached view. It shows loading and subscribes to the model's
 * Observable off the main thread. Back on the main thread, failures go to ErrorUtil, which shows
 * the error and hides loading; on success it hides loading and fires the caller's callback.
 */
package com.valvovel.oceandaddy.tikTok.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ErrorCode;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.tikTok.contract.TikTokContract;
import com.valvovel.oceandaddy.tikTok.model.TikTokModel;
import com.valvovel.oceandaddy.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TikTokPresenter extends BasePresenter<TikTokContract.View> implements TikTokContract.Presenter {
    private TikTokContract.Model model;

    public TikTokPresenter (){
        this.model = new TikTokModel();
    }
    @Override
    public void editEnjoy(MaterialEnjoyDTO materialEnjoyDTO, TikTokContract.EditEnjoyCallBack editEnjoyCallBack) {

        // With no attached view the request is never sent, loading is not shown and the callback
        // never fires.
        if (!isViewAttached()) return;
        mView.showLoading();
        // Network work and unsubscription run on the io scheduler, and results are delivered on
        // the main thread so mView can be touched from the consumers.
        model.editEnjoy(materialEnjoyDTO)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NullDataBase>>() {
                    @Override
                    public void accept(BaseResponse<NullDataBase> materialListBaseResponse) throws Exception {
                        // A response that arrives but carries a non-success code counts as a
                        // failure, and the callback is skipped.
                        if (materialListBaseResponse.getCode()!= ErrorCode.SUCCESS.code()){
                            ErrorUtil.errorCode(materialListBaseResponse, mView);
                        }else {
                            mView.hideLoading();
                            if(editEnjoyCallBack!=null){
                                editEnjoyCallBack.onEditEnjoyCallSuccess(materialEnjoyDTO);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorUtil.errorCode(throwable, mView);
                    }
                });
    }

}
