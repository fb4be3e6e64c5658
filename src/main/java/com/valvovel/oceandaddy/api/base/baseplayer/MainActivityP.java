package com.valvovel.oceandaddy.api.base.baseplayer;

/**
 * Base of the main (tab) screen; it behaves like every other BaseActivityP screen.
 */
public abstract class MainActivityP extends BaseActivityP {
}
