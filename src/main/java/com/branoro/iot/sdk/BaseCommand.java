/*
 * Abstract base type that command payload classes such as BytePayload extend.
 */
package com.branoro.iot.sdk;

public abstract class BaseCommand {
}
