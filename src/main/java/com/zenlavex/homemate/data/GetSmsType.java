/*
 * Int purpose codes 0 to 4 for SMS verification requests, matching GetEmailType number for number,
 * with phone in place of email.
 */
package com.zenlavex.homemate.data;

public class GetSmsType {

    public final static int REGISTER = 0;

    public final static int MODIFY_PASSWORD = 1;

    public final static int BIND_PHONE = 2;

    public final static int BEFORE_CHANGE_PHONE = 3;

    public final static int CHANGE_PHONE = 4;
}
