/*
 * A serializable holder for one script's text and its display settings, such as font, color,
 * background, speed, size, alignment and mode. Every field is private and reached through a getter
 * and a setter. Apart from count, which is an int, every setting is stored as a String exactly as
 * given, with no parsing or checking. The constructor sets all fields at once, and the setters
 * change them one at a time afterwards.
 */
package com.velbera.teleprompter.bean;

import java.io.Serializable;

public class TableBean implements Serializable {
    private String name; // 名称
    private String author; // 作者
    private String content; // 文本内容
    /**
     * Nothing in this class keeps count in step with content: setContent leaves it unchanged, so
     * callers that change the text must also call setCount.
     */
    private int count; // 文本字数
    private String font; // 字体
    private String color; // 颜色
    private String background; // 背景
    private String speed; // 滚动
    private String fontSize; // 大小
    private String alignment; // 对齐
    private String remark;
    private String duration;
    private String mode; // 模式
    private String length;

    // Constructor
    public TableBean(String name, String author, String content, int count, String font, String color, String background, String speed, String size, String alignment, String remark, String duration, String mode, String length) {
        // Arguments bind by position only, and thirteen of the fourteen are Strings, so swapping
        // two of them still compiles; pass them in the order of the fields above.
        this.name = name;
        this.author = author;
        this.content = content;
        this.count = count;
        this.font = font;
        this.color = color;
        this.background = background;
        this.speed = speed;
        // The constructor's ninth parameter, size, is stored here and read back through
        // getFontSize.
        this.fontSize = size;
        this.alignment = alignment;
        this.remark = remark;
        this.duration = duration;
        this.mode = mode;
        this.length = length;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getFont() {
        return font;
    }

    public String getSpeed() {
        return speed;
    }

    public String getDuration() {
        return duration;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getMode() {
        return mode;
    }

    public String getAuthor() {
        return author;
    }

    public String getLength() {
        return length;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getBackground() {
        return background;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
