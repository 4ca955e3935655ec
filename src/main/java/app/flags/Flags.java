/*
 * Holds one shared boolean constant, currently true.
 */
package app.flags;

public class Flags {
    /**
     * Compile-time constant, so callers inline it and need recompiling after changes.
     */
    public static final boolean enabled = true;
}
