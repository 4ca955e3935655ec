/*
 * Runtime-retained field annotation naming a request parameter; BaseHttpRequest sends it when the
 * field is non-null and skips it otherwise.
 */
package com.zenlavex.common.http.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数（字段），value 为参数名；为空时不发送
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface OptionalParam {
    String value();
}
