/*
 * Provides int and long counters that never go below zero. Each counter's syncCount adds a signed
 * offset and returns the new total under that instance's lock, so concurrent updates are applied
 * one at a time. syncCount(0) reads the current value.
 */
package com.quararex.libjava.commons.util;

/**
 * 并发计数器
 */

public class ConcurrentCounter {
    private ConcurrentCounter() {

    }

    public static ConcurrentIntCounter createIntCounter(int initialCount) {
        return new ConcurrentIntCounter(initialCount);
    }

    public static ConcurrentLongCounter createLongCounter(long initialCount) {
        return new ConcurrentLongCounter(initialCount);
    }

    public static class ConcurrentIntCounter {
        private int count = 0;

        private ConcurrentIntCounter(int initialCount) {
            syncCount(initialCount);
        }

        public synchronized int syncCount(int offset) {
            count += offset;
            // A result below zero is clamped, so 3 plus -5 gives 0, and a negative initial count
            // starts at 0. An addition that overflows wraps negative and is clamped the same way.
            if (count < 0) {
                count = 0;
            }
            return count;
        }
    }

    public static class ConcurrentLongCounter {
        private long count = 0;

        private ConcurrentLongCounter(long initialCount) {
            syncCount(initialCount);
        }

        public synchronized long syncCount(long offset) {
            count += offset;
            if (count < 0) {
                count = 0;
            }
            return count;
        }
    }
}
