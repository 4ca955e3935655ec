/*
 * Describes a do-not-disturb setting as a status code plus a configuration with a start time
 * (from) and an end time (to), each made of an hour and a minute. The two nested time classes have
 * the same shape and the same minute formatting, so a change to one should be made to the other to
 * keep both ends alike.
 */
package com.sdk.orion.bean;

public class NotDisturbBean {

    public int status;
    public ConfigBean config;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class ConfigBean {

        public FromBean from;
        public ToBean to;

        public FromBean getFrom() {
            return from;
        }

        public void setFrom(FromBean from) {
            this.from = from;
        }

        public ToBean getTo() {
            return to;
        }

        public void setTo(ToBean to) {
            this.to = to;
        }

        public static class FromBean {

            public int hour;
            public int minute;

            public int getHour() {
                return hour;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            /**
             * Returns the minute as text, padding only zero: 0 gives "00", 5 gives "5", 30 gives
             * "30"; the hour, by contrast, is returned as a plain int.
             */
            public String getMinute() {
                if (minute == 0) {
                    return "00";
                } else {
                    return String.valueOf(minute);
                }
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }
        }

        public static class ToBean {

            public int hour;
            public int minute;

            public int getHour() {
                return hour;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            /**
             * Same formatting as FromBean.getMinute: only 0 becomes "00", so 7 gives "7".
             */
            public String getMinute() {
                if (minute == 0) {
                    return "00";
                } else {
                    return String.valueOf(minute);
                }
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }
        }
    }
}
