package com.zenlavex.homemate.constant;

/**
 * @Description:HomeMateActionState 实例状态
 */

public enum HomeMateActionState {
     /**空闲*/
     IDLE,
     /**进行*/
     DOING,
     /**完成*/
     DONE;
     /**
      * Order matters if ordinal() is used: IDLE 0, DOING 1, DONE 2.
      */
     private HomeMateActionState(){

     }
}
