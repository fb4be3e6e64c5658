package com.valvovel.oceandaddy.main.fragment.collegeFragment.data;

import lombok.Data;

/**
 * A recommended course card: cover url, name, label, age range and learner count (in 万).
 */
@Data
public class BabiesMustLearn {
    private String url;
    private String name;
    private String label;
    private String ageRange;
    private int studentsNumber;
}
