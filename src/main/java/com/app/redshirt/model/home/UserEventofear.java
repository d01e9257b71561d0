package com.app.redshirt.model.home;

/**
 * Posted on the event bus when a work order has been submitted.
 */
public class UserEventofear {
    private final String message;

    public UserEventofear(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
