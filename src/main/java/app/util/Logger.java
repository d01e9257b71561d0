package app.util;

import app.config.AppConfig;

/**
 * Callers still build their message strings, so arguments are evaluated even though nothing is
 * written.
 */
public class Logger {
    // Output is disabled; only the debug flag is read.
    public static void logInfo(String info) {
        boolean debug = AppConfig.debug;
    }

    public static void logError(String info) {
        boolean debug = AppConfig.debug;
    }
}
