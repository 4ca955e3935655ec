/*
 * Base RxJava observer that turns request errors into toasts unless a subclass takes them over.
 * onError sorts the throwable into ServerHttpException, APPInternalException or anything else and
 * calls the matching handle hook. It shows the exception message as a toast only when that hook
 * returns false. onPostError then runs for every error, after any toast. Subclasses supply onNext,
 * and onComplete does nothing.
 */
package app.http.error;

import android.text.TextUtils;
import android.util.Log;

import com.branoro.smart.rxretrofit.model.exception.APPInternalException;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;

import app.base.core.common.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

/**
 * 统一处理错误的基类
 */
public abstract class BaseObserver2<T> extends DisposableObserver<T> {
    public static final String TAG = "HttpLog";

    @Override
    public void onComplete() {
    }

    /**
     * 处理网络请求的异常
     * 返回：true 表示自己处理,不会使用默认方式处理
     * 返回：false 同样会调用onPostError(Throwable e) 方法
     * 注：无论异常如何,子类都可选择重写onPostError(Throwable e) 来做自己的处理
     */
    @Override
    public void onError(Throwable e) {
        // String.valueOf keeps a null message from breaking the log call; the text "null" is
        // logged instead.
        Log.e(TAG, String.valueOf(e.getMessage()));
        if(e instanceof ServerHttpException){
            ServerHttpException se = (ServerHttpException) e;
            if (!handleServerHttpException(se)) {
                String toastMsg = e.getMessage();
                ToastUtils.showToast(toastMsg);
            }
        }else if(e instanceof APPInternalException){
            if (!handleAPPInternalException((APPInternalException)e)){
                String toastMsg = e.getMessage();
                ToastUtils.showToast(toastMsg);
            }
        }else if (!handleUncaughtException(e)){
            String toastMsg = e.getMessage();
            if (!TextUtils.isEmpty(toastMsg)){
                ToastUtils.showToast(toastMsg);
            }
        }
        onPostError(e);
    }

    /**
     * return: return false 它不会改变错误最终的处理方式
     */
    public boolean handleServerHttpException(ServerHttpException e){

        return false;
    }

    /**
     * return: return false 它不会改变错误最终的处理方式
     */
    public boolean handleAPPInternalException(APPInternalException e){
        return false;
    }

    /**
     * return: return false 它不会改变错误最终的处理方式
     */
    public boolean handleUncaughtException(Throwable e){
        return false;
    }

    /**
     * 它无论如何都会被执行
     */
    public void onPostError(Throwable e){

    }
}
