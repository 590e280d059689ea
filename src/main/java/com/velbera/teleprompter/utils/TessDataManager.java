/*
 * Holds only a log tag built from the fully qualified class name.
 */
package com.velbera.teleprompter.utils;

public class TessDataManager {

    public static final String TAG = "DBG_" + TessDataManager.class.getName();

}
