/*
 * Holds the request parameter objects the SDK fills in for its calls. Each nested static class is
 * a small holder whose public fields carry one request's values, set by its constructor and in a
 * few cases by setters. Shared values come from five base classes, SlotsCommonParams and its
 * variants. Their field initializers read the SDK version, OS names, speaker serial and speaker
 * version from Constant each time an object is created, before the subclass constructor body runs.
 * The variants differ only in which of those shared fields they include. Subclasses that set
 * os_type, speaker_sn or mobile_os_type themselves mostly extend a variant that lacks that field,
 * and nested helpers such as times, dates and action values are built first and passed into the
 * outer constructors.
 */
package com.sdk.orion.utils.ParamsUtils;

import android.text.TextUtils;

import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.bean.TrafficInfo;
import com.sdk.orion.bean.WakeUpValueBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.OrionSpeakerMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outer class only groups the nested types; it has no state or methods of its own.
 */
public class Slots {

    /**
     * Carries object_key plus a client_type that the constructor always sets to "app_android", so
     * callers choose only the key.
     */
    public static class GetS3PutUrl extends SlotsCommonParams{
        public String object_key;
        public String client_type;
        public GetS3PutUrl(String object_key){
            this.object_key = object_key;
            client_type = "app_android";
        }
    }

    /**
     * Builds an hour/minute window from a Time by copying its four numbers into separate FromBean
     * and ToBean objects. speaker_device_id is read from Constant.getSpeakerSn() when the object
     * is created, so a later serial change does not reach an existing instance.
     */
    public static class NoDotDisturb extends SlotsCommonParams{
        public FromBean from;
        public ToBean to;
        public String speaker_device_id = Constant.getSpeakerSn();
        /**
         * The default window runs from 22:00 to 07:00 and crosses midnight, and nothing here
         * requires from to come before to.
         */
        public static final int DEFAULT_FROM_HOUR = 22;
        public static final int DEFAULT_TO_HOUR = 7;
        /**
         * This is the only constructor and it always assigns both fields, so the hour initializer
         * is overwritten every time; the default only records the usual value.
         */
        public static class ToBean {
            public int hour = DEFAULT_TO_HOUR;
            public int minute = 0;

            public ToBean(int hour, int minute) {
                this.hour = hour;
                this.minute = minute;
            }
        }

        /**
         * As with ToBean, the single constructor always replaces the DEFAULT_FROM_HOUR initializer
         * with the caller's hour.
         */
        public static class FromBean {
            public int hour = DEFAULT_FROM_HOUR;
            public int minute = 0;
            public FromBean(int hour, int minute) {
                this.hour = hour;
                this.minute = minute;
            }
        }
        /**
         * Flat four-value form of the window that callers build first. For example, new
         * Time(DEFAULT_FROM_HOUR, 0, DEFAULT_TO_HOUR, 30) gives from {22,0} and to {7,30}. No
         * range checks are made, so hours and minutes pass through as given.
         */
        public static class Time{
            public int fromHour = DEFAULT_FROM_HOUR;
            public int fromMin;
            public int toHour = DEFAULT_TO_HOUR;
            public int toMIn;
            public Time(int fromHour,int fromMin,int toHour,int toMin){
                this.fromHour = fromHour;
                this.fromMin = fromMin;
                this.toHour = toHour;
                this.toMIn = toMin;
            }
        }
        /**
         * Dereferences time right away, so a null Time throws NullPointerException before either
         * bean is built.
         */
        public NoDotDisturb(Time time){
            from = new FromBean(time.fromHour, time.fromMin);
            to = new ToBean(time.toHour, time.toMIn);
        }
    }

    /**
     * Plain holder for the four order values: sub_source is an int while the ids stay Strings, and
     * null ids are stored as they are.
     */
    public static class PlaceOrder extends SlotsCommonParams{
        public int sub_source;
        public String album_id;
        public String track_id;
        public String content_id;

        public PlaceOrder(int sub_source, String album_id, String track_id,String content_id){
            this.sub_source = sub_source;
            this.album_id = album_id;
            this.track_id = track_id;
            this.content_id = content_id;
        }
    }

    /**
     * Nested whole as app_device_info inside SpeakerStatus and InverseControlAction instead of
     * being flattened into them. It therefore also carries its own copy of the common fields.
     */
    public static class DeviceInfo extends SlotsCommonParams{
        public String device_id;
        public String device_type;
        public DeviceInfo(String device_id, String device_type){
            this.device_id = device_id;
            this.device_type = device_type;
        }
    }

    /**
     * All three values come from the caller; unlike NoDotDisturb, nothing here reads the speaker
     * id from Constant.
     */
    public static class SpeakerStatus extends SlotsCommonParams{
        public String speaker_device_id;
        public String action_key;
        public DeviceInfo app_device_info;

        public SpeakerStatus(String speaker_device_id, String action_key, DeviceInfo app_device_info){
            this.speaker_device_id = speaker_device_id;
            this.action_key = action_key;
            this.app_device_info = app_device_info;
        }
    }

    /**
     * Bundles an action name and key with its ActionValue payload, the target speaker and the app
     * device. All five come from the caller.
     */
    public static class InverseControlAction extends SlotsCommonParams{
        public String action_key;
        public String action;
        public ActionValue value;
        public String speaker_device_id;
        public DeviceInfo app_device_info;

        public InverseControlAction(String action_key, String action, ActionValue value,
                                    String speaker_device_id, DeviceInfo app_device_info){
            this.action_key = action_key;
            this.action = action;
            this.value = value;
            this.speaker_device_id = speaker_device_id;
            this.app_device_info = app_device_info;
        }

