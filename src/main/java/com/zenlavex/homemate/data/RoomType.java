/*
 * Int room-type codes: the named rooms run 0 to 14 without gaps, DEFAULT_ROOM is -1, and ALL sits
 * far outside at 10000.
 */
package com.zenlavex.homemate.data;

public class RoomType {
    //房间类型 -1默认(没有设置，默认)，0：客厅，1：卧室，2：卧室2, 3：餐厅 ，4：厨房，5：卫生间，6：书房，7：儿童房，8：阳台，9：走廊，10：花园，11：衣帽间，12：洗衣房，13：车库，14：其他
    public static final int DEFAULT_ROOM = -1;
    public static final int DRAWING_ROOM = 0;
    public static final int BEDROOM_ONE = 1;
    public static final int BEDROOM_TWO = 2;
    public static final int DINING_ROOM = 3;
    public static final int KITCHEN = 4;
    public static final int TOLIET = 5;
    public static final int STUDY = 6;
    public static final int CHILD = 7;
    public static final int BALCONY = 8;
    public static final int CORRIDOR = 9;
    public static final int GARDEN = 10;
    public static final int CLOAKROOM = 11;
    public static final int LAUNDRY = 12;
    public static final int GARAGE = 13;
    public static final int OTHER = 14;

    /**
     * Because ALL is 10000, a range test such as type >= DRAWING_ROOM && type <= OTHER excludes
     * both ALL and DEFAULT_ROOM.
     */
    public static final int ALL = 10000;
}
