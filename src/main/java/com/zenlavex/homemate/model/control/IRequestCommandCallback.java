package com.zenlavex.homemate.model.control;

import com.zenlavex.homemate.bo.Command;

/**
 * Callback interface that receives a result code together with the Command it refers to.
 */
public interface IRequestCommandCallback {
    public void onRequestCommand(int result, Command command2);
}