        /**
         * Payload with five constructors for different action shapes. track_index and content_id
         * are final, so every constructor must assign them, which is why the short forms set
         * content_id to "" and track_index to 0. Fields a constructor does not set stay null. No
         * constructor sets sub_source, and being public and non-final it can be assigned
         * afterwards.
         */
        public static class ActionValue{
            public final int track_index;
            public String domain;
            public String album_id;
            public String album_title;
            public String track_id;
            public String source;
            public String track;
            public String volume;
            public final String content_id;
            public int sub_source;
            public String intent;
            public String text;
            public String artist;
            public String title;
            public String duration_second;

            /**
             * Media form with the nine values of a track; intent, text, artist, title and
             * duration_second stay null.
             */
            public ActionValue(String domain, String album_id, String album_title, String track_id,
                               String source, String track, String volume,String content_id,
                               int track_index) {
                this.domain = domain;
                this.album_id = album_id;
                this.album_title = album_title;
                this.track_id = track_id;
                this.source = source;
                this.track = track;
                this.volume = volume;
                this.content_id = content_id;
                this.track_index = track_index;
            }

            /**
             * Intent form for a domain command with no track: content_id becomes "" and
             * track_index 0, and all media fields stay null.
             */
            public ActionValue(String domain, String intent){
                this.domain = domain;
                this.intent = intent;
                content_id = "";
                track_index = 0;
            }


            /**
             * Text form with domain and intent fixed. For example, new ActionValue("hello") yields
             * domain "general_command", intent "app_key_text_query" and text "hello".
             */
            public ActionValue(String text){
                this.domain = "general_command";
                this.intent = "app_key_text_query";
                this.text = text;
                content_id = "";
                track_index = 0;
            }

            /**
             * Media form plus text, artist and title; only intent and duration_second stay null.
             */
            public ActionValue(String domain, String album_id, String album_title, String track_id,
                               String source, String track, String volume,String content_id,
                               int track_index,String text, String artist, String title) {
                this.domain = domain;
                this.album_id = album_id;
                this.album_title = album_title;
                this.track_id = track_id;
                this.source = source;
                this.track = track;
                this.volume = volume;
                this.content_id = content_id;
                this.track_index = track_index;
                this.text = text;
                this.artist = artist;
                this.title = title;
            }

            /**
             * Fullest form: the twelve-argument form plus duration_second, which is kept as a
             * String rather than a number.
             */
            public ActionValue(String domain, String album_id, String album_title, String track_id,
                               String source, String track, String volume,String content_id,
                               int track_index,String text, String artist, String title,
                               String duration_second) {
                this.domain = domain;
                this.album_id = album_id;
                this.album_title = album_title;
                this.track_id = track_id;
                this.source = source;
                this.track = track;
                this.volume = volume;
                this.content_id = content_id;
                this.track_index = track_index;
                this.text = text;
                this.artist = artist;
                this.title = title;
                this.duration_second = duration_second;
            }

        }
    }

    /**
     * Both degree and type travel as Strings on top of the common fields.
     */
    public static class HammerOldShipStatisticParams extends SlotsCommonParams {
        public String degree;
        public String type;
        public HammerOldShipStatisticParams(String degree, String type) {
            this.degree = degree;
            this.type = type;
        }
    }

    //Edit
    public static class HammerOldShipEditParams extends SlotsCommonParams {
        /**
         * The only field of its own is ship, taken from the constructor.
         */
        public String ship;
        public HammerOldShipEditParams(String ship) {
            this.ship = ship;
        }
    }

    //FM
    public static class HammerFmSearchParams extends SlotsCommonParams {
        /**
         * type is the only field of its own.
         */
        public String type;
        public HammerFmSearchParams(String type) {
            this.type = type;
        }
    }

    //Collect
    public static class HammerMusicCollectParams extends SlotsCommonParams {
        /**
         * Has two constructors. The full one sets track_id, artist, album and title, while the
         * one-argument form sets only track_id and leaves the other three null.
         */
        public String track_id;
        public String artist;
        public String album;
        public String title;
        public HammerMusicCollectParams(String track_id,String artist, String album, String title) {
            this.track_id = track_id;
            this.artist = artist;
            this.album = album;
            this.title = title;
        }
        public HammerMusicCollectParams(String track_id) {
            this.track_id = track_id;
        }
    }

    //Singer
    public static class HammerMusicSingerParams extends SlotsCommonParams {
        /**
         * Carries type and input as given, with no check on either.
         */
        public String type;
        public String input;
        public HammerMusicSingerParams(String type, String input) {
            this.type = type;
            this.input = input;
        }
    }


    /**
     * Its base omits speaker_sn, so the serial here is the caller's argument rather than
     * Constant.getSpeakerSn().
     */
    public static class PushHighVoiceParams extends SlotsCommonParamsSpeakerSn {
        public String speaker_sn;
        public PushHighVoiceParams(String speaker_sn) {
            this.speaker_sn = speaker_sn;
        }
    }

    /*
     * 冷启动V2
     */
    public static class MusicColdStartV2Params extends SlotsCommonParams {
        /**
         * choose_ids is a single String here, while ColdBootParams uses a List<Integer>. The
         * constructor takes page, choose_page, choose_ids, an order that differs from the field
         * order, and since all three are Strings, swapped arguments go unnoticed.
         */
        public String page;
        public String choose_ids;
        public String choose_page;

        public MusicColdStartV2Params(String page, String choose_page,String choose_ids) {
            this.page = page;
            this.choose_page = choose_page;
            this.choose_ids = choose_ids;
        }
    }

    /*
     * 冷启动
     */
    public static class ColdBootParams extends SlotsCommonParams {
        /**
         * step is an int. The list is stored by reference, so later changes the caller makes to it
         * show up in this object.
         */
        public int step;
        public List<Integer> choose_ids;


        public ColdBootParams(int step, List<Integer> choose_ids) {
            this.step = step;
            this.choose_ids = choose_ids;
        }
    }

    /*
     * 唤醒词 txrst
     */
    public static class WakeWordTxRst extends SlotsCommonParams {
        /**
         * Carries only an int txid on top of the common fields, the same shape as
         * WakeWordTxRollback.
         */
        public int txid;

