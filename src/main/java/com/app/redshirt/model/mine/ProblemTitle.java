/*
 * Holds one problem title as an id and its title text, set and read through accessors with no
 * checks.
 */
package com.app.redshirt.model.mine;

public class ProblemTitle {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
