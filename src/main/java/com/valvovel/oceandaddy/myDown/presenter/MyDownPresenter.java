/*
 * Presenter typed to the contract's view through BasePresenter; its constructor creates the model
 * it holds, and it adds no other behavior.
 */
package com.valvovel.oceandaddy.myDown.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.myDown.contract.MyDownContract;
import com.valvovel.oceandaddy.myDown.model.MyDownModel;

public class MyDownPresenter extends BasePresenter<MyDownContract.View> implements MyDownContract.Presenter {

    private MyDownContract.Model model;

    public MyDownPresenter() {
        model = new MyDownModel();
    }

}
