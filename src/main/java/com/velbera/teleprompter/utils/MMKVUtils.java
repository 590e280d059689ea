/*
 * Reads and writes a few app values in the default MMKV store: a free-use counter, a list of
 * SaveBean records and one temporary SaveBean, with the beans stored as JSON strings.
 */
package com.velbera.teleprompter.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.velbera.teleprompter.bean.SaveBean;

import java.util.ArrayList;

public class MMKVUtils {

    /**
     * Opened when the class loads, so MMKV must already be initialized before this class is first
     * used.
     */
    public static MMKV kv = MMKV.defaultMMKV();

    public static int getFreeCount() {
        return kv.decodeInt("free", 0);
    }

    public static ArrayList<SaveBean> getSaveBeans() {
        String beanJson = kv.decodeString("saveBean", "");
        // A missing key decodes to the empty default, so the caller gets an empty list rather than
        // null.
        if (!TextUtils.isEmpty(beanJson)) {
            return GsonUtils.fromJson(beanJson, GsonUtils.getListType(SaveBean.class));
        }
        return new ArrayList<>();
    }

    public static SaveBean getTempBean() {
        String beanJson = kv.decodeString("TempBean", "");
        if (!TextUtils.isEmpty(beanJson)) {
            return GsonUtils.fromJson(beanJson, SaveBean.class);
        }
        // Returns null when no temporary bean is stored, so callers must check for null.
        return null;
    }

    public static void setFreeCount(int count) {
        kv.encode("free", count);
    }

    public static void saveBeans(ArrayList beans) {
        kv.encode("saveBean", new Gson().toJson(beans));
    }

    public static void saveTempBean(SaveBean saveBean) {
        kv.encode("TempBean", new Gson().toJson(saveBean));
    }
}
