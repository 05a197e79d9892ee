/*
 * isEmpty treats null and zero length as empty. isNumeric accepts anything Float.parseFloat
 * parses, such as " 12 ", "1e3" or "NaN".
 */
package com.nd.hilauncherdev.appsupport;

public final class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNumeric(String str) {
        try {
            Float.parseFloat(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
