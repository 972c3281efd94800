/*
 * Wraps a list of picture descriptors, keeping the given list itself rather than a copy. A null
 * list reads as size 0, and get and iterator then return null instead of throwing.
 */
package com.quararex.tools.utils.photoFilter;

import java.util.Iterator;
import java.util.List;

/**
 * 图片数据描述类
 */
public class PicturesDescriptor implements Iterable<PictureDescriptor>{
    private List<PictureDescriptor> pictureDescriptorList=null;

    //constructor region
    public PicturesDescriptor(List<PictureDescriptor> pictureDescriptorList) {
        this.pictureDescriptorList=pictureDescriptorList;
    }
    //end constructor region

    public int getCapacity(){
        return pictureDescriptorList==null?0:pictureDescriptorList.size();
    }

    public PictureDescriptor get(int index){
        return pictureDescriptorList==null?null:pictureDescriptorList.get(index);
    }

    @Override
    public Iterator<PictureDescriptor> iterator() {
        return pictureDescriptorList==null?null:pictureDescriptorList.iterator();
    }
}
