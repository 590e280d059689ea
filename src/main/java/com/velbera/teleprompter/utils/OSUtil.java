/*
 * Holds an empty nested BuildProperties class and no other members.
 */
package com.velbera.teleprompter.utils;

public class OSUtil {

    public static final class BuildProperties {
    }
}
