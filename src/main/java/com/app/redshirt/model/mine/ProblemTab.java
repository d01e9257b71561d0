/*
 * Holds one problem tab as an id and a class name, both plain text set and read through accessors.
 */
package com.app.redshirt.model.mine;

public class ProblemTab {
    private String id;
    private String className;

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