        public WakeWordTxRst(int txid) {
            this.txid = txid;
        }
    }

    /*
    * 唤醒词 txrollback
    * */

    public static class  WakeWordTxRollback extends SlotsCommonParams {

        /**
         * Same single int field as WakeWordTxRst.
         */
        public int txid;

        public WakeWordTxRollback(int txid) {
            this.txid = txid;
        }
    }


    /*
   * 唤醒词 del
   * */

    public static class  WakeWordDel extends SlotsCommonParams {

        /**
         * Selects the wake word by numeric id, the same shape as WakeWordSwitch. WakeWordCheck and
         * WakeWordAdd carry the word text instead.
         */
        public int wake_word_id;

        public WakeWordDel(int wake_word_id) {
            this.wake_word_id = wake_word_id;
        }
    }


    /*
 * 唤醒词 set
 * */

    public static class  WakeWordSwitch extends SlotsCommonParams {

        /**
         * Int id, as in WakeWordDel.
         */
        public int wake_word_id;

        public WakeWordSwitch(int wake_word_id) {
            this.wake_word_id = wake_word_id;
        }
    }


    /*
* 唤醒词 check
* */

    public static class  WakeWordCheck extends SlotsCommonParams {

        /**
         * The word is sent as text; nothing here checks for null or empty.
         */
        public String wake_word;

        public WakeWordCheck(String wake_word) {
            this.wake_word = wake_word;
        }
    }


    /*
* 唤醒词 add
* */

    public static class  WakeWordAdd extends SlotsCommonParams {

        /**
         * wake_word_spelling travels next to wake_word, and nothing here checks that the two
         * agree.
         */
        public String wake_word;
        public String wake_word_spelling;

        public WakeWordAdd(String wake_word,String wake_word_spelling) {
            this.wake_word = wake_word;
            this.wake_word_spelling = wake_word_spelling;
        }
    }

    /**
     * Nine caller-supplied Strings. sn here is separate from the inherited speaker_sn, which still
     * comes from Constant.getSpeakerSn(), so the two can differ.
     */
    public static class SpeakerInfo extends SlotsCommonParams{
        public String speaker_id;
        public String speaker_device_id;
        public String name;
        public String version;
        public String model;
        public String sn;
        public String ssid;
        public String imei;
        public String os_version;

        public SpeakerInfo(String speaker_id, String speaker_device_id, String name, String version,
                           String model, String sn, String ssid, String imei, String os_version){

            this.speaker_id = speaker_id;
            this.speaker_device_id = speaker_device_id;
            this.name = name;
            this.version = version;
            this.model = model;
            this.sn = sn;
            this.ssid = ssid;
            this.imei = imei;
            this.os_version = os_version;
        }
    }

    /**
     * Extends none of the common bases, so nothing is read from Constant; every field, os_type and
     * speaker_sn included, comes through the constructor.
     */
    public static class UpdateH5 {
        public String ovs_sdk_os;
        public String speaker_sn_version;
        public String ovs_sdk_version;
        public String os_type;
        public String speaker_sn;

        /**
         * The argument order (os_type, ovs_sdk_os, ovs_sdk_version, speaker_sn,
         * speaker_sn_version) differs from the field order. Because all five are Strings, swapping
         * positions compiles and silently swaps values.
         */
        public UpdateH5(String os_type, String ovs_sdk_os, String ovs_sdk_version,
                        String speaker_sn, String speaker_sn_version) {
            this.os_type = os_type;
            this.ovs_sdk_os = ovs_sdk_os;
            this.ovs_sdk_version = ovs_sdk_version;
            this.speaker_sn = speaker_sn;
            this.speaker_sn_version = speaker_sn_version;
        }
    }



    //声纹接口区
    public static class VoicePrintIdNickname extends SlotsCommonParams{

        /**
         * Pairs an int voiceprint id with a nickname String.
         */
        public int voiceprint_id;
        public String nickname;

        public VoicePrintIdNickname(int voiceprint_id, String nickname) {
            this.voiceprint_id = voiceprint_id;
            this.nickname = nickname;
        }
    }

    /**
     * Both values are ints: the id and context.
     */
    public static class VoicePrintIdContext extends SlotsCommonParams{

        public int voiceprint_id;
        public int context;

        public VoicePrintIdContext(int voiceprint_id, int context) {
            this.voiceprint_id = voiceprint_id;
            this.context = context;
        }
    }


    /**
     * Its base omits speaker_sn, so the serial here is the second argument.
     */
    public static class VoicePrintIdSn extends SlotsCommonParamsSpeakerSn{

        public int voiceprint_id;
        public String speaker_sn;

        public VoicePrintIdSn(int voiceprint_id, String speaker_sn) {
            this.voiceprint_id = voiceprint_id;
            this.speaker_sn = speaker_sn;
        }
    }



    /**
     * Its base has neither os_type nor speaker_sn, so both come from the caller here rather than
     * from Constant.
     */
    public static class VoicePrintIdType extends SlotsCommonParamsSpeakerSnOs{

        public int voiceprint_id;
        public String os_type;
        public String speaker_sn;

        public VoicePrintIdType(int voiceprint_id, String os_type, String speaker_sn) {
            this.voiceprint_id = voiceprint_id;
            this.os_type = os_type;
            this.speaker_sn = speaker_sn;
        }

    }


    /**
     * Just the int id on top of the common fields.
     */
    public static class VoicePrintId extends SlotsCommonParams{

        public int voiceprint_id;

        public VoicePrintId(int voiceprint_id) {
            this.voiceprint_id = voiceprint_id;
        }
    }


    /**
     * sex and age_bracket are free Strings, and no set of allowed values is enforced here. The
     * serial comes from the first argument because the base omits it.
     */
    public static class VoicePrintAdd extends SlotsCommonParamsSpeakerSn{

        public String speaker_sn;
        public String nickname;
        public String sex;
        public String age_bracket;

