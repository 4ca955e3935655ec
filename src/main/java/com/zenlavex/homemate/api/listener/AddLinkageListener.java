/*
 * Callback for adding a linkage, giving the result event with the linkage ID, camera, main and sub
 * condition and output lists, and two string lists.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**添加联动回调
 * AddLinkageListener
 */

public interface AddLinkageListener {
    void onResultReturn(BaseEvent baseEvent,String linkageId,String camera,List<LinkageCondition>linkageCondition,List<LinkageOutput> linkageOutput,List<LinkageCondition>linkageSubCondition,List<LinkageOutput> linkageSubOutput,List<String>weightherBody,List<String>airBody);

}
