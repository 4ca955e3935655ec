/*
 * Annotation kept at runtime and placed on types. It names the post content type and defaults to
 * form URL encoding. The nested PostType marker is source-only, so compiled classes do not keep
 * it.
 */
package com.zenlavex.common.http.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ContentType {
    // post的参数类型内容
    @PostType
    String value() default "application/x-www-form-urlencoded";

    // post参数类型标记
    @Retention(RetentionPolicy.SOURCE)
    @interface PostType {
    }

}
