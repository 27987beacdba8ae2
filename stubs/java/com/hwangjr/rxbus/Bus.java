/*
 * Stand-in for RxBus 1.x's Bus (see RxBus): keeps the registered objects and calls their @Subscribe methods.
 */
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Bus {
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object object) {
        if (!subscribers.contains(object)) {
            subscribers.add(object);
        }
    }

    public void unregister(Object object) {
        subscribers.remove(object);
    }

    public boolean hasRegistered(Object object) {
        return subscribers.contains(object);
    }

    /**
     * Events are matched by parameter type alone, with no tags as RxBus uses.
     */
    public void post(Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> post(event));
            return;
        }
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
