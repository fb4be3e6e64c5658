/*
 * Order body; couponHistoryId is boxed, and when null, Gson as RetrofitClient builds it (no
 * serializeNulls) leaves it out of the JSON.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OrderDto {
    private int goodsId;
    private int goodsType;
    private int payType;
    private int channel;
    private Integer couponHistoryId;
}
