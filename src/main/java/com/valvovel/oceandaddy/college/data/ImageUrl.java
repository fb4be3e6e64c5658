/*
 * Holds one image URL string, read and written through a getter and setter.
 */
package com.valvovel.oceandaddy.college.data;

public class ImageUrl {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
