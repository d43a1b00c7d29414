/*
 * Converts between date strings and epoch milliseconds using two shared formatters, one for dates
 * alone and one for dates with time of day.
 */
package app.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * A string that does not parse is logged and yields 0, so callers cannot tell it from the
     * epoch itself.
     */
    public static long parseMillis(String date) {
        long ret = 0;
        try {
            ret = DATE_FORMAT.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Any time of day in the input is dropped, so every millisecond of one local day gives the
     * same string.
     */
    public static String formatDate(Long millis) {
        Date date = new Date(millis);
        return DATE_FORMAT.format(date);
    }

    public static String formatDateTime(Long millis) {
        Date date = new Date(millis);
        return DATE_TIME_FORMAT.format(date);
    }

}
