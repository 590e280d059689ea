package com.velbera.teleprompter.bean;

import java.io.Serializable;
import java.util.List;

public class PromptBean implements Serializable {
    public List<DataBean> data;
    public String updateTime;

    /**
     * Not Serializable, so a PromptBean serializes only when data is null or empty.
     */
    public static class DataBean {
        public String title;
        public String content;
        public String author;
        public String date;
    }
}
