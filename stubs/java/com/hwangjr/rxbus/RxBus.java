/*
 * Stand-in for RxBus 1.x (com.hwangjr.rxbus), which the registry does not serve (2.x lacks hasRegistered).
 * Only the members the app calls: get(), register, unregister, hasRegistered, post; events reach the
 * registered objects' @Subscribe methods whose parameter accepts the event, on the main thread.
 */
package com.hwangjr.rxbus;

public final class RxBus {
    private static final Bus BUS = new Bus();

    private RxBus() {
    }

    public static Bus get() {
        return BUS;
    }
}
