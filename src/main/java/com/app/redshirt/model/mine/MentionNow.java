/*
 * Balance plus an account name and number, read and written through plain accessors.
 */
package com.app.redshirt.model.mine;

public class MentionNow {

    /**
     * The balance is a double, so decimal sums are inexact (0.1 + 0.2 gives 0.30000000000000004);
     * round it before display.
     */
    private double balance;
    private String spAccountName;
    private String spAccountNumber;

    public double getBalance() {
        return balance;
    }

    public String getSpAccountName() {
        return spAccountName;
    }

    public String getSpAccountNumber() {
        return spAccountNumber;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setSpAccountName(String spAccountName) {
        this.spAccountName = spAccountName;
    }

    public void setSpAccountNumber(String spAccountNumber) {
        this.spAccountNumber = spAccountNumber;
    }
}
