package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 频道接口的访问令牌（HttpResult<MagicToken> 的 data）
 */
public class MagicToken implements Serializable {
    /**
     * Only a getter exists, so the token is filled by writing the public field directly, as a JSON
     * parser does.
     */
    public String token;

    public String getToken() {
        return token;
    }
}