        public VoicePrintAdd(String speaker_sn, String nickname, String sex, String age_bracket) {
            this.speaker_sn = speaker_sn;
            this.nickname = nickname;
            this.sex = sex;
            this.age_bracket = age_bracket;
        }
    }


    /**
     * Only the caller's serial; the base supplies the other common values.
     */
    public static class VoicePrintSn extends SlotsCommonParamsSpeakerSn{

        public String speaker_sn;

        public VoicePrintSn(String speaker_sn) {
            this.speaker_sn = speaker_sn;
        }
    }


    /**
     * history_id is kept as a String.
     */
    public static class HistoryIdToOrder extends SlotsCommonParams{
        public String history_id;
        public HistoryIdToOrder(String history_id){
            this.history_id = history_id;
        }
    }

    //智能家居接口获取
    public static class SmartHome extends SlotsCommonParamsSpeakerSn{
        /**
         * The base omits speaker_sn, so this caller-supplied serial is the only one on the object.
         */
        public String speaker_sn;

        public SmartHome(String speaker_sn){
            this.speaker_sn = speaker_sn;
        }

    }

    /**
     * The time list starts empty through its initializer, and the constructor adds exactly one
     * TimeBeanX built from slot_type, text and value. A new object therefore always holds a
     * one-element list. The list is public and mutable, so more entries can be added afterwards.
     */
    public static class WakeUpBean extends SlotsCommonParams{
        public List<TimeBeanX> time = new ArrayList<>();
        public SoundInfo sound_info;

        public WakeUpBean(String slot_type, String text, WakeUpValueBean value, SoundInfo sound_info){
            TimeBeanX timeBean = new TimeBeanX(slot_type, text, value);
            this.sound_info = sound_info;
            time.add(timeBean);
        }

        /**
         * A private type, so only WakeUpBean's constructor can create entries; callers pass the
         * three parts instead.
         */
        private static class TimeBeanX {
            private TimeBeanX(String slot_type, String text, WakeUpValueBean value) {
                this.slot_type = slot_type;
                this.text = text;
                this.value = value;
            }

            public String slot_type;
            public String text;
            public WakeUpValueBean value;
        }

        /**
         * Describes one sound by id and url plus the speaker device id, all given by the caller.
         */
        public static class SoundInfo {
            public String sound_id;
            public String sound_url;
            public String speaker_device_id;

            public SoundInfo(String sound_id, String sound_url, String speaker_device_id){
                this.sound_id = sound_id;
                this.sound_url = sound_url;
                this.speaker_device_id = speaker_device_id;
            }
        }
    }

    /**
     * Wraps a WakeUpChildBean as sound_info. Because the child also extends SlotsCommonParams, the
     * common fields appear both on this object and inside sound_info.
     */
    public static class WakeUpSwitch extends SlotsCommonParams {
        public WakeUpChildBean sound_info;

        public WakeUpSwitch(WakeUpChildBean sound_info){
            this.sound_info = sound_info;
        }

    }

    /**
     * sound_status and alarm_id are ints, and sound_id and speaker_device_id are caller Strings.
     */
    public static class WakeUpChildBean extends SlotsCommonParams {
        public String sound_id;
        public String speaker_device_id;
        public int sound_status;
        public int alarm_id;

        public WakeUpChildBean(String sound_id, String speaker_device_id, int sound_status, int alarm_id){
            this.sound_id = sound_id;
            this.speaker_device_id = speaker_device_id;
            this.sound_status = sound_status;
            this.alarm_id = alarm_id;
        }
    }

    /**
     * Adds no fields, so a request built from it carries only the common parameters.
     */
    public static class CommandMarketList extends SlotsCommonParams {

    }

    /**
     * Selects one market command by int id, the same shape as CommandMarketCollect.
     */
    public static class CommandMarketDetail extends SlotsCommonParams {
        public int market_command_id;

        public CommandMarketDetail(int market_command_id){
            this.market_command_id = market_command_id;
        }
    }

    /**
     * Same single int id as CommandMarketDetail.
     */
    public static class CommandMarketCollect extends SlotsCommonParams {

        public int market_command_id;
        public CommandMarketCollect(int market_command_id){
            this.market_command_id = market_command_id;
        }
    }

    /**
     * The command text is passed as given, with no trimming or empty check here.
     */
    public static class CommandWordCheck extends SlotsCommonParams {

        public String command_text;
        public CommandWordCheck(String command_text){
            this.command_text = command_text;
        }
    }

    //语音口令服务获取
    public static class CommandDeleteById extends SlotsCommonParams {

        /**
         * Numeric id of the command to remove.
         */
        public int command_id;

        public CommandDeleteById(int command_id){
            this.command_id = command_id;
        }
    }

    /**
     * Can be built empty and filled through setters, or built in one step. is_example is an int,
     * and action holds a CommandCUCBean by reference.
     */
    public static class CommandCreate extends SlotsCommonParams {

        public String command_text;
        public int is_example;
        public CommandCUCBean action;


        /**
         * The no-argument form leaves command_text and action null and is_example 0 until the
         * setters run.
         */
        public CommandCreate() {
        }

        public CommandCreate(String command_text, int is_example, CommandCUCBean action) {
            this.command_text = command_text;
            this.is_example = is_example;
            this.action = action;
        }

        public void setCommand_text(String command_text) {
            this.command_text = command_text;
        }

        public void setIs_example(int is_example) {
            this.is_example = is_example;
        }

        public void setAction(CommandCUCBean action) {
            this.action = action;
        }
    }

    /**
     * Same as CommandCreate plus command_id. In the full constructor command_id comes first in the
     * arguments although it is the second field.
     */
    public static class CommandUpdate extends SlotsCommonParams {

        public String command_text;
        public int command_id;
        public int is_example;
        public CommandCUCBean action;


        /**
         * Empty form for setter-based filling; command_id stays 0 until setCommand_id is called.
         */
        public CommandUpdate() {
        }

