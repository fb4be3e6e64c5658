/*
 * Lombok data holder that pairs a user, a course and an enjoy type.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CourseEnjoyDTO {

    private String userId;

    private Integer courseId;

    private Integer enjoyType;

}
