/*
 * A plain data holder for one font list row: the preview string returned by getfont_selected, and
 * a selected flag written through setBoolean_selected.
 */
package com.melsavik.Farsi_keyboard.Model;

/**
 * One row of the font list: the preview text of a font and whether it is the selected one.
 */
public class Model_fonts {
    private String font_selected;
    private boolean boolean_selected;

    public String getfont_selected() {
        return font_selected;
    }

    public void setfont_selected(String font_selected) {
        this.font_selected = font_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
