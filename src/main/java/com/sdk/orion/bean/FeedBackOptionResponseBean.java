/*
 * Carries one boolean, is_feedback, which reads false until set.
 */
package com.sdk.orion.bean;

public class FeedBackOptionResponseBean {
    public boolean is_feedback(){
        return is_feedback;
    }

    public void setIs_feedback(boolean is_feedback) {
        this.is_feedback = is_feedback;
    }

    public boolean is_feedback;

}
