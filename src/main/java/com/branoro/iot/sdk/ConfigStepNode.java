/*
 * Holds a singly linked configuration step: computeStepNumber numbers nodes 1, 2, 3 onward from
 * the node it is called on and returns the last number, and setTotal6 writes that count into every
 * following node.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaConfigStepName;

public class ConfigStepNode extends DeviceConfigStep{

    public ConfigStepNode nextStep;

    public ConfigStepNode(MideaConfigStepName stepName, int total) {
        super(0, 0, stepName);
    }

    public int calculateStep(int preStep){
        return computeStepNumber(preStep);
    }

    /**
     * Recursion depth equals chain length; called on a middle node, it renumbers only that node
     * and those after it.
     */
    public int computeStepNumber(int preStep) {
        step = preStep + 1;
        if(nextStep == null){
            return step;
        }
        return nextStep.computeStepNumber(step);
    }

    public void setTotal6(int total) {
        super.total = total;
        if(nextStep != null){
            nextStep.setTotal6(total);
        }
    }
}
