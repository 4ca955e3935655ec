/*
 * Dispatches each incoming data frame from a lock through a fixed chain of interceptors. invoke
 * parses the bytes into a Command once, then offers that Command to each interceptor in
 * registration order until one returns true. Later interceptors never see a consumed frame, and a
 * frame that no interceptor claims is dropped silently. The singleton builds the chain in its
 * constructor, so the order there is the priority order. getInterceptor lets other code reach a
 * specific interceptor by its exact class.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.interceptor;

import com.branoro.smarthomesdk.doorlock.msmart.business.interceptor.impl.DeviceControlInterceptor;
import com.branoro.smarthomesdk.doorlock.msmart.business.interceptor.impl.DeviceQueryInterceptor;
import com.branoro.smarthomesdk.doorlock.msmart.business.interceptor.impl.DeviceReportNoAckInterceptor;
import com.branoro.smarthomesdk.doorlock.msmart.business.interceptor.impl.McuOtaInterceptor;
import com.branoro.smarthomesdk.doorlock.msmart.business.interceptor.impl.SecurityAgreementInterceptor;
import com.branoro.smarthomesdk.doorlock.msmart.business.protocol.Command;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.listener.DataReportListener;

import f.u.c.d.e.LogUtil;

import java.util.LinkedList;
import java.util.List;

public class CommandInterceptorManager {
    public static CommandInterceptorManager instance;
    /**
     * A LinkedList keeps insertion order, which matters because dispatch stops at the first
     * interceptor that returns true.
     */
    public List<CommandInterceptor> interceptorList = new LinkedList<>();

    public CommandInterceptorManager() {
        // DeviceControlInterceptor is asked first and McuOtaInterceptor last; reordering these
        // lines changes which interceptor wins a frame that several could accept.
        addInterceptor(new DeviceControlInterceptor());
        addInterceptor(new SecurityAgreementInterceptor());
        addInterceptor(new DeviceQueryInterceptor());
        addInterceptor(new DeviceReportNoAckInterceptor());
        addInterceptor(new McuOtaInterceptor());
    }

    public static CommandInterceptorManager getInstance() {
        if (instance == null) {
            synchronized (CommandInterceptorManager.class) {
                if (instance == null) {
                    instance = new CommandInterceptorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Matches by fully qualified class name, so a subclass of clazz does not match; returns the
     * first match or null, and callers must cast the Object result.
     */
    public Object getInterceptor(Class<?> clazz) {
        for (CommandInterceptor interceptor : interceptorList) {
            if (interceptor.getClass().getName().equals(clazz.getName())) {
                return interceptor;
            }
        }
        return null;
    }

    private void addInterceptor(CommandInterceptor interceptor) {
        interceptorList.add(interceptor);
    }

    public void invoke(String mac, byte[] data, DataReportListener baseListener) {
        // Null frames are ignored without notifying baseListener.
        if (data == null) {
            return;
        }
        Command command = new Command();
        command.extractBody(data);
        // The same Command instance and baseListener go to every interceptor in turn.
        for (CommandInterceptor mInterceptor : interceptorList) {
            LogUtil.debug("interceptor : " + mInterceptor);
            boolean isIntercepted = mInterceptor.intercept(mac, command, baseListener);
            LogUtil.debug("hasIntercepted : " + isIntercepted);
            if (isIntercepted) {
                return;
            }
        }
    }
}
