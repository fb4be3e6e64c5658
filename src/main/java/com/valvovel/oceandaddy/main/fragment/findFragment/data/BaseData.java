package com.valvovel.oceandaddy.main.fragment.findFragment.data;

import lombok.Data;

/**
 * One row of a sectioned list: type says which section the row shows (each adapter defines its
 * own TYPE_ constants).
 */
@Data
public class BaseData {
    private int type;
}
