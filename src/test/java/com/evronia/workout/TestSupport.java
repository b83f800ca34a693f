package com.evronia.workout;

import java.lang.reflect.Field;
import java.util.function.IntConsumer;

/**
 * The app keeps singletons in static fields, which outlive one test's application under
 * Robolectric: tests clear the ones they use.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Sets a static field to null through reflection, private ones included, so the next
     * getInstance() builds a fresh object. The field must be static; a misspelt or missing name
     * fails the test instead of being skipped.
     */
    public static void clearStatic(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs body on two threads at once, given 0 and 1; gives what either threw, or null. */
    public static Throwable onTwoThreads(IntConsumer body) throws InterruptedException {
        // One slot for both threads: if both throw, only the last write is kept. Reading it after
        // join() sees whatever either thread wrote.
        Throwable[] failed = new Throwable[1];
        Thread[] threads = new Thread[2];
        for (int t = 0; t < threads.length; t++) {
            int n = t;
            threads[t] = new Thread(() -> {
                try {
                    body.accept(n);
                } catch (Throwable e) {
                    failed[0] = e;
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        return failed[0];
    }
}
