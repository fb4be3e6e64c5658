/*
 * Body holding a list of boxed enjoy ids.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.ArrayList;

import lombok.Data;

@Data
public class SongEnjoyIdDto {
    private ArrayList<Integer> enjoyIds;
}
