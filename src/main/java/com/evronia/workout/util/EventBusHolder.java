package com.evronia.workout.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazily creates one shared EventBus; this is not synchronized.
 */
public class EventBusHolder {
    private static EventBus instance;

    public static EventBus getInstance() {
        // The bus is created on the first call only, and later calls return that same bus.
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }
}
