/*
 * Abstract holder of one static clear method whose body does nothing.
 */
package com.velbera.teleprompter.activity;

public abstract class ActivityUtils2 {
    public static void clear() {
    }
}
