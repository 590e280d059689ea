/*
 * Empty abstract class with no fields or methods of its own.
 */
package com.velbera.teleprompter.activity;

public abstract class AbstractActivityHelper {
}
