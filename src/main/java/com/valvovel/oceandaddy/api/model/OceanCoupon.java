/*
 * Coupon terms; money values are BigDecimal, so amounts keep exact decimals, and start and end
 * times stay strings.
 */
package com.valvovel.oceandaddy.api.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OceanCoupon {
    private int id;
    private String name;
    private int type;
    private BigDecimal amount;
    private BigDecimal discount;
    private BigDecimal minPoint;
    private int useType;
    private int timeType;
    private int days;
    private String startTime;
    private String endTime;
}
