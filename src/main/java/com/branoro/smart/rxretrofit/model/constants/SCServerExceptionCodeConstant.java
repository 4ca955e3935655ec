/*
 * Adds server-defined error codes for invalid or expired refresh tokens and invalid access tokens
 * to the shared app codes.
 */
package com.branoro.smart.rxretrofit.model.constants;

public interface SCServerExceptionCodeConstant extends ExceptionCodeConstant{




    int REFRESH_TOKEN_INVALID = 11015;
    int REFRESH_TOKEN_EXPIRE = 11016;
    int ACCESS_TOKEN_INVALID = 11017;

    int REFRESH_TOKEN_INEFFECTIVENESS = 1202;//刷新token未生效

}
