/*
 * Result of a device-permission query built from a base event, then filled with a list of
 * AuthorityDevice entries and a total through setters.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.authority.AuthorityDevice;
import com.zenlavex.homemate.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class QueryFamilyDeviceAuthroityEvent extends BaseEvent implements Serializable {

    public List<AuthorityDevice> authorityDevices;
    /**
     * Set on its own through setTotal; nothing here keeps it equal to authorityDevices.size(), and
     * it stays 0 if never set.
     */
    public int total;

    public QueryFamilyDeviceAuthroityEvent(BaseEvent event) {
        super(event);
    }

    public List<AuthorityDevice> getAuthorityDevices() {
        return authorityDevices;
    }

    public int getTotal() {
        return total;
    }

    public void setAuthorityDevices(List<AuthorityDevice> authorityDevices) {
        this.authorityDevices = authorityDevices;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Prints authorityDevices and the base event's text but not total, under the label
        // QueryFamilyRoomAuthroityEvent.
        return "QueryFamilyRoomAuthroityEvent{" + "authorityDevices="
                + authorityDevices + "} " + super.toString();
    }

}
