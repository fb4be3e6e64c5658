/*
 * Empty implementation of the contract's model interface, adding no members.
 */
package com.valvovel.oceandaddy.myDown.model;

import com.valvovel.oceandaddy.myDown.contract.MyDownContract;

public class MyDownModel implements MyDownContract.Model {
}
