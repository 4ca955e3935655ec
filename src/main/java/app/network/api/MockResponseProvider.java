package app.network.api;

import n.N;

/**
 * mock response body getter
 *
 */
public class MockResponseProvider {
    /**
     * Returns no mock body.
     */
    public String getMockBody(N request){
        return null;
    }
}
