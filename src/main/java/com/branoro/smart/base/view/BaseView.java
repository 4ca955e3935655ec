/*
 * Empty interface with no members or behaviour of its own.
 */
package com.branoro.smart.base.view;

public interface BaseView {
}
