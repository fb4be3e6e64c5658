package com.valvovel.oceandaddy.api.model;

/**
 * Item of the silk bag favourites list; callers read nothing of it.
 */
public class SilkBagEnjoy {
}
