/*
 * Reports whether a string is null, empty or only whitespace.
 */
package app.support;

import com.blankj.utilcode.util.StringUtils;

public class BlankChecker {

    public static Boolean isBlank(String value) {
        return StringUtils.isEmpty(value) || value.trim().length() == 0;
    }
}
