/*
 * A serializable text line with title, content, type, id and date. equals and hashCode use only
 * id, so two beans with the same id are equal whatever their text, and beans that were never given
 * an id (id 0) are all equal to each other.
 */
package com.velbera.teleprompter.bean;

import java.io.Serializable;

public class LineBean implements Serializable{
    //标题
    public String title;
    //文本内容
    public String content;
    //类型
    public int type;
    public long id;
    //日期, shown for lines without an id
    public String date;

    public LineBean() {
    }

    public LineBean(String title, String content, String date) {
        this.title = title;
        this.content = content;
        this.date = date;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LineBean)) return false;
        LineBean other = (LineBean) obj;
        return this.id == other.id; 
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id); // 哈希值基于id
    }
}
