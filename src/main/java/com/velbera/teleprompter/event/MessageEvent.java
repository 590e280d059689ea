/*
 * Plain mutable event payload: an integer code plus its LineBean.
 */
package com.velbera.teleprompter.event;

import com.velbera.teleprompter.bean.LineBean;

public class MessageEvent {

    public int code;

    public LineBean line;
}
