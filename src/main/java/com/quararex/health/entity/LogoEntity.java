/*
 * Holds the metadata of one uploaded attachment, with page and pagesize alongside, as private
 * fields that each have a getter and setter and no other behaviour. Getters return whatever was
 * last set, or null, 0 or 0L if nothing was. Unlike GoodsListEntity, it does not implement
 * Serializable, so Java serialization of an instance throws NotSerializableException.
 */
package com.quararex.health.entity;

public class LogoEntity {

    private int page;

    private int pagesize;

    /**
     * src and uploadAttachPath are separate Strings; setting one leaves the other unchanged, so
     * nothing makes them agree.
     */
    private String src;

    private String uploadAttachContentType;

    private int uploadAttachId;

    private String uploadAttachKind;

    private String uploadAttachName;

    private String uploadAttachPath;

    /**
     * An int that defaults to 0, so an unset relation cannot be told apart from a stored 0.
     */
    private int uploadAttachRelaId;

    private String uploadAttachType;

    /**
     * Primitive long, so an unset upload time reads as 0 and never as null.
     */
    private long uploadTime;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getUploadAttachContentType() {
        return uploadAttachContentType;
    }

    public void setUploadAttachContentType(String uploadAttachContentType) {
        this.uploadAttachContentType = uploadAttachContentType;
    }

    public int getUploadAttachId() {
        return uploadAttachId;
    }

    public void setUploadAttachId(int uploadAttachId) {
        this.uploadAttachId = uploadAttachId;
    }

    public String getUploadAttachKind() {
        return uploadAttachKind;
    }

    public void setUploadAttachKind(String uploadAttachKind) {
        this.uploadAttachKind = uploadAttachKind;
    }

    public String getUploadAttachName() {
        return uploadAttachName;
    }

    public void setUploadAttachName(String uploadAttachName) {
        this.uploadAttachName = uploadAttachName;
    }

    public String getUploadAttachPath() {
        return uploadAttachPath;
    }

    public void setUploadAttachPath(String uploadAttachPath) {
        this.uploadAttachPath = uploadAttachPath;
    }

    public int getUploadAttachRelaId() {
        return uploadAttachRelaId;
    }

    public void setUploadAttachRelaId(int uploadAttachRelaId) {
        this.uploadAttachRelaId = uploadAttachRelaId;
    }

    public String getUploadAttachType() {
        return uploadAttachType;
    }

    public void setUploadAttachType(String uploadAttachType) {
        this.uploadAttachType = uploadAttachType;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
