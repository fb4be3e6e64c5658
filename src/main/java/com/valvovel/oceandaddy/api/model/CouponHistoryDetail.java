/*
 * An int id paired with the OceanCoupon it holds.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CouponHistoryDetail {
    private int id;
    private OceanCoupon coupon;
}
