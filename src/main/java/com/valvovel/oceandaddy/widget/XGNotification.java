package com.valvovel.oceandaddy.widget;

import lombok.Getter;
import lombok.Setter;

/**
 * A shown XG push notification, as NotificationService saves it.
 */
@Getter
@Setter
public class XGNotification {
    private long msg_id;
    private String title;
    private String content;
    private int notificationActionType;
    private String activity;
    //yyyy-MM-dd HH:mm:ss
    private String update_time;
}
