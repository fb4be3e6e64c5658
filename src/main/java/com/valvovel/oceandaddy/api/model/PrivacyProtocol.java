package com.valvovel.oceandaddy.api.model;

/**
 * Data of the privacy answers; callers read nothing of it.
 */
public class PrivacyProtocol {
}
