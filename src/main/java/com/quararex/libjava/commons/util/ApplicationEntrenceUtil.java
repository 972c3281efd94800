/*
 * Prints command-line usage text to standard output. UsageUtil keeps the usage segments given to
 * its constructor. Each public printUsage variant starts a fresh StringBuilder and may write error
 * messages into it first. The segments are then appended in order, and the whole text is printed
 * in one println.
 */
package com.quararex.libjava.commons.util;

import com.quararex.libjava.commons.constant.SymbolConstants;

/**
 * 应用入口工具类
 */

public class ApplicationEntrenceUtil {
    private ApplicationEntrenceUtil() {

    }

    public static class UsageUtil {
        // 使用方法说明分段
        private String[] defaultUsageSegments = null;

        public UsageUtil(String defaultUsageSegment) {
            setDefaultUsageSegments(new String[]{defaultUsageSegment});
        }

        public UsageUtil(String[] defaultUsageSegments) {
            setDefaultUsageSegments(defaultUsageSegments);
        }

        private void setDefaultUsageSegments(String[] defaultUsageSegments) {
            this.defaultUsageSegments = defaultUsageSegments;
        }

        /**
         * Segments are joined with no separator, so any spacing or line breaks must be inside the
         * segments themselves. defaultUsageSegments must not be null here.
         */
        private void printUsage(StringBuilder usageBuilder) {
            for (int i = 0; i < defaultUsageSegments.length; i++) {
                usageBuilder.append(defaultUsageSegments[i]);
            }
            String usage = usageBuilder.toString();
            System.out.println(usage);
        }

        public void printUsage() {
            printUsage(new StringBuilder());
        }

        private void printUsage(StringBuilder usageBuilder, String errorMessageDelimiter, String... errorMessages) {
            if (errorMessages != null && !"".equals(errorMessages)) {
                if (errorMessageDelimiter == null) {
                    errorMessageDelimiter = "";
                }
                int i = 0;
                // Null and empty messages are skipped, but the delimiter follows each kept one,
                // including the last. With delimiter "\n" and messages "a", null, "b" the prefix
                // is "a\nb\n", followed by the line break added below.
                for (; i < errorMessages.length; ++i) {
                    String errorMessage = errorMessages[i];
                    if (errorMessage != null && !"".equals(errorMessage)) {
                        usageBuilder.append(errorMessage);
                        usageBuilder.append(errorMessageDelimiter);
                    }
                }
                // i always ends equal to errorMessages.length, so the line break is added whenever
                // the array has any element, even if every element was skipped.
                if (i > 0) {
                    usageBuilder.append(SymbolConstants.NEW_LINE);
                }
            }
            printUsage(usageBuilder);
        }

        public void printUsage(String errorMessage) {
            printUsage(new StringBuilder(), null, errorMessage);
        }

        public void printUsageLineByLine(String... errorMessages) {
            printUsage(new StringBuilder(), SymbolConstants.NEW_LINE, errorMessages);
        }

        public void printUsageAppending(String... errorMessages) {
            printUsage(new StringBuilder(), null, errorMessages);
        }
    }
}
