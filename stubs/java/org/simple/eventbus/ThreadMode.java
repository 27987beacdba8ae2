/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus, not served by the registry): the thread a
 * subscriber method runs on. MAIN: the main thread; POST: the posting thread.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /**
     * There is no ASYNC here, unlike AndroidEventBus's ThreadMode.
     */
    MAIN, POST
}
