// Stand-in for the Kookong IR SDK (com.hzy.tvmao), which is not served by any registry:
// the result callback its requests answer through.
package com.hzy.tvmao.interf;

public interface IRequestResult<T> {

    void onSuccess(String msg, T result);

    void onFail(Integer errorCode, String msg);
}
