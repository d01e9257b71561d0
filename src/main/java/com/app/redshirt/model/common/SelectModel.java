/*
 * Pairs a name with a selection flag that starts false unless the two-argument constructor sets
 * it.
 */
package com.app.redshirt.model.common;

public class SelectModel {
    private String name;
    private boolean sel = false;

    /**
     * sel keeps its default of false here.
     */
    public SelectModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSel() {
        return sel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public SelectModel(String name, boolean sel) {
        this.name = name;
        this.sel = sel;
    }


}
