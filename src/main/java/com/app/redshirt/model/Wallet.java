/*
 * Mutable holder for wallet figures: one double balance and five int counters, each set and read
 * on its own with no checks and no derived values.
 */
package com.app.redshirt.model;

public class Wallet {

    private int arrivalaccountsum;
    /**
     * Only balance is a double; the other amounts are int, so they cannot hold fractions, and
     * assigning a double to one needs a cast that drops the fraction (12.9 becomes 12).
     */
    private double balance;
    private int frozen;
    private int mentionnowfail;
    private int mentionnowfailtocharge;
    private int mentionnowsuccess;

    public int getArrivalaccountsum() {
        return arrivalaccountsum;
    }

    public double getBalance() {
        return balance;
    }

    public int getFrozen() {
        return frozen;
    }

    public int getMentionnowfail() {
        return mentionnowfail;
    }

    public int getMentionnowfailtocharge() {
        return mentionnowfailtocharge;
    }

    public int getMentionnowsuccess() {
        return mentionnowsuccess;
    }

    public void setArrivalaccountsum(int arrivalaccountsum) {
        this.arrivalaccountsum = arrivalaccountsum;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setFrozen(int frozen) {
        this.frozen = frozen;
    }

    public void setMentionnowfail(int mentionnowfail) {
        this.mentionnowfail = mentionnowfail;
    }

    public void setMentionnowfailtocharge(int mentionnowfailtocharge) {
        this.mentionnowfailtocharge = mentionnowfailtocharge;
    }

    public void setMentionnowsuccess(int mentionnowsuccess) {
        this.mentionnowsuccess = mentionnowsuccess;
    }
}
