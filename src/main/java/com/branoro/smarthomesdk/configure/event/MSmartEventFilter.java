/*
 * A predicate a caller implements to decide whether to accept an MSmartEvent.
 */
package com.branoro.smarthomesdk.configure.event;

/**
 * 事件监听过滤器
 */

public interface MSmartEventFilter {

    boolean accept(MSmartEvent msmartEvent);
}
