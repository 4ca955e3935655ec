/*
 * Sorts device maps by their integer order value, smallest first, by subtracting one value from
 * the other: order 2 against order 5 gives -3, so the first map sorts earlier.
 */
package app.home.presenter;

import app.device.status.MapUtils;

import java.util.Comparator;
import java.util.HashMap;

public class DeviceOrderComparator implements Comparator<HashMap<String, Object>> {

    public final DeviceListPresenter presenter;

    public DeviceOrderComparator(DeviceListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
        return MapUtils.getInt("order", o1)
                - MapUtils.getInt("order", o2);
    }
}
