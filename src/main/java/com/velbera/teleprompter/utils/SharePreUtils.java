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

/**
 * All settings live in one "app_config" file. Every setter uses apply(), so later reads see the
 * value at once while the disk write happens in the background.
 */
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

    public static SharedPreferences.Editor edit2() {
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
        // A missing or empty value gives a new empty list without parsing. Callers can add to it
        // and pass it back.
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
     * Entries match through LineBean.equals. An equal entry is replaced where it stands; otherwise
     * the new one goes to the front, so newer lines list first. Each call reads, parses and
     * rewrites the whole list.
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
     * Only the first equal entry is removed. If nothing matches, the list is still written back
     * unchanged.
     */
    public static void removeLine(LineBean lineBean) {
        List<LineBean> lineList = getLineList();
        lineList.remove(lineBean);
        setLines(new Gson().toJson(lineList));
    }

    public static void setArea(int i) {
        edit2().putInt("area", i).apply();
    }

    public static void setBackTrans(float f) {
        edit2().putFloat("back_trans", f).apply();
    }

    public static void setCountdown(int i) {
        edit2().putInt("countdown", i).apply();
    }

    public static void setFirst(boolean z) {
        getPrefs().edit().putBoolean("first", z).apply();
    }

    public static void setFontColor(String str) {
        edit2().putString("font_color", str).apply();
    }

    public static void setFontSize(int i) {
        edit2().putInt("font_size", i).apply();
    }

    public static void setFontSizeEnabled(boolean z) {
        edit2().putBoolean("font_size_enabled", z).apply();
    }

    public static void setLineModel(PromptBean promptBean) {
        edit2().putString("line_model", new Gson().toJson(promptBean)).apply();
    }

    public static void setLines(String json) {
        edit2().putString("lines", json).apply();
    }

    public static void setLineType(String typeName) {
        edit2().putString("line_type", typeName).apply();
    }

    public static void setLoopScrollEnabled(boolean z) {
        edit2().putBoolean("loop_scroll_enabled", z).apply();
    }

    public static void setMusicEnabled(boolean z) {
        edit2().putBoolean("music_enabled", z).apply();
    }

    public static void setPromptMode(String str) {
        edit2().putString("prompt_mode", str).apply();
    }

    public static void setSpeed(int i) {
        edit2().putInt("speed", i).apply();
    }
}
