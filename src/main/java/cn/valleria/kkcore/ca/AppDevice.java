/*
 * A serializable record of one app installation's device, app, channel and server-time details,
 * with a plain getter and setter per field and no checks or conversions.
 */
package cn.valleria.kkcore.ca;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field makes instances serialized earlier fail to deserialize. String and Date fields
 * start as null.
 */
public class AppDevice implements Serializable {
    private String deviceId; // 来源设备ID
    private String userId; // 用户ID
    private String phoneModel; // 手机型号
    private String manufacturer;
    private String osName; // 操作系统的名称
    private String operatorName;
    private String osVersion; // 操作系统版本
    private String platform; // 来源平台
    private String appVersionCode; // APP版本号
    private String appVersionName; // APP版本名
    /**
     * Both int fields default to 0 when never set, and the setters accept any int without range
     * checks.
     */
    private int jailbreakFlag; // 是否破解
    private int apiVersionCode; // API版本号
    private String appBundleId; // 应用包名
    private String channelId; // 渠道编号
    /**
     * A long, so ids beyond the int range are kept whole; defaults to 0.
     */
    private long adId; //广告位ID
    private Date serverTime; // 服务器时间

    public long getAdId() {
        return adId;
    }

    public int getApiVersionCode() {
        return apiVersionCode;
    }

    public String getAppBundleId() {
        return appBundleId;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getJailbreakFlag() {
        return jailbreakFlag;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns the stored Date reference itself, so changing the returned object changes this
     * record.
     */
    public Date getServerTime() {
        return serverTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setApiVersionCode(int apiVersionCode) {
        this.apiVersionCode = apiVersionCode;
    }

    public void setAppBundleId(String appBundleId) {
        this.appBundleId = appBundleId;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setJailbreakFlag(int jailbreakFlag) {
        this.jailbreakFlag = jailbreakFlag;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Stores the caller's Date without copying it; later changes to that object show up here.
     */
    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