        public CommandUpdate(int command_id, String command_text, int is_example, CommandCUCBean action) {
            this.command_text = command_text;
            this.is_example = is_example;
            this.command_id = command_id;
            this.action = action;
        }


        public void setCommand_text(String command_text) {
            this.command_text = command_text;
        }

        public void setCommand_id(int command_id) {
            this.command_id = command_id;
        }

        public void setIs_example(int is_example) {
            this.is_example = is_example;
        }

        public void setAction(CommandCUCBean action) {
            this.action = action;
        }
    }


    /**
     * typeid is final and set once, and productNo defaults to "" in the one-argument form.
     */
    public static class SkillDetailView extends SlotsCommonParams{
        public final  int typeid;
        public  String productNo;
        public SkillDetailView(int typeid){
            productNo = "";
            this.typeid = typeid;
        }

        /**
         * productNo is first set to "" and then overwritten by the argument, so the result is the
         * argument as given, null included. For example, (5, null) leaves productNo null.
         */
        public SkillDetailView(int typeid,String productNo){
            this.productNo = "";
            this.typeid = typeid;
            this.productNo = productNo;
        }

    }

    /**
     * Both fields are final Strings. skill_type is stored as text because skillType + "" turns 3
     * into "3".
     */
    public static class SkillDetail extends SlotsCommonParams{
        public final String skill_id;
        public final String skill_type;
        public SkillDetail(String skillId,int skillType){
            this.skill_id = skillId;
            this.skill_type = skillType + "";
        }
    }

    public static class UpgradeSpeaker extends SlotsCommonParams{

        /**
         * Read once from Constant when the object is created.
         */
        public String speaker_device_id = Constant.getSpeakerSn();
        public String speaker_version;

        public UpgradeSpeaker(String speaker_version){
            // 未传入版本时取本地版本
            if(TextUtils.isEmpty(speaker_version)){
                // Which local version is used depends on the mode: isModeYami() picks
                // Constant.getRomVersion(), and any other mode picks Constant.getSpeakerVersion().
                // TextUtils.isEmpty treats null and "" alike, so both reach this branch.
                if (OrionSpeakerMode.isModeYami()) {
                    this.speaker_version = Constant.getRomVersion();
                } else {
                    this.speaker_version = Constant.getSpeakerVersion();
                }
            }else {
                // A non-empty argument is used as given, so even "  " is kept rather than
                // replaced.
                this.speaker_version = speaker_version;
            }
        }

    }

    /**
     * Holds offset and num as ints and timeLine as a long. Both speaker ids come from the caller,
     * not from Constant.
     */
    public static class QueryHistory extends SlotsCommonParams {

        public int offset;
        public int num;
        public long timeLine;
        public String speaker_id;
        public String speaker_device_id;

        public QueryHistory(int offset, int num, long timeLine, String speaker_id, String speaker_device_id) {
            this.offset = offset;
            this.num = num;
            this.timeLine = timeLine;
            this.speaker_id = speaker_id;
            this.speaker_device_id = speaker_device_id;
        }
    }


    /**
     * Empty constructor; only the common parameters are carried.
     */
    public static class SpeakerHiRecommands extends SlotsCommonParams {

        public SpeakerHiRecommands() {

        }
    }


    /**
     * The one-argument constructor leaves speaker_id null while still setting speaker_device_id.
     */
    public static class SpeakerDeviceId extends SlotsCommonParams {

        public String speaker_device_id;
        public String speaker_id;

        public SpeakerDeviceId(String speaker_id, String speaker_device_id) {
            this.speaker_id = speaker_id;
            this.speaker_device_id = speaker_device_id;
        }

        public SpeakerDeviceId(String speaker_device_id) {
            this.speaker_device_id = speaker_device_id;
        }
    }

    /**
     * The one-argument constructor leaves mobile_id null.
     */
    public static class MobileDeviceId extends SlotsCommonParams {

        public String mobile_id;
        public String mobile_device_id;


        public MobileDeviceId(String mobile_device_id) {
            this.mobile_device_id = mobile_device_id;
        }

        public MobileDeviceId(String mobile_id, String mobile_device_id) {
            this.mobile_id = mobile_id;
            this.mobile_device_id = mobile_device_id;
        }
    }

    /**
     * Its base, SlotsCommonParamsOsType, has no mobile_os_type, so the field here is the only one,
     * taken from the last constructor argument.
     */
    public static class SpeakerUpdate extends SlotsCommonParamsOsType {

        public String mobile_id;
        public String mobile_device_id;
        public String mobile_os_type;
        public String control_speaker_id;
        public String control_speaker_device_id;

        public SpeakerUpdate(String mobile_id, String mobile_device_id,String control_speaker_id,
                             String control_speaker_device_id,String mobile_os_type) {
            this.mobile_id = mobile_id;
            this.mobile_device_id = mobile_device_id;
            this.control_speaker_id = control_speaker_id;
            this.control_speaker_device_id = control_speaker_device_id;
            this.mobile_os_type = mobile_os_type;
        }

    }

    /**
     * The common set without mobile_os_type. Like the other bases, each initializer reads Constant
     * whenever an instance is made.
     */
    public static class SlotsCommonParamsOsType {
        public String ovs_sdk_version = Constant.ovs_sdk_version;//版本
        public String os_type = Constant.os_type;
        public String ovs_sdk_os = Constant.ovs_sdk_os;
        public String speaker_sn = Constant.getSpeakerSn();
        public String speaker_sn_version = Constant.getSpeakerVersion();
    }

    /**
     * reason_id_arr is kept by reference, and an empty or null list is stored as is.
     */
    public static class MusicFeedBack extends SlotsCommonParams {

        public String history_id;
        public List<Integer> reason_id_arr;

        public MusicFeedBack(String history_id, List<Integer> reason_id_arr) {
            this.history_id = history_id;
            this.reason_id_arr = reason_id_arr;
        }

    }

