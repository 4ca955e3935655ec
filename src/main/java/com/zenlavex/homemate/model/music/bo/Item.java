/*
 * Plain data holder with four public fields and no behaviour; being Serializable lets it be passed
 * whole, for example as an Intent extra.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * One music package (item/queryItems): its id, name, service type and price, as an order
 * (TraceOrder) refers to it by itemId, name, itemType and totalFee.
 */
public class Item implements Serializable {
    public String itemId;
    public String name;
    public int itemType;
    public int totalFee;
}
