// Stand-in for LiveEventBus's com.jeremyliao.liveeventbus.core.Observable (library not served here).
package com.jeremyliao.liveeventbus.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** One event channel: posts reach the observers that are active at the time. */
public interface Observable<T> {
    void post(T value);

    void observe(LifecycleOwner owner, Observer<T> observer);
}
