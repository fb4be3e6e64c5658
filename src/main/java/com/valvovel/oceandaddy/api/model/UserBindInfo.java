/*
 * Binding entry: int type, an int isBound flag and a name.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class UserBindInfo {
    private int type;
    private int isBound;
    private String name;
}
