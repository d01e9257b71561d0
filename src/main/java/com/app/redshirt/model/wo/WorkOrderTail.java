/*
 * Holds one follow-up entry on a work order, linked to it through woId: the message content, up to
 * six attachments, the handling department's reply and timing, and a status. Each attachment slot
 * has two paired fields, a plain one and an OSS one, and they are set independently. Unlike
 * WorkOrder, this class is not Serializable.
 */
package com.app.redshirt.model.wo;

public class WorkOrderTail {
    private String contacts;
    private String content;
    /**
     * Each plain file field starts as an empty string while its OSS partner starts null. A slot
     * that was never filled therefore reads "" on one side and null on the other; the same holds
     * for slots 2 to 6.
     */
    private String file1 = "";
    /**
     * Kept separately from file1, and neither setter touches the other field. Code that fills a
     * slot must set both fields itself if both are needed.
     */
    private String file1OSS;
    private String file2 = "";
    private String file2OSS;
    private String file3 = "";
    private String file3OSS;
    private String file4 = "";
    private String file4OSS;
    private String file5 = "";
    private String file5OSS;
    private String file6 = "";
    private String file6OSS;
    private String oprDepartment;
    /**
     * A boxed Integer, so it reads null when unset instead of 0. Check it before unboxing, as with
     * oprReplyFlag.
     */
    private Integer oprEfficiency;
    private String oprReply;
    private Integer oprReplyFlag;
    /**
     * Time values here are plain strings, so no format is checked, and any ordering must be done
     * by whatever parses them.
     */
    private String oprTime;
    private String recId;
    private String status;
    private String username;
    /**
     * Refers back to the owning work order by id only. No WorkOrder object is held, so the link
     * must be resolved outside this class.
     */
    private String woId;

    public String getContacts() {
        return contacts;
    }

    public String getContent() {
        return content;
    }

    public String getFile1() {
        return file1;
    }

    public String getFile1OSS() {
        return file1OSS;
    }

    public String getFile2() {
        return file2;
    }

    public String getFile2OSS() {
        return file2OSS;
    }

    public String getFile3() {
        return file3;
    }

    public String getFile3OSS() {
        return file3OSS;
    }

    public String getFile4() {
        return file4;
    }

    public String getFile4OSS() {
        return file4OSS;
    }

    public String getFile5() {
        return file5;
    }

    public String getFile5OSS() {
        return file5OSS;
    }

    public String getFile6() {
        return file6;
    }

    public String getFile6OSS() {
        return file6OSS;
    }

    public String getOprDepartment() {
        return oprDepartment;
    }

    public Integer getOprEfficiency() {
        return oprEfficiency;
    }

    public String getOprReply() {
        return oprReply;
    }

    public Integer getOprReplyFlag() {
        return oprReplyFlag;
    }

    public String getOprTime() {
        return oprTime;
    }

    public String getRecId() {
        return recId;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getWoId() {
        return woId;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public void setFile1OSS(String file1OSS) {
        this.file1OSS = file1OSS;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public void setFile2OSS(String file2OSS) {
        this.file2OSS = file2OSS;
    }

    public void setFile3(String file3) {
        this.file3 = file3;
    }

    public void setFile3OSS(String file3OSS) {
        this.file3OSS = file3OSS;
    }

    public void setFile4(String file4) {
        this.file4 = file4;
    }

    public void setFile4OSS(String file4OSS) {
        this.file4OSS = file4OSS;
    }

    public void setFile5(String file5) {
        this.file5 = file5;
    }

    public void setFile5OSS(String file5OSS) {
        this.file5OSS = file5OSS;
    }

    public void setFile6(String file6) {
        this.file6 = file6;
    }

    public void setFile6OSS(String file6OSS) {
        this.file6OSS = file6OSS;
    }

    public void setOprDepartment(String oprDepartment) {
        this.oprDepartment = oprDepartment;
    }

    public void setOprEfficiency(Integer oprEfficiency) {
        this.oprEfficiency = oprEfficiency;
    }

    public void setOprReply(String oprReply) {
        this.oprReply = oprReply;
    }

    public void setOprReplyFlag(Integer oprReplyFlag) {
        this.oprReplyFlag = oprReplyFlag;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWoId(String woId) {
        this.woId = woId;
    }

}
