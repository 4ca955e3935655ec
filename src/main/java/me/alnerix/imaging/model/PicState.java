/*
 * Holds one picture's file path and its selected flag. It is Serializable, so instances can be
 * written into an Intent or a Bundle.
 */
package me.alnerix.imaging.model;

import java.io.Serializable;

/**
 * A picture of the preview and whether it is still selected.
 */
public class PicState implements Serializable {
    public String path;
    public boolean select;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
