package com.sunday.eventbus;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Stand-in for the app maker's event bus wrapper com.sunday.eventbus.SDEventManager (not served):
 * hands post, register and unregister on to EventBus 2.4.0's default bus, whose receivers are the
 * onEvent* methods (onEventMainThread runs on the main thread).
 */
public class SDEventManager {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus 2.4.0 refuses objects without an onEvent* method; those are simply not registered,
     * so every screen can call this while it is alive.
     */
    public static void register(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // no onEvent* receiver in this object
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
