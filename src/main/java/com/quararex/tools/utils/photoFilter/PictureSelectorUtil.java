/*
 * Reduces groups of picture descriptors to one representative each, plus one overall pick.
 * extractPictures copies the middle entry of every group. Across all entries of all groups it also
 * tracks the one with the lowest degree and appends it last, so a non-empty input yields groups
 * plus one entries.
 */
package com.quararex.tools.utils.photoFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择照片的工具类
 */
public class PictureSelectorUtil {

    private PictureSelectorUtil() {
    }

    /**
     * 选择照片
     *
     * @param sourcePicturesDescriptorList 源图片描述列表
     * @param extra                        额外预留的列表容量
     * @return 照片列表
     */
    public static List<PictureDescriptor> extractPictures(List<PicturesDescriptor> sourcePicturesDescriptorList, int extra) {
        List<PictureDescriptor> targetPictureDescriptorList = null;
        // A null or empty source list returns null rather than an empty list.
        int sourceCapacity = sourcePicturesDescriptorList == null ? 0 : sourcePicturesDescriptorList.size();
        if (sourceCapacity == 0)
            return null;

        // extra only sizes the initial capacity. A sum below zero makes the ArrayList constructor
        // throw.
        int targetCapacity = sourceCapacity + extra;
        targetPictureDescriptorList = new ArrayList<PictureDescriptor>(targetCapacity);

        PictureDescriptor targetPictureDescriptor = null;
        PictureDescriptor sourcePictureDescriptor = null;
        PicturesDescriptor sourcePicturesDescriptor = null;

        // Starts at degree 1.0 with no path, so only an entry below 1.0 replaces it; if none is
        // below 1.0, the last element has a null path.
        PictureDescriptor extraPictureDescriptor = new PictureDescriptor();
        extraPictureDescriptor.setDegree(1.0);

        Iterator<PicturesDescriptor> sourcePicturesDescriptorIterator = sourcePicturesDescriptorList.iterator();
        while (sourcePicturesDescriptorIterator.hasNext()) {
            sourcePicturesDescriptor = sourcePicturesDescriptorIterator.next();
            // 从一组中取出中间图片
            int _sourceCapacity = sourcePicturesDescriptor.getCapacity();
            // An empty group has no middle entry, and it aborts the whole call.
            if (_sourceCapacity == 0)
                throw new IllegalArgumentException();
            // Integer halving picks the upper middle for even sizes: 5 entries give index 2, and 4
            // entries also give index 2.
            int middleIndex = _sourceCapacity / 2;
            PictureDescriptor _sourcePictureDescriptor = sourcePicturesDescriptor.get(middleIndex);
            // The copy keeps later changes to the result apart from the source descriptor.
            targetPictureDescriptor = new PictureDescriptor(_sourcePictureDescriptor);
            targetPictureDescriptorList.add(targetPictureDescriptor);
            // 在所有图片中记录degree最小的一张作为额外图片
            Iterator<PictureDescriptor> sourcePicturesDescriptorIterator2 = sourcePicturesDescriptor.iterator();
            while (sourcePicturesDescriptorIterator2.hasNext()) {
                sourcePictureDescriptor = sourcePicturesDescriptorIterator2.next();
                double degree = sourcePictureDescriptor.getDegree();
                // The strict comparison keeps the first of equal minima: degrees 0.4, 0.2, 0.2
                // keep the path of the first 0.2.
                if (degree - extraPictureDescriptor.getDegree() < 0) {
                    extraPictureDescriptor.setDegree(degree);
                    extraPictureDescriptor.setPath(sourcePictureDescriptor.getPath());
                }
            }
        }
        targetPictureDescriptorList.add(extraPictureDescriptor);
        return targetPictureDescriptorList;
    }
}
