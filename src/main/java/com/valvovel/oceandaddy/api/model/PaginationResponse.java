package com.valvovel.oceandaddy.api.model;

import com.valvovel.oceandaddy.player.domain.BaseResponseList;

import lombok.Getter;

/**
 * Envelope of the APIService list answers: the player's list envelope (code, msg, the page's items
 * in data) plus the page count and the total.
 */
@Getter
public class PaginationResponse<T> extends BaseResponseList<T> {
    private int totalPage;
    private Long total;
}
