/*
 * Plain holder for one image directory: its name plus two parallel lists, in which
 * filecontent.get(i) is the path of entitycontent.get(i). Both lists start empty, not null.
 */
package com.midatro.llwimclient.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片目录: 目录名和其中的文件(路径与实体一一对应)
 */
public class ImageFileTraversalEntity {
	public String filename;
	public List<String> filecontent = new ArrayList<String>();
	public List<ImageWallEntity> entitycontent = new ArrayList<ImageWallEntity>();
}
