/*
 * Orders media entities by their files' last-modified times, and PhotoUtils uses it to sort the
 * combined image and video list.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import com.midatro.llwimclient.android.entity.ImageWallEntity;
import com.midatro.llwimclient.android.util.StringUtils;

import java.io.File;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class MyFileTimeComparator
        implements Comparator<ImageWallEntity>
{

    private Collator collator;

    @Override
    public int compare(ImageWallEntity entity, ImageWallEntity other)
    {
        CollationKey otherKey = null;
        File file;
        CollationKey entityKey;
        if (entity != null && !StringUtils.isEmpty(entity.getFilePath()))
        {
            file = new File(entity.getFilePath());
            entityKey = collator.getCollationKey(Long.toString(file.lastModified()));
        } else
        {
            entityKey = null;
        }
        if (other != null && !StringUtils.isEmpty(other.getFilePath()))
        {
            file = new File(other.getFilePath());
            otherKey = collator.getCollationKey(Long.toString(file.lastModified()));
        }
        if (entityKey != null && otherKey != null)
        {
            return entityKey.compareTo(otherKey);
        } else
        {
            return 0;
        }
    }

    MyFileTimeComparator()
    {
        collator = Collator.getInstance(Locale.CHINA);
    }
}
