package com.zenlavex.homemate.model.push;

/**
 * @Description 消息管道
 * @Modify 当需要拦截某些消息的处理，避免频繁跳转导致出现无法返回键返回或返回时又显示新的页面时，通过该管道各业务获取、控制该值
 */
public class MessageInterceptor {
    /**
     * A shared flag that business code reads and sets to stop a message from opening another page
     * while too many jumps are under way.
     */
    public boolean isInterceptor;
}
