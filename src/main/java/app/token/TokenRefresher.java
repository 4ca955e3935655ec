/*
 * Proxies API service calls so that a call is retried once after its access token is refreshed.
 * invoke calls the real service method by reflection, wraps ResponseBody results in a
 * DownloadResponse when a download callback was passed, and on the first
 * AccessTokenExpiredException runs retryWithRefresh before resubscribing. retryWithRefresh runs
 * under the class lock, skips the refresh when the stored token already changed, and otherwise
 * decides from lastError, which TokenCallback sets.
 */
package app.token;

import android.content.Context;
import android.text.TextUtils;

import app.base.utils.SharedPrefs;
import app.home.api.FamilyApiFacade;
import app.network.api.ApiProxyHandler;
import app.network.api.AppConfig;
import net.zendezo.DownloadResponse;

import com.branoro.smart.rxretrofit.download.DownloadProgressCallback;
import com.branoro.smart.rxretrofit.model.exception.AccessTokenExpiredException;
import com.branoro.smart.rxretrofit.retrofit.ApiService;
import com.branoro.smarthomesdk.base.SDKContext;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Method;

import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * 用于刷新token
 */

public class TokenRefresher extends ApiProxyHandler {

    /**
     * Outcome of the latest refresh, shared by all calls through this handler: null after success,
     * the failure otherwise.
     */
    public Throwable lastError = null;
    public TokenRefresher(ApiService apiService) {
        super(apiService);
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        // Token before the call; retryWithRefresh compares it with the current one to see whether
        // another call already refreshed.
        final String origToken = AppConfig.getInstance().getAuthorization();
        // One-element array so the anonymous retry function can flip it; it limits each invoke to
        // one refresh-and-retry.
        final boolean[] refreshed = {false};
        final DownloadProgressCallback callback = findDownloadCallback(args);

        return
                Observable.just(1)
                .flatMap(new Function<Integer, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Integer integer) {
                        try {
                            // Calls the same method on the real service; a reflection failure
                            // becomes an error on the stream instead of a throw.
                            return (Observable<?>) method.invoke(apiService, args);
                        } catch (Exception e) {
                            Timber.e(e.getMessage());
                            return Observable.error(e);
                        }
                    }
                })
                .flatMap(new Function<Object, Observable<?>>() {
                    @Override
                    public Observable<?> apply(@NonNull Object o) throws Exception {
                        // The body is wrapped for progress reporting only when the call has a
                        // download callback and returned a ResponseBody body.
                        if (callback == null || !(o instanceof ResponseBody)) {
                            return Observable.just(o);
                        }

                        ResponseBody origin = (ResponseBody) o;
                        DownloadResponse responseBody =
                                new DownloadResponse(origin, callback);
                        return Observable.just(responseBody);
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Observable<Throwable> throwableObservable) {
                        return throwableObservable.flatMap(new Function<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> apply(Throwable throwable) {
                                // Only the first expired token is retried. A later one and every
                                // other error pass straight to the subscriber.
                                if (throwable instanceof AccessTokenExpiredException && !refreshed[0]) {
                                    refreshed[0] = true;
                                    return retryWithRefresh(method, args, origToken);
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                });
    }

    private Observable<?> retryWithRefresh(Method method, Object[] args, String origToken) {
        // Class-level lock, so expirations across all instances refresh one at a time; a waiting
        // caller then sees the changed token and skips its own refresh.
        synchronized (TokenRefresher.class) {
            Context context = SDKContext.getInstance().getContext();
            String refreshToken = (String) SharedPrefs.get(context, "refreshToken", "");
            String newToken = AppConfig.getInstance().getAuthorization();
            // Example: origToken "A" while another caller already stored "B", so they differ and
            // this call retries without a refresh request.
            if(!TextUtils.equals(newToken, origToken)) {
                return Observable.just(true);
            }

            FamilyApiFacade.refreshToken(refreshToken).subscribe(new TokenCallback(this));
            // lastError as TokenCallback left it: null lets the retry go ahead, anything else ends
            // the original call with that error.
            if(lastError == null) {
                return Observable.just(true);
            }
            return Observable.error(lastError);
        }
    }

    void setLastError(Throwable lastError) {
        this.lastError = lastError;
    }

    /**
     * Returns the first argument that is a DownloadProgressCallback, or null when args is null, as
     * for a no-argument method, or holds none.
     */
    private DownloadProgressCallback findDownloadCallback(Object[] args) {
        if(args != null) {
            for (Object object : args) {
                if(object instanceof DownloadProgressCallback) {
                    return (DownloadProgressCallback) object;
                }
            }
        }
        return null;
    }
}
