package com.brabeza.spv;

import java.io.File;

/**
 * Facts of the machine the program runs on.
 */
public class AppEnvironment {
    /**
     * @return the folder the settings live in: the system property spv.config, else .spv in the user's home.
     */
    public static String getConfigDirectory() {
        return System.getProperty("spv.config", System.getProperty("user.home") + File.separator + ".spv");
    }
}
