/*
 * Payload of ApiStores.isEnjoy holding the user's enjoy flag as an int, default 0.
 */
package com.valvovel.oceandaddy.player.domain;

public class UserLike {

    private int isUserEnjoyed;

    public void setIsUserEnjoyed(int isUserEnjoyed) {
        this.isUserEnjoyed = isUserEnjoyed;
    }

    public int getIsUserEnjoyed() {
        return isUserEnjoyed;
    }
}
