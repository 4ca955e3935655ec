/*
 * Annotation kept at runtime and placed on types. It carries a post content encoding string and
 * stays empty unless set.
 */
package com.zenlavex.common.http.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Encoding {
    // post 内容编码类型
    String value() default "";
}
