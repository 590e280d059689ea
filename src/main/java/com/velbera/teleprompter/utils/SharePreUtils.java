/*
 * Reads and writes app settings in the private SharedPreferences file "app_config", and each
 * getter supplies a default when its key is absent. Saved lines are held as one JSON array string
 * under "lines". getLineList parses that string with Gson. saveLine and removeLine each load the
 * whole list, change it and write it back through setLines. Every setter commits with apply, so
 * the write to disk is asynchronous.
 */
package com.velbera.teleprompter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.teleprompter.App;
import com.velbera.teleprompter.bean.LineBean;
import com.velbera.teleprompter.bean.PromptBean;

import java.util.ArrayList;
import java.util.List;

public class SharePreUtils {
    public static int getArea() {
        return getPrefs().getInt("area", 0);
    }

    public static float getBackTrans() {
        return getPrefs().getFloat("back_trans", 191.0f);
    }

    public static int getCountdown() {
        return getPrefs().getInt("countdown", 3);
    }

    public static SharedPreferences.Editor edit() {
        return getPrefs().edit();
    }

    public static String getFontColor() {
        return getPrefs().getString("font_color", "#ffffff");
    }

    public static int getFontSize() {
        return getPrefs().getInt("font_size", 16);
    }

    public static List<LineBean> getLineList() {
        String lines = getLines();
        // An empty or absent string returns a new mutable empty list without parsing. The
        // anonymous TypeToken subclass keeps the List<LineBean> element type, so Gson builds
        // LineBean objects rather than generic maps.
        return TextUtils.isEmpty(lines) ? new ArrayList<>() : new Gson().fromJson(lines, new TypeToken<List<LineBean>>() {
        }.getType());
    }

    public static String getLines() {
        return getPrefs().getString("lines", "");
    }

    public static String getLineType() {
        return getPrefs().getString("line_type", "char_by_char");
    }

    public static String getPromptMode() {
        return getPrefs().getString("prompt_mode", "ai_follow");
    }

    /**
     * Looks the file up on every call instead of caching it, and every accessor here goes through
     * this method, so all keys share one file.
     */
    public static SharedPreferences getPrefs() {
        return App.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static int getSpeed() {
        return getPrefs().getInt("speed", 15);
    }

    public static boolean isFirst() {
        return getPrefs().getBoolean("first", true);
    }

    public static boolean isFontSizeEnabled() {
        return getPrefs().getBoolean("font_size_enabled", false);
    }

    public static boolean isLoopScrollEnabled() {
        return getPrefs().getBoolean("loop_scroll_enabled", false);
    }

    public static boolean isMusicEnabled() {
        return getPrefs().getBoolean("music_enabled", false);
    }

    /**
     * Matching uses LineBean.equals. A new entry is inserted at index 0, so the list runs newest
     * first. An equal existing entry is replaced where it stands and keeps its position.
     */
    public static void saveLine(LineBean lineBean) {
        List<LineBean> lineList = getLineList();
        int indexOf = lineList.indexOf(lineBean);
        if (indexOf < 0) {
            lineList.add(0, lineBean);
        } else {
            lineList.set(indexOf, lineBean);
        }
        setLines(new Gson().toJson(lineList));
    }

    /**
     * List.remove drops only the first equal element; when none matches, the unchanged list is
     * still written back.
     */
    public static void removeLine(LineBean lineBean) {
        List<LineBean> lineList = getLineList();
        lineList.remove(lineBean);
        setLines(new Gson().toJson(lineList));
    }

    public static void setArea(int area) {
        edit().putInt("area", area).apply();
    }

    public static void setBackTrans(float backTrans) {
        edit().putFloat("back_trans", backTrans).apply();
    }

    public static void setCountdown(int countdown) {
        edit().putInt("countdown", countdown).apply();
    }

    public static void setFirst(boolean first) {
        getPrefs().edit().putBoolean("first", first).apply();
    }

    public static void setFontColor(String fontColor) {
        edit().putString("font_color", fontColor).apply();
    }

    public static void setFontSize(int fontSize) {
        edit().putInt("font_size", fontSize).apply();
    }

    public static void setFontSizeEnabled(boolean enabled) {
        edit().putBoolean("font_size_enabled", enabled).apply();
    }

    /**
     * Serializes the whole PromptBean with Gson into one string under "line_model".
     */
    public static void setLineModel(PromptBean promptBean) {
        edit().putString("line_model", new Gson().toJson(promptBean)).apply();
    }

    /**
     * Stores the string exactly as given. getLineList expects a JSON array of LineBean, so callers
     * must pass that shape.
     */
    public static void setLines(String json) {
        edit().putString("lines", json).apply();
    }

    public static void setLineType(String typeName) {
        edit().putString("line_type", typeName).apply();
    }

    public static void setLoopScrollEnabled(boolean enabled) {
        edit().putBoolean("loop_scroll_enabled", enabled).apply();
    }

    public static void setMusicEnabled(boolean enabled) {
        edit().putBoolean("music_enabled", enabled).apply();
    }

    public static void setPromptMode(String mode) {
        edit().putString("prompt_mode", mode).apply();
    }

    public static void setSpeed(int speed) {
        edit().putInt("speed", speed).apply();
    }
}
