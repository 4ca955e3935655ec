/*
 * Four fixed int identifiers, numbered 1 to 4, for choosing a frequently used mode.
 */
package com.zenlavex.homemate.data;

public class FrequentlyModeId {

    public final static int MODEL_ID_ONE = 1;
    public final static int MODEL_ID_TWO = 2;
    public final static int MODEL_ID_THREE = 3;
    public final static int MODEL_ID_FOUR = 4;
    
}
