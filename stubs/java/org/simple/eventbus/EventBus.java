/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus 1.0.5.1), which the registry does not serve. Only the
 * members the app calls: getDefault(), register, unregister, post(event, tag). register() collects the
 * @Subscriber methods of the object's class and its superclasses; post() hands the event to every registered
 * method with the same tag whose parameter accepts it, on the thread its ThreadMode names.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) {
                return;
            }
        }
        for (Class<?> c = subscriber.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber a = m.getAnnotation(Subscriber.class);
                if (a != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, a.tag(), a.mode()));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    public void post(Object event, String tag) {
        String wanted = tag == null ? "" : tag;
        for (Subscription s : subscriptions) {
            // A null event reaches every subscriber with the tag here, unlike AndroidEventBus,
            // which drops a null event.
            if (s.tag.equals(wanted) && (event == null || s.method.getParameterTypes()[0].isInstance(event))) {
                deliver(s, event);
            }
        }
    }

    private void deliver(Subscription s, Object event) {
        // On the main thread a MAIN subscriber runs at once, inside post(), unlike
        // AndroidEventBus, which queues it to the main handler.
        if (s.mode == ThreadMode.POST || Looper.myLooper() == Looper.getMainLooper()) {
            invoke(s, event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> invoke(s, event));
        }
    }

    private void invoke(Subscription s, Object event) {
        if (!subscriptions.contains(s)) {
            return; // unregistered before a queued delivery ran
        }
        try {
            s.method.invoke(s.target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.") || n.startsWith("androidx.");
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final ThreadMode mode;

        Subscription(Object target, Method method, String tag, ThreadMode mode) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.mode = mode;
        }
    }
}
