package com.quararex.tools.utils.photoFilter;

/**
 * 图片信息描述类
 */
public class PictureDescriptor {
    private String path=null;			//路径
    /**
     * Defaults to 0.0 until a constructor or setter assigns it.
     */
    private double degree=0.0;		//模糊度

    //constructor region
    public PictureDescriptor() {
    }

    /**
     * Copies path and degree by value, so later setter calls on the copy leave the source
     * unchanged.
     */
    public PictureDescriptor(PictureDescriptor pictureDescriptor) {
        setPath(pictureDescriptor.getPath());
        setDegree(pictureDescriptor.getDegree());
    }

    public PictureDescriptor(String path,double degree) {
        setPath(path);
        setDegree(degree);
    }
    //end constructor region

    //getter and setter region
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public double getDegree() {
        return degree;
    }
    public void setDegree(double degree) {
        this.degree = degree;
    }
    //end getter and setter region
}
