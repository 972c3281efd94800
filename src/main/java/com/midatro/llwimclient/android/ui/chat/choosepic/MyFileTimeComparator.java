package com.midatro.llwimclient.android.ui.chat.choosepic;

import com.midatro.llwimclient.android.entity.ImageWallEntity;
import com.midatro.llwimclient.android.util.StringUtils;

import java.io.File;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders media entities by the last-modified time of their files.
 */
class MyFileTimeComparator
        implements Comparator<ImageWallEntity>
{

    private Collator collator;

    @Override
    public int compare(ImageWallEntity imagewallentity, ImageWallEntity imagewallentity1)
    {
        CollationKey otherKey = null;
        File file;
        CollationKey collationkey;
        if (imagewallentity != null && !StringUtils.isEmpty(imagewallentity.getFilePath()))
        {
            file = new File(imagewallentity.getFilePath());
            // The timestamp is compared as text through the collator, not as a number. A missing
            // file has lastModified 0, which becomes "0".
            collationkey = collator.getCollationKey(Long.toString(file.lastModified()));
        } else
        {
            collationkey = null;
        }
        if (imagewallentity1 != null && !StringUtils.isEmpty(imagewallentity1.getFilePath()))
        {
            file = new File(imagewallentity1.getFilePath());
            otherKey = collator.getCollationKey(Long.toString(file.lastModified()));
        }
        // An entity that is null or has an empty path compares equal to everything, so its place
        // after sorting depends on the sort algorithm.
        if (collationkey != null && otherKey != null)
        {
            return collationkey.compareTo(otherKey);
        } else
        {
            return 0;
        }
    }

    MyFileTimeComparator()
    {
        // Collator for the Chinese locale.
        collator = Collator.getInstance(Locale.CHINA);
    }
}
