/*
 * Carries a timer modification result as command, report time and status.
 */
package com.zenlavex.homemate.event;

/**定时
 */
public class ModifyTimerEvent extends BaseEvent{

    public ModifyTimerEvent(int command,long reportTime,int status){
        super(command,reportTime,status);
    }
}
