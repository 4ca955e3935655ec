package com.zenlavex.homemate.bo.item;

import java.io.Serializable;

/**
 * 列表行的基类
 */
public class BaseItem implements Serializable {
}
