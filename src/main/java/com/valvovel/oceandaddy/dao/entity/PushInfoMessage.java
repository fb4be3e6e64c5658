package com.valvovel.oceandaddy.dao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A stored push message; status 0 unread, 1 read.
 */
@Entity
public class PushInfoMessage {
    @Id(autoincrement = true)
    private Long id;
    @Unique
    private String message;
    private int status;

    @Generated
    public PushInfoMessage(Long id, String message, int status) {
        this.id = id;
        this.message = message;
        this.status = status;
    }

    @Generated
    public PushInfoMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
