/*
 * Reads the system build.prop from the root directory once, when the object is built, and answers
 * every lookup from that snapshot. If the file is missing or cannot be read, newInstance throws
 * IOException.
 */
package com.zenlavex.homemate.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取系统的 build.prop
 */
public class BuildProperties {

    public final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            // Closed in finally so the stream is released even when load throws.
            in.close();
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
