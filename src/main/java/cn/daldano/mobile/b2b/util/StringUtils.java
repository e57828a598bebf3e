package cn.daldano.mobile.b2b.util;

public class StringUtils {

    /**
     * null becomes "", so it never shows as the text "null".
     */
    public static String replaceNull(String s) {
        return s == null ? "" : s;
    }
}
