/*
 * Wraps an integer code and a LineBean in a new MessageEvent and posts it on the default EventBus
 * to its registered subscribers.
 */
package com.velbera.teleprompter.event;

import com.velbera.teleprompter.bean.LineBean;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    public static void postLineEvent(int code, LineBean lineBean){
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.code = code;
        messageEvent.line = lineBean;
        EventBus.getDefault().post(messageEvent);
    }
}
