package com.yj.yanjiu.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts for display, e.g. 25000 -> "2.5万元" (getPrice) or "25000元" (getPriceNoMillon).
 */
public class StringUtils {

    public static String getPrice(double price) {
        if (price >= 10000) {
            return format(price / 10000) + "万元";
        }
        return format(price) + "元";
    }

    public static String getPriceNoMillon(double price) {
        return format(price) + "元";
    }

    /**
     * At most two decimals, without trailing zeros.
     */
    private static String format(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
