/*
 * A serializable holder for playback layout options: text size as a float, line spacing and margin
 * as ints, and mirror and loop flags. The constructor sets all five together, and the setters
 * change them one at a time. No range is checked, so any value passed in is stored as given.
 */
package com.velbera.teleprompter.bean;

import java.io.Serializable;

public class TableSetBean implements Serializable {
    private float textSize; // 字体大小
    private int lineSpacing; // 行间距
    private boolean mirrored; // 镜像
    private int margin; // 边距
    private boolean loop; // 循环播放

    // Constructor
    public TableSetBean(float textSize, int lineSpacing, boolean mirrored, int margin, boolean loop) {
        // Parameters bind by position; lineSpacing and margin are both ints, so passing them in
        // the wrong order still compiles.
        this.textSize = textSize;
        this.lineSpacing = lineSpacing;
        this.mirrored = mirrored;
        this.margin = margin;
        this.loop = loop;
    }

    // get
    public int getMargin() {
        return margin;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    // set
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
