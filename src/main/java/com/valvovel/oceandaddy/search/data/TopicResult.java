package com.valvovel.oceandaddy.search.data;

import lombok.Data;

/**
 * A hot word of a search screen and its 1-based rank (sortId).
 */
@Data
public class TopicResult {
    private String name;
    private int sortId;
}
