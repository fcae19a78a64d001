package com.brabeza.spv;

/**
 * Writes notices and errors to the program's log.
 */
class AppLog {
    static void message(int level, String message) {
        Log.error(message);
    }

    static void error(String message) {
        Log.error(message);
    }
}
