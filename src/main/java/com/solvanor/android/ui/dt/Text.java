package com.solvanor.android.ui.dt;

/**
 * Declares an empty public class with no fields or methods.
 */
public class Text {

}
