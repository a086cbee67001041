/*
 * Loads config.properties from the root of the class path once, when the class is first used, and
 * answers lookups through getValue. A missing file leaves the properties empty, so every key
 * returns null. A read error is logged, not thrown.
 */
package com.midalix.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Settings read once from config.properties on the class path.
 */
public class Config {

    private static final Logger logger = Logger.getLogger(Config.class);

    private static final Properties properties = new Properties();

    static {
        try (InputStream in = Config.class.getResourceAsStream("/config.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            logger.error("config.properties could not be read", e);
        }
    }

    public static String getValue(String key) {
        return properties.getProperty(key);
    }
}
