/*
 * Wraps a statistic list of HammerCollectionBean entries, each pairing a count with a domain and a
 * name; accessors return and store fields as they are.
 */
package com.sdk.orion.bean;

import java.util.List;

public class HammerCollectionList {

    /**
     * May be null until set; getStatistic does not substitute an empty list.
     */
    public List<HammerCollectionBean> statistic;


    public List<HammerCollectionBean> getStatistic() {
        return statistic;
    }

    public void setStatistic(List<HammerCollectionBean> statistic) {
        this.statistic = statistic;
    }


    public static class HammerCollectionBean {

        /**
         * An int, so an entry without a count reads 0.
         */
        public int count;
        public String domain;
        public String name;


        public int getCount() {
            return count;
        }

        public String getDomain() {
            return domain;
        }

        public String getName() {
            return name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
