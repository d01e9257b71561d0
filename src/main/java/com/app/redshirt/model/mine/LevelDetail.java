/*
 * Level figures: current and next fraction and service score, a deposit amount and flag, an exam
 * flag, a station type code with its label and time, and a validity date. Counts are ints and
 * dates are strings, and nothing here compares current values with next ones or derives progress.
 */
package com.app.redshirt.model.mine;

public class LevelDetail {

    /**
     * Current and next values sit side by side, and the caller computes what remains: nextFraction
     * 300 minus currentFraction 120 gives 180.
     */
    private int currentFraction;
    private int currentServiceScore;
    /**
     * deposit and hasDeposit are set separately, so the flag can be false while the amount is
     * nonzero.
     */
    private int deposit;
    private boolean hasDeposit;
    private boolean hasExam;
    private int nextFraction;
    private int nextServiceScore;
    /**
     * stationType is the raw int code and stationTypeLabel its text; each is set independently.
     */
    private int stationType;
    private String stationTypeLabel;
    private String stationTypeTime;
    /**
     * validDate and stationTypeTime are strings and must be parsed before comparing them as dates.
     */
    private String validDate;

    public int getCurrentFraction() {
        return currentFraction;
    }

    public int getCurrentServiceScore() {
        return currentServiceScore;
    }

    public int getDeposit() {
        return deposit;
    }

    public boolean getHasDeposit() {
        return hasDeposit;
    }

    public boolean getHasExam() {
        return hasExam;
    }

    public int getNextFraction() {
        return nextFraction;
    }

    public int getNextServiceScore() {
        return nextServiceScore;
    }

    public int getStationType() {
        return stationType;
    }

    public String getStationTypeLabel() {
        return stationTypeLabel;
    }

    public String getStationTypeTime() {
        return stationTypeTime;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setCurrentFraction(int currentFraction) {
        this.currentFraction = currentFraction;
    }

    public void setCurrentServiceScore(int currentServiceScore) {
        this.currentServiceScore = currentServiceScore;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setHasDeposit(boolean hasDeposit) {
        this.hasDeposit = hasDeposit;
    }

    public void setHasExam(boolean hasExam) {
        this.hasExam = hasExam;
    }

    public void setNextFraction(int nextFraction) {
        this.nextFraction = nextFraction;
    }

    public void setNextServiceScore(int nextServiceScore) {
        this.nextServiceScore = nextServiceScore;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    public void setStationTypeLabel(String stationTypeLabel) {
        this.stationTypeLabel = stationTypeLabel;
    }

    public void setStationTypeTime(String stationTypeTime) {
        this.stationTypeTime = stationTypeTime;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
