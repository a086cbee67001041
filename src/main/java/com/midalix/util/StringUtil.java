package com.midalix.util;

import java.math.BigDecimal;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A count of zero counts as empty.
     */
    public static boolean isEmpty(int value) {
        return value == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Drops the trailing zeros of a decimal text: "2.500000" gives "2.5", "3.000000" gives "3".
     */
    public static String hideZerro(String str) {
        if (isEmpty(str)) {
            return str;
        }
        return new BigDecimal(str).stripTrailingZeros().toPlainString();
    }
}
