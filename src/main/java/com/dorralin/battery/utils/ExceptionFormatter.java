package com.dorralin.battery.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an exception into its stack trace text.
 */
public class ExceptionFormatter {
    public static String format(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
