/*
 * Builds the media picker's data from MediaStore: it reads image and video file paths, wraps them
 * as entities typed 0 for image and 1 for video, sorts them by modification time and groups them
 * by parent folder name. It also decodes downsampled bitmaps, directly or on a background
 * LoadBitAsynk that calls getPathBitmap and reports through an ImgCallBack. Queries and stream
 * opens all go through the Context given to the constructor.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.midatro.llwimclient.android.entity.ImageFileTraversalEntity;
import com.midatro.llwimclient.android.entity.ImageWallEntity;
import com.midatro.llwimclient.android.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PhotoUtils
{

    Context context;
    private static final String TAG;

    public PhotoUtils(Context context)
    {
        this.context = context;
    }

    /**
     * Images are added first, then videos, and the sort then interleaves them by modification
     * time.
     */
    public List<ImageWallEntity> listAllMediaDir()
    {
        List<ImageWallEntity> list;
        Iterator<String> iterator;
        list = new ArrayList<ImageWallEntity>();
        iterator = listAllImagedir().iterator();
        ImageWallEntity imagewallentity;
        while (iterator.hasNext()) 
        {
            imagewallentity = new ImageWallEntity();
            // type 0: image
            imagewallentity.setType(0);
            String imagePath = iterator.next();
            imagewallentity.setFilePath(imagePath);
            imagewallentity.setFileName(StringUtils.getImageFileName(imagePath));
            list.add(imagewallentity);
        }
        iterator = listAllVideodir().iterator();
        while (iterator.hasNext()) 
        {
            imagewallentity = new ImageWallEntity();
            // type 1: video
            imagewallentity.setType(1);
            String videoPath = iterator.next();
            imagewallentity.setFilePath(videoPath);
            imagewallentity.setFileName(StringUtils.getVideoFileName(videoPath));
            list.add(imagewallentity);
        }
        listSortByFileTime(list);
        return list;
    }

    /**
     * Sorts in place; Collections.sort is stable, so pairs the comparator calls equal keep their
     * insertion order.
     */
    public static void listSortByFileTime(List<ImageWallEntity> list)
    {
        Collections.sort(list, new MyFileTimeComparator());
    }

    /**
     * The Intent only carries the images content URI, read back with getData and queried for the
     * _data column holding each file's path; each row becomes an absolute path, in the order the
     * provider returns them.
     */
    public ArrayList<String> listAllImagedir()
    {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri uri = intent.getData();
        ArrayList<String> paths = new ArrayList<String>();
        String projection[] = {
            "_data"
        };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // The loop body is empty: moveToNext advances the cursor and the update clause records
        // each row's path.
        for (; cursor.moveToNext(); paths.add((new File(cursor.getString(0))).getAbsolutePath())) { }
        cursor.close();
        return paths;
    }

    /**
     * Same query as listAllImagedir, run against the video content URI.
     */
    public ArrayList<String> listAllVideodir()
    {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        Uri uri = intent.getData();
        ArrayList<String> paths = new ArrayList<String>();
        String projection[] = {
            "_data"
        };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        for (; cursor.moveToNext(); paths.add((new File(cursor.getString(0))).getAbsolutePath())) { }
        cursor.close();
        return paths;
    }

    /**
     * Groups image paths by parent folder name, querying all images when the list is null. A
     * TreeSet deduplicates and sorts the names, one entity is made per name, and each path goes
     * into the entity whose name matches. For example /s/DCIM/a.jpg, /s/Pics/b.jpg and
     * /s/DCIM/c.jpg give DCIM with a and c, then Pics with b. Folders with the same name under
     * different parents share one group.
     */
    public List<ImageFileTraversalEntity> LocalImgFileList(List<String> list)
    {
        List<ImageFileTraversalEntity> result = new ArrayList<ImageFileTraversalEntity>();
        List<String> paths = list;
        if (list == null)
        {
            paths = listAllImagedir();
        }
        List<String> folders = new ArrayList<String>();
        if (paths != null)
        {
            Set<String> folderSet = new TreeSet<String>();
            int i = 0;
            String[] folderNames;
            int j;
            for (; i < paths.size(); i++)
            {
                folders.add(getFolderName(paths.get(i)));
            }

            for (i = 0; i < folders.size(); i++)
            {
                folderSet.add(folders.get(i));
            }

            folderNames = folderSet.toArray(new String[0]);
            for (i = 0; i < folderNames.length; i++)
            {
                String folderName = folderNames[i];
                ImageFileTraversalEntity imagefiletraversalentity = new ImageFileTraversalEntity();
                imagefiletraversalentity.filename = folderName;
                result.add(imagefiletraversalentity);
            }

            // Each group scans the whole path list, so paths within a group keep their input
            // order.
            for (i = 0; i < result.size(); i++)
            {
                for (j = 0; j < paths.size(); j++)
                {
                    if (result.get(i).filename.equals(getFolderName(paths.get(j))))
                    {
                        result.get(i).filecontent.add(paths.get(j));
                    }
                }

            }

        }
        return result;
    }

    /**
     * Same grouping as LocalImgFileList for entities, falling back to the sorted listAllMediaDir
     * when the list is null, and recording both the path and the entity on each match.
     */
    public List<ImageFileTraversalEntity> localMediaFileList(List<ImageWallEntity> list)
    {
        List<ImageFileTraversalEntity> result = new ArrayList<ImageFileTraversalEntity>();
        List<ImageWallEntity> entities = list;
        if (list == null)
        {
            entities = listAllMediaDir();
        }
        List<String> folders = new ArrayList<String>();
        if (entities != null)
        {
            Set<String> folderSet = new TreeSet<String>();
            int i = 0;
            String[] folderNames;
            int j;
            for (; i < entities.size(); i++)
            {
                // getEntityFolderName returns null for a null entity or an empty path, and adding
                // null to a TreeSet with natural ordering throws NullPointerException.
                folders.add(getEntityFolderName(entities.get(i)));
            }

            for (i = 0; i < folders.size(); i++)
            {
                folderSet.add(folders.get(i));
            }

            folderNames = folderSet.toArray(new String[0]);
            for (i = 0; i < folderNames.length; i++)
            {
                String folderName = folderNames[i];
                ImageFileTraversalEntity imagefiletraversalentity = new ImageFileTraversalEntity();
                imagefiletraversalentity.filename = folderName;
                result.add(imagefiletraversalentity);
            }

            for (i = 0; i < result.size(); i++)
            {
                j = 0;
                while (j < entities.size()) 
                {
                    if (result.get(i).filename.equals(getEntityFolderName(entities.get(j))))
                    {
                        result.get(i).filecontent.add(entities.get(j).getFilePath());
                        result.get(i).entitycontent.add(entities.get(j));
                    }
                    j++;
                }
            }

        }
        return result;
    }

    /**
     * Decodes the image at uri scaled for a target size in two passes: the first, with
     * inJustDecodeBounds, only reads the dimensions, and the second decodes pixels with the chosen
     * inSampleSize. A second stream is opened because the first has already been read.
     */
    public Bitmap getPathBitmap(Uri uri, int reqWidth, int reqHeight)
        throws FileNotFoundException
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsStream = context.getContentResolver().openInputStream(uri);
        try
        {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally
        {
            closeQuietly(boundsStream);
        }
        // Each ratio is the rounded-up factor by which that side exceeds its target. For 1000 by
        // 600 at 200 by 200 the ratios are 5 and 3 and the larger, 5, is used; subsampling needs
        // both ratios above 1, so 150 by 800 gives 1 and 4 and decodes at full size.
        int widthRatio = (int)Math.ceil((float)options.outWidth / (float)reqWidth);
        int heightRatio = (int)Math.ceil((float)options.outHeight / (float)reqHeight);
        if (widthRatio > 1 && heightRatio > 1)
        {
            if (widthRatio > heightRatio)
            {
                options.inSampleSize = widthRatio;
            } else
            {
                options.inSampleSize = heightRatio;
            }
        }
        options.inJustDecodeBounds = false;
        InputStream decodeStream = context.getContentResolver().openInputStream(uri);
        try
        {
            return BitmapFactory.decodeStream(decodeStream, null, options);
        } finally
        {
            closeQuietly(decodeStream);
        }
    }

    /**
     * Swallows IOException from close so the finally blocks above cannot replace the decode result
     * or an exception already in flight.
     */
    private static void closeQuietly(InputStream in)
    {
        if (in != null)
        {
            try
            {
                in.close();
            } catch (IOException e)
            {
            }
        }
    }

    // returns the name of the folder containing the file
    public String getFolderName(String path)
    {
        // The second-to-last segment after splitting on slashes is the parent folder:
        // /storage/DCIM/a.jpg splits into an empty first part, storage, DCIM and a.jpg, giving
        // DCIM.
        String[] parts = path.split("/");
        if (parts != null)
        {
            return parts[parts.length - 2];
        } else
        {
            return null;
        }
    }

    /**
     * Applies the same rule to an entity's path, returning null when the entity is null or its
     * path is empty.
     */
    public String getEntityFolderName(ImageWallEntity imagewallentity)
    {
        if (imagewallentity != null && !StringUtils.isEmpty(imagewallentity.getFilePath()))
        {
            String[] parts = imagewallentity.getFilePath().split("/");
            if (parts != null)
            {
                return parts[parts.length - 2];
            }
        }
        return null;
    }

    /**
     * Starts a LoadBitAsynk on the paths; AsyncTask runs the callback on the UI thread once
     * decoding finishes.
     */
    public void imgExcute(ImageView imageview, ImgCallBack imgcallback, String... paths)
    {
        new LoadBitAsynk(this, imageview, imgcallback).execute(paths);
    }

    static 
    {
        TAG = PhotoUtils.class.getSimpleName();
    }
}
