/*
 * Immutable holder of a push type and its extras. The map is stored as given, not copied, so later
 * changes by the sender show through.
 */
package app.event2;

import java.util.Map;

/**
 * A push message the native side acts on: its type (which screen or refresh it asks for) and the push's extras.
 */
public class PushNativeEvent {
    public final int type;
    public final Map<String, String> extraMap;

    public PushNativeEvent(int type, Map<String, String> extraMap) {
        this.type = type;
        this.extraMap = extraMap;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }
}
