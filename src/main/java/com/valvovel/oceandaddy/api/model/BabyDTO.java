/*
 * Baby record with string ids, name, birth date text, an int gender code and an avatar URL.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class BabyDTO {
    private String babyId;
    private String userId;
    private String babyName;
    private String birthDate;
    private int gender;
    private String avatarUrl;
}
