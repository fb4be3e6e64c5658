/*
 * An activity with its invitation URL, recommendation and share title texts, and a list of
 * OceanCoupon entries.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

import lombok.Data;

@Data
public class ActivityVo {
    private int id;
    private String invitationUrl;
    private String recommendation;
    private String shareTitle;
    private List<OceanCoupon> couponList;
}
