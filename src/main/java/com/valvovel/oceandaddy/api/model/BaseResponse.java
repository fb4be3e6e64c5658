package com.valvovel.oceandaddy.api.model;

import com.valvovel.oceandaddy.player.domain.BaseResponse1;

/**
 * Envelope of the APIService answers (code, msg, data): the same envelope as the player's
 * BaseResponse1.
 */
public class BaseResponse<T> extends BaseResponse1<T> {
}
