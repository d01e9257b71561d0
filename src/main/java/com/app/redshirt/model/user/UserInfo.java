/*
 * Holds one user's profile and session values as plain strings, with getters and setters and no
 * logic of its own. It implements Serializable, so a whole instance can be written to a byte
 * stream or passed between components that need serialized objects. Every field starts null until
 * its setter runs.
 */
package com.app.redshirt.model.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Fixed serialization id; keeping it unchanged lets previously serialized instances still
     * deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 121100;
    private String city;
    private String contPhone;
    private String recId;
    private String spUsername;
    private String ssContacts;
    private String ssName;
    private String ssServset;
    private String token;
    public String getCity() {
        return city;
    }
    public String getContPhone() {
        return contPhone;
    }
    public String getRecId() {
        return recId;
    }
    public String getSpUsername() {
        return spUsername;
    }
    public String getSsContacts() {
        return ssContacts;
    }
    public String getSsName() {
        return ssName;
    }
    public String getSsServset() {
        return ssServset;
    }
    public String getToken() {
        return token;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setContPhone(String contPhone) {
        this.contPhone = contPhone;
    }
    public void setRecId(String recId) {
        this.recId = recId;
    }
    public void setSpUsername(String spUsername) {
        this.spUsername = spUsername;
    }
    public void setSsContacts(String ssContacts) {
        this.ssContacts = ssContacts;
    }
    public void setSsName(String ssName) {
        this.ssName = ssName;
    }
    public void setSsServset(String ssServset) {
        this.ssServset = ssServset;
    }
    public void setToken(String token) {
        this.token = token;
    }

}
