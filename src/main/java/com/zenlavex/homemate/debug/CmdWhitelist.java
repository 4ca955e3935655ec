/*
 * Shared static list of command numbers. isCmdListed reports whether a cmd is in it and returns
 * false while the list is empty.
 */
package com.zenlavex.homemate.debug;

import java.util.ArrayList;

/**
 * cmd白名单
 */

public class CmdWhitelist {

    public final static ArrayList<Integer> cmds = new ArrayList<>();

    public static boolean isCmdListed(int cmd) {
        return cmds.contains(cmd);
    }



}
