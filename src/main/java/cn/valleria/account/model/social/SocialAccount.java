package cn.valleria.account.model.social;

/**
 * One third-party account bound to the user (platform "wechat").
 */
public class SocialAccount {
    private long accountId;
    private String platform;
    private String openId;
    private String nickname;

    public long getAccountId() {
        return accountId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }
}
