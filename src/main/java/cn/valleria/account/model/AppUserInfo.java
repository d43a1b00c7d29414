/*
 * Serializable holder for a user's account profile, access and refresh tokens with an expiry time,
 * device ID and password status. It offers plain getters and setters over private fields, plus
 * isRisky, which derives a flag from the password status alone.
 */
package cn.valleria.account.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户信息
 */
public class AppUserInfo implements Serializable {

    /**
     * Password status value meaning no password has been set; isRisky compares against it.
     */
    public static final int PASSWORD_STATUS_NOT_SET = 1;

    private String account; // 账号
    private String headUrl; // 头像
    private String nickname; // 昵称
    private String email; // 邮箱
    private String accessToken; // 访问令牌
    private String refreshToken; // 刷新令牌
    /**
     * The setter stores and the getter returns this same Date object, not a copy.
     */
    private Date expiredTime;
    private String androidID;
    /**
     * Zero until set, since int fields default to 0; only the value 1 is given a meaning here.
     */
    private int passwordStatus; // 密码状态

    /**
     * 账号
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 头像URL
     */
    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * 昵称
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 设置昵称
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 邮箱
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 获取用户令牌
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 刷新授权用的Token
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Token过期时间
     */
    public Date getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Android ID
     */
    public String getAndroidID() {
        return androidID;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    /**
     * 密码状态
     * 1 未设置
     */
    public int getPasswordStatus() {
        return passwordStatus;
    }

    /**
     * Any int is accepted without a range check; only 1 changes what isRisky returns.
     */
    public void setPasswordStatus(int passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    /**
     * 检查用户是否有风险
     */
    public boolean isRisky() {
        // Example: a status of 1 gives true, while 0 (the default) or any other value gives false.
        return passwordStatus == PASSWORD_STATUS_NOT_SET;
    }
}
