/*
 * Abstract InvocationHandler base that stores the ApiService passed to its constructor; subclasses
 * supply invoke.
 */
package app.network.api;

import com.branoro.smart.rxretrofit.retrofit.ApiService;

import java.lang.reflect.InvocationHandler;

public abstract class ApiProxyHandler implements InvocationHandler {

    public ApiService apiService;

    public ApiProxyHandler(ApiService apiService) {
        this.apiService = apiService;
    }

}