    /**
     * The cellphone String is stored unchanged.
     */
    public static class CellphoneBean extends SlotsCommonParams {

        public String cellphone;

        public CellphoneBean(String cellphone) {
            this.cellphone = cellphone;
        }
    }

    /**
     * mobile is final and set once by the constructor.
     */
    public static class MobileVerifyCodeParams extends SlotsCommonParams {

        public final String mobile;

        public MobileVerifyCodeParams(String mobile) {
            this.mobile = mobile;
        }

    }

    /**
     * Both values are final, so a new object is needed to change either one.
     */
    public static class ExpostPhoneParams extends SlotsCommonParams {

        public final String mobile;
        public final String verifycode;

        public ExpostPhoneParams(String mobile, String verifycode) {
            this.mobile = mobile;
            this.verifycode = verifycode;
        }
    }

    /**
     * Holds the TrafficInfo object by reference.
     */
    public static class TrafficInfoBean extends SlotsCommonParams {
        public TrafficInfo traffic_info;

        public TrafficInfoBean(TrafficInfo traffic_info) {
            this.traffic_info = traffic_info;
        }
    }


    public static class ConnectedStatus extends SlotsCommonParams {
        /**
         * The only field of its own, taken from the constructor.
         */
        public String wifi_key;

        public ConnectedStatus(String wifi_key) {
            this.wifi_key = wifi_key;
        }

    }


    /**
     * page is a String rather than a number, kept next to source_type.
     */
    public static class Collection extends SlotsCommonParams {
        public String page;
        public String source_type;

        public Collection(String page, String source_type) {
            this.page = page;
            this.source_type = source_type;
        }

    }

    /**
     * The constructor takes source_type before id, the reverse of the field order.
     */
    public static class DelCollection extends SlotsCommonParams {
        public String id;
        public String source_type;

        public DelCollection(String source_type, String id) {
            this.source_type = source_type;
            this.id = id;
        }

    }


    /**
     * Selects the alarm by int id.
     */
    public static class AlarmDelete extends SlotsCommonParams {

        public int alarm_id;

        public AlarmDelete(int alarm_id) {
            this.alarm_id = alarm_id;
        }
    }


    /**
     * No fields of its own.
     */
    public static class AlarmList extends SlotsCommonParams {
    }

    /**
     * Same single int id as AlarmDelete.
     */
    public static class AlarmDetail extends SlotsCommonParams {

        public int alarm_id;

        public AlarmDetail(int alarm_id) {
            this.alarm_id = alarm_id;
        }
    }


    /**
     * Full alarm description. The nested DateBean, TimeBean and ExtraInfo are built first and
     * passed in. Getters and setters exist for every field except legal_type.
     */
    public static class AlarmSet extends SlotsCommonParams {
        public int alarm_id;
        public int type;
        public int sub_type;
        public DateBean date;
        public TimeBean time;
        /**
         * The int array is stored by reference and not copied, so changing it afterwards changes
         * this request.
         */
        public int[] week;
        public int alarm_type;
        public ExtraInfo extra_info;
        public String legal_type;

        /**
         * Edit form, which carries an existing alarm_id.
         */
        public AlarmSet(int alarm_id, int type, int sub_type, DateBean date, TimeBean time, int[] week, int alarm_type, ExtraInfo extra_info, String legal_type) {
            this.alarm_id = alarm_id;
            this.type = type;
            this.sub_type = sub_type;
            this.date = date;
            this.time = time;
            this.week = week;
            this.alarm_type = alarm_type;
            this.extra_info = extra_info;
            this.legal_type = legal_type;
        }

        /**
         * Create form: alarm_id is not assigned and stays 0 unless setAlarm_id is called.
         */
        public AlarmSet(int type, int sub_type, DateBean date, TimeBean time, int[] week, int alarm_type, ExtraInfo extra_info, String legal_type) {
            this.type = type;
            this.sub_type = sub_type;
            this.date = date;
            this.time = time;
            this.week = week;
            this.alarm_type = alarm_type;
            this.extra_info = extra_info;
            this.legal_type = legal_type;
        }

        public int getAlarm_id() {
            return alarm_id;
        }

