/*
 * Describes one worker record as a bean of five string fields and one boolean flag; WorkerModel
 * collects these into a list next to paging data.
 */
package com.app.redshirt.model.user;

public class Worker {
    private String id;
    private String wkCdid;
    private String wkName;
    private String wkPhone;
    private String wkPhoto;
    /**
     * This is a primitive boolean, so it reads false until set. Its getter uses the is-prefix form
     * isHasSelf, which JavaBeans naming maps to the property hasSelf.
     */
    private boolean hasSelf;
    public String getId() {
        return id;
    }
    public String getWkCdid() {
        return wkCdid;
    }
    public String getWkName() {
        return wkName;
    }
    public String getWkPhone() {
        return wkPhone;
    }
    public String getWkPhoto() {
        return wkPhoto;
    }
    public boolean isHasSelf() {
        return hasSelf;
    }
    public void setHasSelf(boolean hasSelf) {
        this.hasSelf = hasSelf;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setWkCdid(String wkCdid) {
        this.wkCdid = wkCdid;
    }
    public void setWkName(String wkName) {
        this.wkName = wkName;
    }
    public void setWkPhone(String wkPhone) {
        this.wkPhone = wkPhone;
    }
    public void setWkPhoto(String wkPhoto) {
        this.wkPhoto = wkPhoto;
    }

}
