package com.evronia.workout;

import java.lang.reflect.Field;

/**
 * The app keeps singletons in static fields, which outlive one test's application under
 * Robolectric: tests clear the ones they use.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void clearStatic(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
