package app.support;

import com.blankj.utilcode.util.r_2;

public class BlankChecker {

    public static Boolean isBlank(String value) {
        return r_2.a(value) || value.trim().length() == 0;
    }
}
