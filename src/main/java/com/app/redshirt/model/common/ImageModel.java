/*
 * Pairs an old and a new URI string with a position index; the no-argument constructor leaves both
 * URIs null and position 0.
 */
package com.app.redshirt.model.common;

public class ImageModel {
    private int position;
    private String oldUri;
    private String newUri;

    /**
     * The order is oldUri, newUri, position, and passing the two URI strings the other way round
     * still compiles.
     */
    public ImageModel(String oldUri, String newUri, int position) {
        this.oldUri = oldUri;
        this.newUri = newUri;
        this.position = position;
    }

    public ImageModel() {
    }

    public String getNewUri() {
        return newUri;
    }

    public String getOldUri() {
        return oldUri;
    }

    public int getPosition() {
        return position;
    }

    public void setNewUri(String newUri) {
        this.newUri = newUri;
    }

    public void setOldUri(String oldUri) {
        this.oldUri = oldUri;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
