package com.zenlavex.homemate.bo.ep;

import java.io.Serializable;

/**
 * 物业（EP）数据的基类
 */
public class BaseEP implements Serializable {
}
