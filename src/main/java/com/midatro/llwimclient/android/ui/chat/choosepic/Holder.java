/*
 * Caches one grid cell's child views so that a recycled cell, read back from its view tag, skips
 * repeated lookups.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class Holder {

    ImageView id_item_image;
    ImageButton id_item_select;
    ImageView videoIcon;
    TextView videoSize;
    final PhotoAdapter adapter;

    Holder(PhotoAdapter photoadapter) {
        adapter = photoadapter;
    }
}
