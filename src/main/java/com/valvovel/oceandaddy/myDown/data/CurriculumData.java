package com.valvovel.oceandaddy.myDown.data;

import lombok.Data;

/**
 * A downloaded course as the downloads' course tab lists it: name, size (MB) and cover url;
 * select marks it in edit mode.
 */
@Data
public class CurriculumData {
    private String name;
    private String size;
    private String url;
    private boolean select;
}
