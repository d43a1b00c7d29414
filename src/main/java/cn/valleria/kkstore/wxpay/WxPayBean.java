/*
 * Read-only holder of the parameters of a WeChat pay request; there are only getters, so values
 * arrive from whoever parses the order data.
 */
package cn.valleria.kkstore.wxpay;

/**
 * The WeChat pay request's fields as the order's extra data carries them.
 */
public class WxPayBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Holds the request's package parameter; the field is named packageValue because package is a
     * Java keyword.
     */
    private String packageValue;
    private String nonceStr;
    /**
     * Kept as a String, not a number.
     */
    private String timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
