package app.network.api;

import okhttp3.Request;

/**
 * mock response body getter
 *
 */
public class MockResponseProvider {
    /**
     * Returns no mock body.
     */
    public String getMockBody(Request request){
        return null;
    }
}
