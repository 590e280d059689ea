package com.velbera.teleprompter.bean;

import java.io.Serializable;

public class CopyBean implements Serializable{
    //标题
    public String title;
    //文本内容
    public String content;
    //类型
    public int type;
    public long id;

    /**
     * Equality and hash use id only, so beans with the same id but different text count as equal
     * in sets and lists.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CopyBean)) return false;
        CopyBean other = (CopyBean) obj;
        return this.id == other.id; 
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id); // 哈希值基于id
    }
}
