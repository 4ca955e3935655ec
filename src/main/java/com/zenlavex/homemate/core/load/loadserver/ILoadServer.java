/*
 * Contract for starting a server load from a LoadParam, checking whether it finished, cancelling
 * it, and attaching or detaching listeners.
 */
package com.zenlavex.homemate.core.load.loadserver;

import com.zenlavex.homemate.core.load.LoadParam;

public interface ILoadServer {
    void setOnLoadServerListener(OnLoadServerListener loadServerListener);

    void removeLoadServerListener(OnLoadServerListener loadServerListener);

    void loadServer(LoadParam loadParam);

    boolean isLoadServerFinish();

    void cancelLoadServer();

}
