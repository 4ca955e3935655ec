/*
 * Annotation kept at runtime and placed on types. It holds an HTTP method name such as
 * HttpConstant.METHOD_GET or METHOD_POST.
 */
package com.zenlavex.common.http.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface HttpMethod {
    String value() default ""; // http方法GET还是POST
}
