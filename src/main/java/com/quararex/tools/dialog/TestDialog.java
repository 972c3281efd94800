/*
 * Wraps an AlertDialog.Builder with a fixed title; show() builds and displays a new dialog.
 */
package com.quararex.tools.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class TestDialog {

    AlertDialog.Builder dialog;

    public TestDialog(Context c) {
        dialog = new AlertDialog.Builder(c).setTitle("title ..");
    }

    public void show() {
        dialog.show();
    }

}
