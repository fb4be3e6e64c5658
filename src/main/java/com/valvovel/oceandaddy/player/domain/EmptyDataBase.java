/*
 * Field-less type argument for ApiStores responses whose data is not read.
 */
package com.valvovel.oceandaddy.player.domain;

public class EmptyDataBase {
}
