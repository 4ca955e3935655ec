/*
 * Keeps sent Commands in a static map keyed by serial, so a later reply can be matched back to its
 * command. The map is static, so every instance shares it; getInstance lazily creates one shared
 * object.
 */
package com.zenlavex.homemate.model.base;

import com.zenlavex.homemate.bo.Command;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HMCommand {
    public static HMCommand sHMCommand;
    public static Map<Long, Command> sCommands = new ConcurrentHashMap<>();

    public static HMCommand getInstance() {
        if (sHMCommand == null) {
            sHMCommand = new HMCommand();
        }
        return sHMCommand;
    }

    public Command getCommand(long serial) {
        Command command = sCommands.get(serial);
        return command;
    }

    public Command removeCommand(long serial) {
        Command command = null;
        try {
            command = sCommands.remove(serial);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return command;
    }

    public void saveCommand(Command command) {
        if (command != null) {
            // A second command with the same serial replaces the first one; null commands are
            // ignored.
            sCommands.put(command.getSerial(), command);
        }
    }

    public void saveCommand(long serial, Command command) {
        if (command != null) {
            sCommands.put(serial, command);
        }
    }
}
