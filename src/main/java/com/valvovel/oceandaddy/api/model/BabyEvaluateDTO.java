/*
 * Evaluation body: baby id, int item id and evaluate type, and the result as text.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class BabyEvaluateDTO {
    private String babyId;
    private int itemId;
    private int evaluateType;
    private String evalResult;
}
