/*
 * Extends a course learning record with its course, the full chapter list and the last chapter,
 * through Lombok getters and setters.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OceanCourseLearningVo extends OceanCourseLearning {
    //课程信息
    private OceanCourse course;
    //所有的课程列表
    private List<CourseChapterVo> chapters;
    private CourseChapterVo lastChapter;
}
