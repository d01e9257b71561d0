/*
 * Holds one work order as a Serializable bean: identifiers, three classification levels,
 * department routing, status strings, times and a remark. Some string fields start as empty
 * strings and the rest start as null. The numeric fields are boxed Integers that also start null,
 * so readers must handle both null and empty values depending on the field.
 */
package com.app.redshirt.model.wo;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM computes one from the class structure. Adding,
 * removing or retyping a field therefore changes it, and older serialized instances no longer
 * match.
 */
public class WorkOrder implements Serializable {
    private String businessUsername;
    /**
     * A boxed Integer rather than an int, so an unset value stays null instead of 0, and unboxing
     * it without a check throws NullPointerException. The same holds for woSolve and woType.
     */
    private Integer emergent;
    /**
     * Starts as an empty string, as do prevDepartment, secondLevel, thirdLevel, woBusinessStatus
     * and woStationStatus. These read "" before being set, while the other String fields read
     * null; a setter can still put null back.
     */
    private String firstLevel = "";
    private String nextDepartment;
    private String ordNo;
    private String prevDepartment = "";
    private String recId;
    private String secondLevel = "";
    private String thirdLevel = "";
    private String woBusinessStatus = "";
    private String woNo;
    private String woRemark;
    private Integer woSolve;
    private String woStationStatus = "";
    private String woTime;
    private String woUpdateTime;
    private Integer woType;

    public String getBusinessUsername() {
        return businessUsername;
    }

    public Integer getEmergent() {
        return emergent;
    }

    public String getFirstLevel() {
        return firstLevel;
    }

    public String getNextDepartment() {
        return nextDepartment;
    }

    public String getOrdNo() {
        return ordNo;
    }

    public String getPrevDepartment() {
        return prevDepartment;
    }

    public String getRecId() {
        return recId;
    }

    public String getSecondLevel() {
        return secondLevel;
    }

    public String getThirdLevel() {
        return thirdLevel;
    }

    public String getWoBusinessStatus() {
        return woBusinessStatus;
    }

    public String getWoNo() {
        return woNo;
    }

    public String getWoRemark() {
        return woRemark;
    }

    public Integer getWoSolve() {
        return woSolve;
    }

    public String getWoStationStatus() {
        return woStationStatus;
    }

    public String getWoTime() {
        return woTime;
    }

    public Integer getWoType() {
        return woType;
    }

    public String getWoUpdateTime() {
        return woUpdateTime;
    }

    public void setBusinessUsername(String businessUsername) {
        this.businessUsername = businessUsername;
    }

    public void setEmergent(Integer emergent) {
        this.emergent = emergent;
    }

    public void setFirstLevel(String firstLevel) {
        this.firstLevel = firstLevel;
    }

    public void setNextDepartment(String nextDepartment) {
        this.nextDepartment = nextDepartment;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public void setPrevDepartment(String prevDepartment) {
        this.prevDepartment = prevDepartment;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setSecondLevel(String secondLevel) {
        this.secondLevel = secondLevel;
    }

    public void setThirdLevel(String thirdLevel) {
        this.thirdLevel = thirdLevel;
    }

    public void setWoBusinessStatus(String woBusinessStatus) {
        this.woBusinessStatus = woBusinessStatus;
    }

    public void setWoNo(String woNo) {
        this.woNo = woNo;
    }

    public void setWoRemark(String woRemark) {
        this.woRemark = woRemark;
    }

    public void setWoSolve(Integer woSolve) {
        this.woSolve = woSolve;
    }

    public void setWoStationStatus(String woStationStatus) {
        this.woStationStatus = woStationStatus;
    }

    public void setWoTime(String woTime) {
        this.woTime = woTime;
    }

    public void setWoType(Integer woType) {
        this.woType = woType;
    }

    public void setWoUpdateTime(String woUpdateTime) {
        this.woUpdateTime = woUpdateTime;
    }

}
