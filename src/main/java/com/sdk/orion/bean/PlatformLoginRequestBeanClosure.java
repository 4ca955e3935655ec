/*
 * Declares an empty class with no fields or methods.
 */
package com.sdk.orion.bean;

public class PlatformLoginRequestBeanClosure {
}
