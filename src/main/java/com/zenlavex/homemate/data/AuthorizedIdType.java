/*
 * Negative authorized-id values with special meaning for door-lock records, set apart from
 * ordinary member ids.
 */
package com.zenlavex.homemate.data;

public class AuthorizedIdType {
    /**
     * 门锁密码可以操作门锁: anthorizedId为-1，表示全体成员可以操作门锁
     */
    public static final int ALL_MEMBER = -1;
    /**
     * 门锁锁扭可以操作门锁: anthorizedId为-2，表示门锁的锁扭解锁的
     */
    public static final int KEY_UNLOCK = -2;

    public static final int OPEN_SAFE_MODE = -11;
}
