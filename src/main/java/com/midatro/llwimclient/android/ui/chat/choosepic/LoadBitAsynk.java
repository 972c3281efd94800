/*
 * Decodes a bitmap downsampled toward 200 by 200 on a background thread, then hands it with its
 * target view to a callback.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;

public class LoadBitAsynk extends AsyncTask<String, Integer, Bitmap>
{

    ImgCallBack icb;
    ImageView imageView;
    final PhotoUtils photoUtils;

    @Override
    protected Bitmap doInBackground(String... paths)
    {
        Bitmap bitmap = null;
        int i = 0;
        if (paths != null)
        {
            try
            {
                // Each path is decoded in turn and overwrites the previous bitmap, so only the
                // last path's result is returned; a missing file ends the loop and keeps whatever
                // was decoded before it.
                for (; i < paths.length; i++)
                {
                    bitmap = photoUtils.getPathBitmap(Uri.fromFile(new File(paths[i])), 200, 200);
                }

            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);
        // The callback is skipped when nothing was decoded.
        if (bitmap != null)
        {
            icb.resultImgCall(imageView, bitmap);
        }
    }

    LoadBitAsynk(PhotoUtils photoutils, ImageView imageview, ImgCallBack imgcallback)
    {
        super();
        photoUtils = photoutils;
        imageView = imageview;
        icb = imgcallback;
    }
}
