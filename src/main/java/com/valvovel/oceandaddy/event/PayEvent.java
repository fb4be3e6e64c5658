package com.valvovel.oceandaddy.event;

/**
 * Sent when a payment comes back.
 */
public class PayEvent {
}
