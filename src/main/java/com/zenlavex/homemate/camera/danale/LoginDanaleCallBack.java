/*
 * Receives the four outcomes of DanaleLoginBiz's token fetch and session login.
 */
package com.zenlavex.homemate.camera.danale;

public interface LoginDanaleCallBack {
    //登陆大拿失败
    void loginDanaleFail();

    //登陆大拿成功
    void loginDanaleSuccess();

    //尝试次数达标
    void loginCountOut();

    //获取大拿AccessToken失败
    void getTokenFail();
}
