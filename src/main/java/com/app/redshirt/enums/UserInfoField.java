package com.app.redshirt.enums;

/**
 * The profile fields a worker can edit: the parameter name the server takes, and the number sent
 * as setUp to say which one is being set.
 */
public enum UserInfoField {
    birthday(1),
    deliveryAddress(2),
    sex(3),
    spServtype(4),
    spServclass(5),
    spCoverRegion(6);

    private final int i;

    UserInfoField(int i) {
        this.i = i;
    }

    public String getName() {
        return name();
    }

    public int getI() {
        return i;
    }
}
