/*
 * A plain data holder for one theme list entry: a drawable resource id read back through
 * getimage_resouce, and a selected flag set through setBoolean_selected.
 */
package com.melsavik.Farsi_keyboard.Model;

/**
 * One theme of the theme list: its background drawable id and whether it is the applied one.
 */
public class Model_Apps {
    private int image_resouce;
    private boolean boolean_selected;

    public int getimage_resouce() {
        return image_resouce;
    }

    public void setimage_resouce(int image_resouce) {
        this.image_resouce = image_resouce;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
