/*
 * Annotation kept at runtime and placed on types. It holds one extra url parameter string, empty
 * by default, that reflection can read when a request is built.
 */
package com.zenlavex.common.http.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RestMethodExtUrlParam {
    String value() default ""; // 扩展rul参数，可使用{@link String#format(String, Object...)}达到url动态参数要求
}
