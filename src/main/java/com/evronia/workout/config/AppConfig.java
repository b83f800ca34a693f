package com.evronia.workout.config;

/**
 * Global static settings; only timeoutMillis has an explicit default (6000 ms), the rest start at
 * false or 0.
 */
public class AppConfig
{
    public static boolean enabled = false;

    public static int cacheSize;

    public static int maxConnections;

    public static int timeoutMillis = 6000;
}
