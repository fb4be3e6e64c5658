/*
 * Order record: serial string, int pay type and status codes, BigDecimal total, coupon and paid
 * amounts, and times as text.
 */
package com.valvovel.oceandaddy.api.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OceanOrder {
    private String orderSn;
    private int payType;
    private int payStatus;
    private BigDecimal totalAmount;
    private BigDecimal couponAmount;
    private BigDecimal payAmount;
    private String createTime;
    private String payTime;
}
