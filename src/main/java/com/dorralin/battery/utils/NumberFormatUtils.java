package com.dorralin.battery.utils;

import java.util.Locale;

/**
 * Number to text with a fixed count of decimals.
 */
public class NumberFormatUtils {

    public static String format(int decimals, double value) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}
