/*
 * Empty event type with no fields or behaviour, so it carries no data.
 */
package com.zenlavex.homemate.event;

public class PlaceholderEvent {
}
