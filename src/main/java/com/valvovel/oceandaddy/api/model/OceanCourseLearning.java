package com.valvovel.oceandaddy.api.model;

/**
 * Superclass of OceanCourseLearningVo; callers read only the subclass's fields.
 */
public class OceanCourseLearning {
}
