/*
 * A single feedback choice pairing an int rid with its text rstr, compared by value.
 */
package com.sdk.orion.bean;

public class FeedBackOptionBean {

    public int rid;
    public String rstr;

    /**
     * The only constructor, so the class has no no-argument constructor and every instance is
     * built with both values.
     */
    public FeedBackOptionBean(int rid, String rstr) {
        this.rid = rid;
        this.rstr = rstr;
    }

    public int getRid() {
        return rid;
    }

    public String getRstr() {
        return rstr;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRstr(String rstr) {
        this.rstr = rstr;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FeedBackOptionBean.class != obj.getClass()) {
            return false;
        }

        FeedBackOptionBean feedBackOptionBean = (FeedBackOptionBean) obj;
        // rid is checked first; only when the ids match is rstr compared, with null equal only to
        // null.
        if (rid != feedBackOptionBean.rid) {
            return false;
        }
        if (rstr != null) {
            return rstr.equals(feedBackOptionBean.rstr);
        } else {
            return feedBackOptionBean.rstr == null;
        }
    }

    @Override
    public int hashCode() {
        // For example, rid 1 with rstr null gives 31 * 1 + 0 = 31.
        int result = rid;
        result = 31 * result + (rstr != null ? rstr.hashCode() : 0);
        return result;
    }
}
