package com.valvovel.oceandaddy.growthAssessment;

import lombok.Data;

/**
 * One option of an evaluation topic, parsed from the topic's optionArray; select is the user's
 * choice on the form.
 */
@Data
public class EvaluationContent {
    private String optionName;
    private int score;
    private boolean select;
}
