/*
 * Starts a service by class or by intent, logging the message of any exception from
 * Context.startService instead of passing it to the caller.
 */
package com.zenlavex.homemate.service;

import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.common.lib.log.MyLogger;

public class ServiceLauncher {

    public static void startService(Context context, Class<?> serviceClass) {
        startService(context, new Intent(context, serviceClass));
    }

    public static void startService(Context context, Intent service) {
        try {
            context.startService(service);
        } catch (Exception e) {
            MyLogger.kLog().e(e.getMessage());
        }
    }

}
