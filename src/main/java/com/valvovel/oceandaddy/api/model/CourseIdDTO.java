/*
 * Body holding a list of boxed course ids.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.ArrayList;

import lombok.Data;

@Data
public class CourseIdDTO {
    private ArrayList<Integer> courseIds;
}
