/*
 * Eight rate values kept as strings: appointment, completion48, delivery and evaluate rates, each
 * paired with an exceed-prefixed counterpart. None is parsed, so whatever format the producer
 * sends reaches the caller unchanged.
 */
package com.app.redshirt.model.mine;

public class ServiceScoreDetail {

    /**
     * Nothing links a rate to its exceed field, so setting one leaves the other as it was.
     */
    private String appointmentRate;
    private String completion48Rate;
    /**
     * Parsing is up to the caller, and a value with a suffix fails: Double.parseDouble("95%")
     * throws NumberFormatException, so strip any suffix first.
     */
    private String deliveryRate;
    private String evaluateRate;
    private String exceedAppointmentRate;
    private String exceedCompletion48Rate;
    private String exceedDeliveryRate;
    private String exceedEvaluateRate;

    public String getAppointmentRate() {
        return appointmentRate;
    }

    public String getCompletion48Rate() {
        return completion48Rate;
    }

    public String getDeliveryRate() {
        return deliveryRate;
    }

    public String getEvaluateRate() {
        return evaluateRate;
    }

    public String getExceedAppointmentRate() {
        return exceedAppointmentRate;
    }

    public String getExceedCompletion48Rate() {
        return exceedCompletion48Rate;
    }

    public String getExceedDeliveryRate() {
        return exceedDeliveryRate;
    }

    public String getExceedEvaluateRate() {
        return exceedEvaluateRate;
    }

    public void setAppointmentRate(String appointmentRate) {
        this.appointmentRate = appointmentRate;
    }

    public void setCompletion48Rate(String completion48Rate) {
        this.completion48Rate = completion48Rate;
    }

    public void setDeliveryRate(String deliveryRate) {
        this.deliveryRate = deliveryRate;
    }

    public void setEvaluateRate(String evaluateRate) {
        this.evaluateRate = evaluateRate;
    }

    public void setExceedAppointmentRate(String exceedAppointmentRate) {
        this.exceedAppointmentRate = exceedAppointmentRate;
    }

    public void setExceedCompletion48Rate(String exceedCompletion48Rate) {
        this.exceedCompletion48Rate = exceedCompletion48Rate;
    }

    public void setExceedDeliveryRate(String exceedDeliveryRate) {
        this.exceedDeliveryRate = exceedDeliveryRate;
    }

    public void setExceedEvaluateRate(String exceedEvaluateRate) {
        this.exceedEvaluateRate = exceedEvaluateRate;
    }
}
