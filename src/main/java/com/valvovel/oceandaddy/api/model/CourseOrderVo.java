/*
 * Order view that extends OceanOrder with an attached course, adding only these accessors because
 * it has no Lombok annotation.
 */
package com.valvovel.oceandaddy.api.model;

public class CourseOrderVo extends OceanOrder {
    private OceanCourse course;

    public void setCourse(OceanCourse course){
        this.course=course;
    }

    public OceanCourse getCourse() {
        return course;
    }
}
