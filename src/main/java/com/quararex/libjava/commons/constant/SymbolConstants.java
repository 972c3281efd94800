/*
 * Holds single-character symbols as plain strings for building text. They are not escaped for
 * regular expressions; SymbolRegexConstants holds the escaped forms for that use.
 */
package com.quararex.libjava.commons.constant;

/**
 * 符号常量类
 */

public class SymbolConstants {
    private SymbolConstants() {

    }

    public static final String TAB = "\t";

    /**
     * ENTER is a carriage return only; a Windows-style line break is ENTER followed by NEW_LINE.
     */
    public static final String ENTER = "\r";

    public static final String NEW_LINE = "\n";

    public static final String PUNCTUATION_DOT = ".";

    public static final String PUNCTUATION_COMMA = ",";

    public static final String LINE_SLANT = "/";

    public static final String LINE_BACK_SLANT = "\\";

    public static final String LINE_VERTICAL_VIRGULE = "|";

    public static final String LINE_TRANSVERSE_MIDDLE = "-";

    public static final String LINE_TRANSVERSE_UNDER = "_";

    public static final String LINE_WAVE = "~";

    public static final String OPERATIONAL_CHARACTER_PLUS = "+";

    /**
     * This has the same text as LINE_TRANSVERSE_MIDDLE, and OPERATIONAL_CHARACTER_DIVISION reuses
     * LINE_SLANT, so each of these pairs compares equal.
     */
    public static final String OPERATIONAL_CHARACTER_MINUS = "-";

    public static final String OPERATIONAL_CHARACTER_MULTIPLE = "*";

    public static final String OPERATIONAL_CHARACTER_DIVISION = LINE_SLANT;

    public static final String EXCLAMATION = "!";

    public static final String QUESTION = "?";
}
