package com.velbera.teleprompter.bean;

import java.io.Serializable;
import java.util.List;

public class PromptBean implements Serializable {
    public List<DataBean> data;
    public String updateTime;

    /**
     * Serializable, so a PromptBean serializes whatever its data holds.
     */
    public static class DataBean implements Serializable {
        public String title;
        public String content;
        public String author;
        public String date;
    }
}
