/*
 * Observer for a token refresh: a received access token is stored in AppConfig and clears the
 * owner's last error, while a failure is recorded on the owner.
 */
package app.token;

import app.network.api.AppConfig;
import app.http.error.BaseObserver2;

public class TokenCallback extends BaseObserver2<String> {
    public final TokenRefresher owner;

    public TokenCallback(TokenRefresher owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onNext(String accessToken) {
        AppConfig.getInstance().setAuthorization(accessToken);
        this.owner.setLastError(null);
    }

    @Override
    public void onError(Throwable e) {
        this.owner.setLastError(e);
    }
}
