/*
 * Int purpose codes 0 to 4 for email verification requests, from registration through changing the
 * bound address.
 */
package com.zenlavex.homemate.data;

public class GetEmailType {

    public final static int REGISTER = 0;

    public final static int MODIFY_PASSWORD = 1;

    public final static int BIND_EMAIL = 2;

    public final static int BEFORE_CHANGE_EMAIL = 3;

    public final static int CHANGE_EMAIL = 4;
}
