package com.valvovel.oceandaddy.myDown.data;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * The downloaded parts of one radio station / listening book (its parent), grouped for the
 * downloads' radio tab; select marks the group in edit mode.
 */
@Data
public class RadioStationDownData {
    private int parentId;
    private String name;
    private String parentName;
    private String parentAvater;
    private String url;
    private int enjoyNum;
    private int isUserEnjoyed;
    private boolean select;
    @Getter(AccessLevel.NONE) @Setter(AccessLevel.NONE)
    private List<RadioStationListData> mRadioStationListData;

    public List<RadioStationListData> getmRadioStationListData() {
        return mRadioStationListData;
    }

    public void setmRadioStationListData(List<RadioStationListData> mRadioStationListData) {
        this.mRadioStationListData = mRadioStationListData;
    }
}
