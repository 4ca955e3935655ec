/*
 * Int codes separating a scene (0) from a linkage (1), with -1 for unknown.
 */
package com.zenlavex.homemate.data;

/**
 * 智能场景类型
 */
public class IntelligentSceneType {

    public final static int SCENE = 0;// 情景
    public final static int LINKAGE = 1;// 安防联动
    public final static int UNKNOWN = -1;// 未知类型
}
