/*
 * Carries two lists, banners and services, with untyped elements; both are null until set, and
 * toString prints them.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;
import java.util.List;

public class MixpadService implements Serializable {

    public static final long serialVersionUID = 7552490753903011385L;

    /**
     * The element type is Object, so callers must cast each element themselves; the setters store
     * the caller's list references as given.
     */
    public List<Object> banners;
    public List<Object> services;

    public List<Object> getBanners() {
        return banners;
    }

    public List<Object> getServices() {
        return services;
    }

    public void setBanners(List<Object> banners) {
        this.banners = banners;
    }

    public void setServices(List<Object> services) {
        this.services = services;
    }

    @Override
    public String toString() {
        return "MixpadService{" +
                "banners=" + banners +
                ", services=" + services +
                '}';
    }
}
