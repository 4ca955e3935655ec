/*
 * Turns a numeric action id, given as a string, into a domain and intent pair and writes both
 * straight into the caller's ActionValue. Nothing is returned, so the caller reads the result from
 * the object it passed in. Only id "3" also reads the object's existing domain and source, and
 * only that id fills sub_source.
 */
package com.sdk.orion.utils;

import android.text.TextUtils;

import com.sdk.orion.utils.ParamsUtils.Slots;

public class InverseControlDomainUtil {

    /**
     * A null action_id throws NullPointerException at the switch. An id with no matching case,
     * such as "25" or "-1", matches nothing, and because there is no default branch the
     * ActionValue is left exactly as it was passed.
     */
    public static void setDomainIntent(String action_id, Slots.InverseControlAction.ActionValue actionValue){
        // A String switch matches with equals, so values such as "03" or " 3" miss case "3" and
        // fall through to no change.
        switch (action_id) {
            case "0": // 暂停
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_pause";
                break;
            case "1": // 继续播放
                actionValue.domain = "multimedia_command";
                actionValue.intent = "app_key_continue_play";
                break;
            // Ids "2", "14" and "15" all yield general_command with app_key_set_command, and this
            // method sets no other field for them, so it does not tell those ids apart on its own.
            case "2": // 调节音量
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_set_command";
                break;
            case "3": // 播放搜索歌曲
                // Only this case keeps a domain the caller already set. For example, a preset "fm"
                // stays "fm", while a null or "" domain becomes "music".
                if (TextUtils.isEmpty(actionValue.domain)) {
                    actionValue.domain = "music";
                }
                actionValue.intent = "app_key_play";
                // TextUtils.isEmpty treats null and "" alike, and both give sub_source 0. A source
                // of "5" gives 5. A non-numeric source such as "abc" makes parseInt throw
                // NumberFormatException out of this method after domain and intent have already
                // been written.
                if (TextUtils.isEmpty(actionValue.source)){
                    actionValue.sub_source = 0;
                }else{
                    actionValue.sub_source = Integer.parseInt(actionValue.source);
                }
                break;
            case "4": // 下一首
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_next";
                break;
            case "5": // 上一首
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_previous";
                break;
            case "6": // 打开麦克风
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_mic_on";
                break;
            case "7": // 关闭麦克风
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_mic_off";
                break;
            // Ids "8", "9" and "10" produce the same domain and intent; this method writes no
            // field that distinguishes the three play modes.
            case "8": // 单曲循环
                actionValue.domain = "multimedia_command";
                actionValue.intent = "app_key_set_play_mode";
                break;
            case "9": // 列表循环
                actionValue.domain = "multimedia_command";
                actionValue.intent = "app_key_set_play_mode";
                break;
            case "10": // 随机播放
                actionValue.domain = "multimedia_command";
                actionValue.intent = "app_key_set_play_mode";
                break;
            case "11": // 切换语速
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_set_tts_speed";
                break;
            case "12": // 关机
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_power_off";
                break;
            case "13": // 文本请求
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_text_query";
                break;
            case "14":
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_set_command";
                break;
            case "15":
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_set_command";
                break;
            case "16": // 播放收藏音乐
                actionValue.domain = "music";
                actionValue.intent = "app_key_play_collection";
                break;
            case "17": // 播放收藏电台
                actionValue.domain = "fm";
                actionValue.intent = "app_key_play_colleciton";
                break;
            case "18": // 播放云端歌单
                actionValue.domain = "music";
                actionValue.intent = "app_key_play_cloud_music";
                break;
            case "19": // 升级
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_update";
                break;
            // Shares the intent app_key_play with id "3", but always sets the domain to "fm" and
            // leaves sub_source untouched.
            case "20":
                actionValue.domain = "fm";
                actionValue.intent = "app_key_play";
                break;
            case "21": // 开机
                actionValue.domain = "general_command";
                actionValue.intent = "app_key_power_on";
                break;
            case "22": // 播放声音
                actionValue.domain = "sound_player";
                actionValue.intent = "app_key_play_sound";
                break;
            case "23": // 快进
                actionValue.domain = "multimedia_command";
                actionValue.intent = "app_key_play_forward_relatively";
                break;
            case "24": // 快退
                actionValue.domain = "multimedia_command";
                actionValue.intent = "app_key_play_backword_relatively";
                break;
        }
    }
}
