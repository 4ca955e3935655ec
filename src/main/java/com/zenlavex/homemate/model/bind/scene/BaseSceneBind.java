/*
 * Holds the shared state of a paged scene-bind request: user, scene number, page size, current
 * page, page count and the result of each page. getResult merges the page results into one code,
 * and reset stops the request and clears the stored results.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定基类
 */
public abstract class BaseSceneBind extends BaseRequest {

    public volatile boolean mIsCanceled = false;
    public String mUserName;
    /**
     * Page size. addSceneBind divides by it, so it must stay positive.
     */
    public int mGoodCount = 40;//每次最多发送40条。
    public HashMap<Integer, Integer> mResults;
    public String mSceneNo;
    public volatile int mCurrentIndex;
    public int mTotalPage;

    public BaseSceneBind(Context context) {
        mContext = context;
    }

    /**
     * True only for the seven error codes listed.
     */
    public boolean isCallbackNow(int result) {
       return result==ErrorCode.NET_DISCONNECT
       ||result==ErrorCode.SOCKET_EXCEPTION
               ||result==ErrorCode.WIFI_DISCONNECT
               ||result==ErrorCode.REMOTE_ERROR
               ||result==ErrorCode.USER_PASSWORD_ERROR
               ||result==ErrorCode.MULTI_ADMIN_LOGIN_ERROR
               ||result==ErrorCode.PASSWORD_ERROR;
    }
    public void reset(){
        stopRequest();
        if(mResults != null){
            mResults.clear();
        }
    }


    /**
     * Returns the first stored result equal to 0, BIND_PARTIAL_SUCCESS, 26 or 510, in HashMap
     * iteration order, not page order, and returns 1 when none match. For example, results {0:5,
     * 1:0} give 0. mResults must be non-null.
     */
    public int getResult(){
        for(Map.Entry<Integer,Integer> entry:mResults.entrySet()){
            int result=entry.getValue();
            if(result==0|| result==ErrorCode.BIND_PARTIAL_SUCCESS
                    ||result==26||result==510){
                return result;
            }
        }
        return 1;
    }
}
