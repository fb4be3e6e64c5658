/*
 * Empty Serializable base; any subclass becomes Java-serializable through it.
 */
package com.valvovel.oceandaddy.player.domain;

import java.io.Serializable;

public class Base implements Serializable {
}
