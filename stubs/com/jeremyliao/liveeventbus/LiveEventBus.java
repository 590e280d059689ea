// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, io.github.jeremyliao:live-event-bus-x; not served here).
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.core.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Event channels by key, over LiveData: an observer gets the events posted after it registered
 * (not the last one before), while its owner is at least started; posts from any thread are
 * delivered on the main thread.
 */
public final class LiveEventBus {
    private static final Map<String, Channel<?>> CHANNELS = new HashMap<>();

    private LiveEventBus() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Channel<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static <T> Observable<T> get(String key) {
        return get(key, (Class<T>) null);
    }

    private static final class Channel<T> implements Observable<T> {
        private final MutableLiveData<T> liveData = new MutableLiveData<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int version;

        @Override
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                version++;
                liveData.setValue(value);
            } else {
                handler.post(() -> post(value));
            }
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(() -> observe(owner, observer));
                return;
            }
            final int since = version;
            liveData.observe(owner, new Observer<T>() {
                private int seen = since;

                @Override
                public void onChanged(T value) {
                    if (version > seen) {
                        seen = version;
                        observer.onChanged(value);
                    }
                }
            });
        }
    }
}
