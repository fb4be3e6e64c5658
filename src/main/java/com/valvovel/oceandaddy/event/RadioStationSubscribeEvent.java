/*
 * Mutable event payload of three int values, read and written through plain accessors with no
 * validation. Each value defaults to 0.
 */
package com.valvovel.oceandaddy.event;

public class RadioStationSubscribeEvent {
    private int isUserEnjoyed;
    private int materialId;

    private int enjoyNum;

    public int getIsUserEnjoyed() {
        return isUserEnjoyed;
    }

    public void setIsUserEnjoyed(int isUserEnjoyed) {
        this.isUserEnjoyed = isUserEnjoyed;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setEnjoyNum(int enjoyNum) {
        this.enjoyNum = enjoyNum;
    }

    public int getEnjoyNum() {
        return enjoyNum;
    }
}
