/*
 * Appends the runtime package name to two store page bases. Package names hold only letters,
 * digits, underscores and dots, so no URL encoding is needed.
 */
package util;

import com.blankj.utilcode.util.AppUtils;

/**
 * Store pages of this app, built from its package name.
 */
public final class AppStoreInfo {
    public static String tencentStoreUrl() {
        return "https://a.app.qq.com/o/simple.jsp?pkgname=" + AppUtils.getAppPackageName();
    }

    public static String xiaomiStoreUrl() {
        return "https://app.mi.com/details?id=" + AppUtils.getAppPackageName();
    }
}
