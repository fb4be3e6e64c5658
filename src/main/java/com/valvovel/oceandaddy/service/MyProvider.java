/*
 * Empty subclass of the support-library FileProvider that inherits all of its file-sharing
 * behaviour unchanged.
 */
package com.valvovel.oceandaddy.service;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider{
}
