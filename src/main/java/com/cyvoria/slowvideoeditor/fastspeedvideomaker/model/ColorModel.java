/*
 * Pairs one color int with a selected flag, reachable both as public fields and through plain
 * getters and setters.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.model;

public class ColorModel {

    public int color;
    public boolean isSelected;

    public int getColor() {
        return this.color;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
