/*
 * Static string helpers for lenient integer extraction, dp-to-pixel conversion, and blank, decimal
 * and path checks that treat the text "null" like an empty value.
 */
package app.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class StringUtils {

    /**
     * get Integer number parsed from string
     *
     * @param value from where to extract Integer number
     * @return Integer. If there no number in the string, throw a
     * NumberFormatException or NullPointerException
     */
    public static int parseInt(String value) {
        // Skips non-digits at both ends and parses what lies between. "abc12de" gives 12 and "-5"
        // gives 5. "1a2" and values beyond Integer.MAX_VALUE throw a message-less
        // NumberFormatException.
        int begin = 0;
        while (begin < value.length() && !Character.isDigit(value.charAt(begin))) {
            begin++;
        }
        int end = value.length();
        while (end > 0 && !Character.isDigit(value.charAt(end - 1))) {
            end--;
        }
        if (end <= begin) {
            throw new NumberFormatException();
        }
        try {
            return Integer.parseInt(value.substring(begin, end));
        } catch (NumberFormatException e) {
            throw new NumberFormatException();
        }
    } // parseInt

    public static int dpToPx(float dp) {
        // The result is truncated, so 1.5dp at density 1.0 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static boolean isBlank(String str) {
        if (str == null || "null".equalsIgnoreCase(str) || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only space, tab, CR and LF count as blank; a form feed, for example, makes the
            // string non-blank.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static boolean isDecimal(String str) {
        if (isBlank(str))
            return false;
        // A dot is required: "-3.25", "+.5" and "7." match, while "5" and "." do not.
        if (str.trim().matches("(\\-|\\+){0,1}\\d*\\.\\d+")
                || str.trim().matches("(\\-|\\+){0,1}\\d+\\."))
            return true;
        return false;
    }

    /**
     * 路径是否为空字符或含有NULL字符串
     */
    public static boolean isBlankPath(CharSequence str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        }
        if (str.toString().contains("/")) {
            // Only the part from the last slash is checked, so "/a/null.png" is blank but
            // "/null/a.png" is not.
            String str2 = str.toString().substring(str.toString().lastIndexOf("/"));
                if (str2.contains("null")) {
                    return true;
                }
        }
        //判断最后一位是否带"/"
        if (str != null && str.length() > 1 && "/".equalsIgnoreCase(str.subSequence(str.length() - 1, str.length()).toString())) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

}
