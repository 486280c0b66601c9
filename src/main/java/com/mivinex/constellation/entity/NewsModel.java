/*
 * Holds a count and a list of news items as mutable beans, with a nested item type carrying ids, a
 * link, text fields, a click count and an image list. Both classes only expose getter and setter
 * pairs and run no checks, so whatever fills them decides every value.
 */
package com.mivinex.constellation.entity;

import java.util.List;

public class NewsModel {

    /**
     * Nothing here keeps num equal to the size of data, so callers must not assume the two agree.
     */
    private int num;
    /**
     * Stays null until setData is called; the setter stores the list reference as given, so later
     * changes to that list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getNum() {
        return num;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String toString() {
        // Uses the list's own toString for the items, which in turn calls DataBean.toString; a
        // null list prints as null.
        return "NewsModel{" +
                "num=" + num +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private int channelId;
        private String url;
        private int newsId;
        private String title;
        private String description;
        private String source;
        private String date;
        /**
         * The underscore carries into the accessors getClick_num and setClick_num, so the property
         * name derived from them is click_num.
         */
        private int click_num;
        private List<String> images;

        public int getChannelId() {
            return channelId;
        }

        public int getClick_num() {
            return click_num;
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getImages() {
            return images;
        }

        public int getNewsId() {
            return newsId;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Text fields are wrapped in single quotes while numbers and the image list are not,
            // so a null text field shows as 'null'.
            return "DataBean{" +
                    "channelId=" + channelId +
                    ", url='" + url + '\'' +
                    ", newsId=" + newsId +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", source='" + source + '\'' +
                    ", date='" + date + '\'' +
                    ", click_num=" + click_num +
                    ", images=" + images +
                    '}';
        }
    }
}
