/*
 * Holds one response: an answer, a code, domain and intent names, a sid, a text and two raw JSON
 * payloads. The payload fields use Gson's JsonElement, so their shape is left to callers that
 * inspect or convert them; the nested AnswerBean carries the answer's audio, image, text, type,
 * video and an untyped command. Plain accessors read and write each field.
 */
package com.sdk.orion.bean;

import com.google.gson.JsonElement;

public class OvsBean {

    public AnswerBean answer;
    public String code;
    /**
     * The data and skillData fields keep the JsonElement type as it stands.
     */
    public JsonElement data;
    public String desc;
    public String domain;
    public String english_domain;
    public String intent;
    public String sid;
    /**
     * Shares the JsonElement type with data.
     */
    public JsonElement skillData;
    public String text;

    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEnglish_domain() {
        return english_domain;
    }

    public void setEnglish_domain(String english_domain) {
        this.english_domain = english_domain;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public JsonElement getSkillData() {
        return skillData;
    }

    public void setSkillData(JsonElement skillData) {
        this.skillData = skillData;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class AnswerBean {

        public String audio;
        /**
         * Declared as Object, so it holds whatever value was assigned; callers must check its
         * runtime type before casting.
         */
        public Object command;
        public String image;
        public String text;
        public String type;
        public String video;

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public Object getCommand() {
            return command;
        }

        public void setCommand(Object command) {
            this.command = command;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * The text accessors are named getTextX and setTextX while the field stays text; the outer
         * class's getText reads the outer text field, not this one.
         */
        public String getTextX() {
            return text;
        }

        public void setTextX(String text) {
            this.text = text;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
