/*
 * String helpers; isBlank counts only null and empty text as blank, so a single space is not
 * blank.
 */
package de.telsaren.util;

public enum StringUtils {
    ;

    public static boolean isBlank(String text) {
        return text == null || text.length() == 0;
    }
}
