/*
 * Thin wrappers over the default EventBus instance. register and unregister check the registration
 * state first, so repeated calls do nothing extra. Events sent with sendEvent reach the
 * subscribers registered through register.
 */
package com.cydania.cydania.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的注册、注销与发送
 */
public class EventBusUtil {

    /**
     * 注册订阅者，已注册时不重复注册
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销订阅者，未注册时不做处理
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 发送事件，参数类型与之相符的 @Subscribe 方法会收到
     */
    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
