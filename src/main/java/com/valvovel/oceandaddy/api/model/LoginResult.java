/*
 * Login response combining user profile, auth token, current baby, file storage settings, share
 * URL and new-user flags. Public fields and hand-written accessors sit alongside Lombok @Data,
 * which generates only the accessors not already written.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class LoginResult {

    public String userId;

    public String mobile;

    //1手机注册，2微信注册
    public Integer registerType;

    public String nickName;

    public String avatarUrl;

    public Integer sex;

    public String token;

    public OceanBaby currentBaby;

    public FileConfig fileConfig;

    public void setFileConfig(FileConfig fileConfig) {
        this.fileConfig = fileConfig;
    }

    public FileConfig getFileConfig() {
        return fileConfig;
    }

    public String h5ShareUrl;

    //当hasBaby=2时，为1
    private int isNewUser = 2;

    /**
     * isNewUser starts at 2 on every new instance and keeps that value unless this setter is
     * called.
     */
    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * Starts at 1 on every new instance until setIsJoinNewUserAct changes it.
     */
    private int isJoinNewUserAct = 1;

    public void setIsJoinNewUserAct(int isJoinNewUserAct) {
        this.isJoinNewUserAct = isJoinNewUserAct;
    }

    public int getIsJoinNewUserAct() {
        return isJoinNewUserAct;
    }

    public void setH5ShareUrl(String h5ShareUrl) {
        this.h5ShareUrl = h5ShareUrl;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public int getIsNewUser(){
        return isNewUser;
    }

    /**
     * Stored as a String, so any date formatting happens before it is set.
     */
    private String createTime;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
