/*
 * Holds symbols written as regular-expression patterns, for APIs such as String.split, where a
 * bare metacharacter would change what is matched.
 */
package com.quararex.libjava.commons.constant;

/**
 * 符号正则常量类
 */

public class SymbolRegexConstants {
    private SymbolRegexConstants() {

    }

    public static final String LINE_SLANT = "/";

    /**
     * Four backslashes in source make a two-character string, which the regex engine reads as one
     * literal backslash.
     */
    public static final String LINE_BACK_SLANT = "\\\\";

    public static final String LINE_VERTICAL_VIRGULE = "\\|";

    public static final String LINE_TRANSVERSE_MIDDLE = "-";

    public static final String LINE_TRANSVERSE_UNDER = "_";

    public static final String LINE_WAVE = "~";

    /**
     * Plus, star, dot and vertical bar are escaped because they are regex operators. Slash,
     * hyphen, comma, underscore and tilde match themselves outside a character class, so they stay
     * bare.
     */
    public static final String OPERATIONAL_CHARACTER_PLUS = "\\+";

    public static final String OPERATIONAL_CHARACTER_MINUS = "-";

    public static final String OPERATIONAL_CHARACTER_MULTIPLE = "\\*";

    public static final String OPERATIONAL_CHARACTER_DIVISION = LINE_SLANT;

    public static final String PUNCTUATION_DOT = "\\.";

    public static final String PUNCTUATION_COMMA = ",";
}
