/*
 * Annotation kept at runtime and placed on types. It holds a url suffix string, so reflection can
 * read it from the class when a request is assembled.
 */
package com.zenlavex.common.http.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RestMethodUrl {
    // 用于配置请求rul的后缀，用于bean的一个方法请求的url地址
    String value() default ""; // 默认值为空
}
