/*
 * Body carrying one registration id string.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class RegistrationDto {
    private String registrationId;
}
