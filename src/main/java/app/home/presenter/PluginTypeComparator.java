/*
 * Orders plugin maps by their pluginType string using String.compareTo, so the ordering is
 * lexicographic and case-sensitive; types "a" and "b" compare negative, placing "a" first.
 */
package app.home.presenter;

import app.device.status.MapUtils;

import java.util.Comparator;
import java.util.HashMap;

public class PluginTypeComparator implements Comparator<HashMap<String, Object>> {
    public final PluginVersionMapper owner;

    public PluginTypeComparator(PluginVersionMapper owner) {
        this.owner = owner;
    }

    @Override
    public int compare(HashMap<String, Object> t1, HashMap<String, Object> t2) {
        String t1Type = MapUtils.getString("pluginType", t1);
        String t2Type = MapUtils.getString("pluginType", t2);
        return t1Type.compareTo(t2Type);
    }
}
