package com.valvovel.oceandaddy.api.model;

/**
 * Body of the coupon receiving call; callers send it as it is.
 */
public class ReceiveCouponDto {
}
