package com.valvovel.oceandaddy.api.model;

/**
 * Data of course/purchase answers; callers check only the answer's code.
 */
public class OceanCoursePurchase {
}
