package com.evronia.workout.config;

/**
 * Global static settings; only defaultTargetSteps has an explicit default (6000 steps), the rest start at
 * false or 0.
 */
public class AppConfig
{
    public static boolean enabled = false;

    public static int totalKcal;

    public static int totalExerciseSeconds;

    public static int defaultTargetSteps = 6000;
}
