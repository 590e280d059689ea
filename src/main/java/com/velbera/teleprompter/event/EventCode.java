/*
 * Empty class that declares no event code constants or members.
 */
package com.velbera.teleprompter.event;

public class EventCode {
}
