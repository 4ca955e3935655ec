/*
 * Describes a scene as a title plus a list of steps, each step holding an id, a sequence number, a
 * group, a step type, a domain, a description and string parameters. Both the outer class and
 * StepsBean only store and return these values; nothing here sorts steps by seq or groups them.
 */
package com.sdk.orion.bean;

import java.util.List;

public class MyAlarmSimpleSceneDetailBean {
    public List<StepsBean> steps;
    public String title;

    public List<StepsBean> getSteps() {
        return steps;
    }

    public void setSteps(List<StepsBean> steps) {
        this.steps = steps;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One step of the scene; the int fields seq, group, id and step_type read as 0 when never set,
     * so 0 cannot be told apart from a missing value.
     */
    public static class StepsBean {
        public String desc;
        public String domain;
        public int group;
        public int id;
        /**
         * Returned exactly as held, so a null list stays null and callers must check it before
         * iterating.
         */
        public List<String> params;
        public int seq;
        public int step_type;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public int getStep_type() {
            return step_type;
        }

        public void setStep_type(int step_type) {
            this.step_type = step_type;
        }
    }
}
