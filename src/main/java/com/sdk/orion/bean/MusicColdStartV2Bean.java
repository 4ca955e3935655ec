/*
 * Groups selectable music items by tag: a list of MusicColdStartBean groups, each naming a tag and
 * holding DataBean items with a name, picture and is_choose value.
 */
package com.sdk.orion.bean;

import java.util.List;

public class MusicColdStartV2Bean {

    public List<MusicColdStartBean> list;

    public List<MusicColdStartBean> getList() {
        return list;
    }

    public void setList(List<MusicColdStartBean> list) {
        this.list = list;
    }

    public static class MusicColdStartBean {

        public String tag;
        /**
         * data may be null until set; getData returns the stored list itself.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public String getTag() {
            return tag;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public static class DataBean {

            /**
             * is_choose is an int, not a boolean, and its accessors are named getIsChoose and
             * setIsChoose in camelCase; it reads 0 when unset.
             */
            public int is_choose;
            public String name;
            public String pic;

            public int getIsChoose() {
                return is_choose;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public void setIsChoose(int is_choose) {
                this.is_choose = is_choose;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
