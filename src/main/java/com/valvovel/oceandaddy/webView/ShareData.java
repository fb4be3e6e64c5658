package com.valvovel.oceandaddy.webView;

import lombok.Data;

/**
 * What a web page asks to share through JsShareOperation.share: title (name), description (note),
 * page url, activity id and thumbnail (pic).
 */
@Data
public class ShareData {
    private String name;
    private String note;
    private String url;
    private String id;
    private String pic;
}
