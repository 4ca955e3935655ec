/*
 * Holds a list of HammerStatisticBean items with acerage and sum values alongside it.
 */
package com.sdk.orion.bean;

import java.util.List;

public class HammerOldShipStatisticBean {

    /**
     * acerage and sum are Strings and are not computed from list here, so they may disagree with
     * the list contents.
     */
    public String acerage;
    public List<HammerStatisticBean> list;
    public String sum;

    public String getAcerage() {
        return acerage;
    }

    public List<HammerStatisticBean> getList() {
        return list;
    }

    public String getSum() {
        return sum;
    }

    public void setAcerage(String acerage) {
        this.acerage = acerage;
    }

    public void setList(List<HammerStatisticBean> list) {
        this.list = list;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }


}
