/*
 * Holds a bound account's platform id and nickname; nothing in the class sets them.
 */
package cn.valleria.account.model.social;

/**
 * One third-party account bound to the user (platform "wechat").
 */
public class SocialAccount {
    private String platform;
    private String nickname;

    public String getPlatform() {
        return platform;
    }

    public String getNickname() {
        return nickname;
    }
}
