/*
 * Model for the recording screen; it holds no state and no operations.
 */
package com.valvovel.oceandaddy.myRecording.model;

import com.valvovel.oceandaddy.myRecording.contract.MyRecordingContract;

public class MyRecordingModel implements MyRecordingContract.Model {
    public MyRecordingModel() {
    }
}
