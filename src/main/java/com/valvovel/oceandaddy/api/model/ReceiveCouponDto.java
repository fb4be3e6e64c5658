package com.valvovel.oceandaddy.api.model;

import java.util.ArrayList;

import lombok.Data;

/**
 * Body of the coupon receiving call: the activity whose coupons are claimed and the coupon ids
 * the dialog still lists (handed back to the dialog on success).
 */
@Data
public class ReceiveCouponDto {
    private int activityId;
    private ArrayList<Integer> couponIds;
}
