package com.valvovel.oceandaddy.api.base;

import com.valvovel.oceandaddy.player.domain.EmptyDataBase;

/**
 * Type argument for APIService answers whose data carries nothing; the same empty payload as the
 * player's EmptyDataBase.
 */
public class NullDataBase extends EmptyDataBase {
}
