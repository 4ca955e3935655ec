package com.zenlavex.homemate.model.control;

import com.zenlavex.homemate.bo.Command2;

/**
 * Callback interface that receives a result code together with the Command2 it refers to.
 */
public interface IRequestCommandCallback {
    public void onRequestCommand(int result, Command2 command2);
}
