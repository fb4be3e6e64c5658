/*
 * Presenter for the recording screen. BasePresenter connects it to the view, and it builds its
 * model on creation. It does no work beyond that.
 */
package com.valvovel.oceandaddy.myRecording.presenter;

import com.valvovel.oceandaddy.api.base.BasePresenter;
import com.valvovel.oceandaddy.myRecording.contract.MyRecordingContract;
import com.valvovel.oceandaddy.myRecording.model.MyRecordingModel;

public class MyRecordingPresenter extends BasePresenter<MyRecordingContract.View> implements MyRecordingContract.Presenter {
    /**
     * A new MyRecordingModel is created for each presenter; it has no methods to call.
     */
    private MyRecordingContract.Model model = new MyRecordingModel();
    public MyRecordingPresenter() {
        
    }

}
