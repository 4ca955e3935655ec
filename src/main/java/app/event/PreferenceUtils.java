package app.event;

import app.base.utils.SharedPrefs;

/**
 * The settings store under the name the network and security code use; the same file as SharedPrefs.
 */
public class PreferenceUtils extends SharedPrefs {
}
