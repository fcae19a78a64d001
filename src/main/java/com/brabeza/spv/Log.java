package com.brabeza.spv;

/**
 * Writes to the program's log (standard error).
 */
public class Log {
    public static void error(String message) {
        System.err.println(message);
    }

    public static void showMessage(String message) {
        MessageNotifier.showMessage(20, message);
    }
}
