/*
 * Four priority levels whose ordinals rise in declared order, LOW through HIGHEST.
 */
package com.h.r;

public enum Priority {

    LOW,
    DEFAULT,
    HIGH,
    HIGHEST
}