        public void setAlarm_id(int alarm_id) {
            this.alarm_id = alarm_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSub_type() {
            return sub_type;
        }

        public void setSub_type(int sub_type) {
            this.sub_type = sub_type;
        }

        public DateBean getDate() {
            return date;
        }

        public void setDate(DateBean date) {
            this.date = date;
        }

        public TimeBean getTime() {
            return time;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public int[] getWeek() {
            return week;
        }

        public void setWeek(int[] week) {
            this.week = week;
        }

        public int getAlarm_type() {
            return alarm_type;
        }

        public void setAlarm_type(int alarm_type) {
            this.alarm_type = alarm_type;
        }

        public ExtraInfo getExtra_info() {
            return extra_info;
        }

        public void setExtra_info(ExtraInfo extra_info) {
            this.extra_info = extra_info;
        }

        /**
         * year, month and day are stored as given, with no calendar check, so an invalid date such
         * as month 13 passes through.
         */
        public static class DateBean {

            public int year;
            public int month;
            public int day;

            public DateBean(int year, int month, int day) {
                this.year = year;
                this.month = month;
                this.day = day;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }
        }


        /**
         * Holds hour and minute as given, with no range check.
         */
        public static class TimeBean {
            public int hour;
            public int minute;

            public TimeBean(int hour, int minute, int second) {
                this.hour = hour;
                this.minute = minute;
            }

            public int getHour() {
                return hour;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            public int getMinute() {
                return minute;
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }
        }

        /**
         * ExtraInfo is an empty marker type. Pass ExtraInfoBean for ring_type or SceneExtraInfoBean
         * for scene_id.
         */
        public static class ExtraInfo {
        }

        /**
         * Carries ring_type as a String, and the setter lets it change after the alarm is built.
         */
        public static class ExtraInfoBean extends ExtraInfo {
            public String ring_type;

            public ExtraInfoBean(String ring_type) {
                this.ring_type = ring_type;
            }

            public String getRing_type() {
                return ring_type;
            }

            public void setRing_type(String ring_type) {
                this.ring_type = ring_type;
            }
        }

        /**
         * Carries scene_id as an int in place of a ring type.
         */
        public static class SceneExtraInfoBean extends ExtraInfo {
            public int scene_id;

            public SceneExtraInfoBean(int scene_id) {
                this.scene_id = scene_id;
            }

            public int getScene_id() {
                return scene_id;
            }

            public void setScene_id(int scene_id) {
                this.scene_id = scene_id;
            }
        }

    }

    // 带 event 的闹钟，legal_type 固定为空
    public static class HammerAlarmSet extends AlarmSet {
        /**
         * Set after the superclass constructor has already stored every AlarmSet value.
         */
        public String event;

        public HammerAlarmSet(int alarm_id, int type, int sub_type, AlarmSet.DateBean date, AlarmSet.TimeBean time, int[] week, int alarm_type, AlarmSet.ExtraInfo extra_info, String event) {
            super(alarm_id, type, sub_type, date, time, week, alarm_type, extra_info, "");
            this.event = event;
        }

        /**
         * Mirrors AlarmSet's create form, so alarm_id stays 0 here as well.
         */
        public HammerAlarmSet(int type, int sub_type, AlarmSet.DateBean date, AlarmSet.TimeBean time, int[] week, int alarm_type, AlarmSet.ExtraInfo extra_info, String event) {
            super(type, sub_type, date, time, week, alarm_type, extra_info, "");
            this.event = event;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }
    }



    /**
     * Implements Serializable, but its base SlotsCommonParams does not. The base fields are not
     * written by Java serialization: on deserialization the base's no-arg constructor runs and
     * reads Constant again. params stays serializable only if the passed list is.
     */
    public static class SimpleScene extends SlotsCommonParams implements Serializable {
        public String domain;
        public int group;
        public int step_type;
        public List<String> params;

        public SimpleScene(String domain, int group, int step_type, List<String> params) {
            this.domain = domain;
            this.group = group;
            this.step_type = step_type;
            this.params = params;
        }


        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public int getStep_type() {
            return step_type;
        }

        public void setStep_type(int step_type) {
            this.step_type = step_type;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }
    }

    /**
     * Same shape as SimpleScene without group, with the same serialization behavior for the base
     * fields.
     */
    public static class CheckSimpleStep extends SlotsCommonParams implements Serializable {

        public String domain;
        public int step_type;
        public List<String> params;

        public CheckSimpleStep(String domain, int step_type, List<String> params) {
            this.domain = domain;
            this.step_type = step_type;
            this.params = params;
        }


        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
        public int getStep_type() {
            return step_type;
        }

        public void setStep_type(int step_type) {
            this.step_type = step_type;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }
    }



    /**
     * Selects one scene by int id.
     */
    public static class SimpleSceneDetail extends SlotsCommonParams {
        public int scene_id;
        public SimpleSceneDetail(int scene_id) {
            this.scene_id = scene_id;
        }
    }


    public static class MideaRenameResp extends SlotsCommonParams {
        /**
         * There is no constructor, so both lists start null. common has only a getter, so it must
         * be assigned directly, while extra also has a setter.
         */
        public List<String> common;
        public List<String> extra;

        public List<String> getCommon() {
            return common;
        }

        public List<String> getExtra() {
            return extra;
        }

        public void setExtra(List<String> extra) {
            this.extra = extra;
        }
    }


    /**
     * The getter getEquipTypeId returns sh_equip_type_id under a different name.
     */
    public static class MideaReNameReq extends SlotsCommonParams {

        public String sh_equip_type_id;

        public MideaReNameReq(String sh_equip_type_id) {
            this.sh_equip_type_id = sh_equip_type_id;
        }

        public String getEquipTypeId() {
            return sh_equip_type_id;
        }
    }

    //设备重命名
    public static class MideaReName extends SlotsCommonParams {

        /**
         * There is no constructor, so all five values start null or 0 and are filled through the
         * setters.
         */
        public String equip_id;

        public String equip_rename;

        public String equip_rename_device;

        public String equip_rename_location;

        /**
         * The only numeric field; it stays 0 until setPlatform_id is called.
         */
        public int platform_id;

        public String getEquip_id() {
            return equip_id;
        }

        public String getEquip_rename() {
            return equip_rename;
        }

        public String getEquip_rename_device() {
            return equip_rename_device;
        }

        public String getEquip_rename_location() {
            return equip_rename_location;
        }

        public int getPlatform_id() {
            return platform_id;
        }

        public void setEquip_id(String equip_id) {
            this.equip_id = equip_id;
        }

        public void setEquip_rename(String equip_rename) {
            this.equip_rename = equip_rename;
        }

        public void setEquip_rename_device(String equip_rename_device) {
            this.equip_rename_device = equip_rename_device;
        }

        public void setEquip_rename_location(String equip_rename_location) {
            this.equip_rename_location = equip_rename_location;
        }

        public void setPlatform_id(int platform_id) {
            this.platform_id = platform_id;
        }

    }


    /**
     * Base for most requests. Each initializer runs when a subclass object is created, before its
     * constructor body, so the six values reflect Constant at that moment. speaker_sn and
     * speaker_sn_version come from getter calls, and the rest come from static fields.
     */
    public static class SlotsCommonParams {
        public String ovs_sdk_version = Constant.ovs_sdk_version;//版本
        public String os_type = Constant.os_type;
        public String mobile_os_type = Constant.mobile_os_type;
        public String ovs_sdk_os = Constant.ovs_sdk_os;
        public String speaker_sn = Constant.getSpeakerSn();
        public String speaker_sn_version = Constant.getSpeakerVersion();

    }

    /**
     * Drops os_type and speaker_sn from the full set; VoicePrintIdType supplies both itself.
     */
    public static class SlotsCommonParamsSpeakerSnOs {
        public String ovs_sdk_version = Constant.ovs_sdk_version;//版本
        public String mobile_os_type = Constant.mobile_os_type;
        public String ovs_sdk_os = Constant.ovs_sdk_os;
        public String speaker_sn_version = Constant.getSpeakerVersion();

    }

    /*
     * 不含 speaker_sn 的公共参数
     */
    public static class SlotsCommonParamsSpeakerSn {
        /**
         * Subclasses of this base declare their own speaker_sn, set either from a constructor
         * argument or from Constant.getSpeakerSn().
         */
        public String ovs_sdk_version = Constant.ovs_sdk_version;//版本
        public String os_type = Constant.os_type;
        public String mobile_os_type = Constant.mobile_os_type;
        public String ovs_sdk_os = Constant.ovs_sdk_os;
        public String speaker_sn_version = Constant.getSpeakerVersion();

    }

    /*
     * 不含 os_type 的公共参数
     */
    public static class SlotsCommonParamsOs {
        /**
         * Subclasses such as Feedback add their own os_type.
         */
        public String ovs_sdk_version = Constant.ovs_sdk_version;//版本
        public String mobile_os_type = Constant.mobile_os_type;
        public String ovs_sdk_os = Constant.ovs_sdk_os;
        public String speaker_sn_version = Constant.getSpeakerVersion();

        public String speaker_sn = Constant.getSpeakerSn();

    }

    /**
     * speaker_device_id is final and comes from the caller, not from Constant.
     */
    public static class SpeakerId extends SlotsCommonParams {
        public final String speaker_device_id;

        public SpeakerId(String speaker_device_id) {
            this.speaker_device_id = speaker_device_id;
        }
    }

    public static class AskFreeStatus extends SlotsCommonParamsSpeakerSn {
        /**
         * The base omits speaker_sn, so this class reads it from Constant itself and adds nothing
         * else.
         */
        public final String speaker_sn = Constant.getSpeakerSn();

    }

    public static class SwitchAskFreeStatus extends SlotsCommonParamsSpeakerSn {
        /**
         * Same serial source as AskFreeStatus, plus a final status String from the caller.
         */
        public final String speaker_sn = Constant.getSpeakerSn();
        public final String status;

        public SwitchAskFreeStatus(String status) {
            this.status = status;
        }
    }

    public static class SpeakSn extends SlotsCommonParamsSpeakerSn {
        /**
         * client_tab is the constant "skillBanner". SpeakSnAndTab has the same shape with
         * "smartHome" on a different base.
         */
        public final String speaker_sn = Constant.getSpeakerSn();
        public final String client_tab = "skillBanner";

    }

    public static class SpeakSnAndTab extends SlotsCommonParams {
        /**
         * The base already has speaker_sn, so this declaration hides the inherited field; both are
         * initialized from Constant.getSpeakerSn() at creation.
         */
        public final String speaker_sn = Constant.getSpeakerSn();
        public final String client_tab = "smartHome";
    }

    /* Feedback 反馈接口 */
    public static class Feedback extends SlotsCommonParamsOs {

        /**
         * Several values do not come from the caller. os_type, speaker_version and device_id are
         * read from Constant in the constructor, and channel_id takes the argument named channel.
         */
        public String suggest;
        public String contact_way;
        public String device_id;
        public String os_type;
        public String rom_version;
        public String os_version;
        public String speaker_version;
        public String app_version;
        public String channel_id;

        /**
         * speaker_version reads the field Constant.speakerVersion, while the inherited
         * speaker_sn_version comes from Constant.getSpeakerVersion(); these are two separate
         * reads.
         */
        public Feedback(String suggest, String contact_way, String os_version, String rom_version, String app_version,String channel) {
            this.suggest = suggest;
            this.contact_way = contact_way;
            this.os_version = os_version;
            this.os_type = Constant.os_type;
            this.rom_version = rom_version;
            this.speaker_version = Constant.speakerVersion;
            this.app_version = app_version;

            this.device_id = Constant.speakerDeviceId;
            this.channel_id = channel;
        }
    }

    /**
     * The constructor order is history_id, type, feedback, which differs from the field order, and
     * all three are Strings.
     */
    public static class FeedbackHistory extends SlotsCommonParams {
        public String history_id;
        public String feedback;
        public String type;

        public FeedbackHistory(String history_id, String type, String feedback) {
            this.history_id = history_id;
            this.type = type;
            this.feedback = feedback;
        }
    }

    /**
     * No fields of its own; only the common parameters are carried.
     */
    public static class XiaoWeiPayInfo extends SlotsCommonParams {
    }

    /**
     * Same as the previous class: common parameters only.
     */
    public static class XiaoWeiAccountStatus extends SlotsCommonParams {
    }

    /**
     * Common parameters only.
     */
    public static class XiaoWeiVipInfo extends SlotsCommonParams {
    }

    /**
     * All token values come from the caller. expires_in is an int and opt a plain String, and
     * neither is checked here.
     */
    public static class XiaoWeiAccount extends SlotsCommonParams {
        public String access_token;
        public String refresh_token;
        public int expires_in;
        public String qq_open_id;
        public String opt;

        public XiaoWeiAccount(String access_token, String refresh_token, int expires_in, String qq_open_id, String opt) {
            this.access_token = access_token;
            this.refresh_token = refresh_token;
            this.expires_in = expires_in;
            this.qq_open_id = qq_open_id;
            this.opt = opt;
        }


    }

    public static class UnbindXiaoWeiAccount extends SlotsCommonParams {
        /**
         * opt is the only value beyond the common fields.
         */
        public String opt;

        public UnbindXiaoWeiAccount(String opt) {
            this.opt = opt;
        }
    }

    /**
     * Common parameters only.
     */
    public static class OnStart extends SlotsCommonParams{
    }
}
