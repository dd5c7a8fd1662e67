/*
 * Parsed message list. A results object wraps one page of messages, and each message has an id, a
 * title, body text, a creation time and a read flag.
 */
package com.lanvovan.shijie.entity;

import java.util.List;

/**
 * push/lists（我的消息）的返回：本设备收到的推送消息，分页。
 */
public class MessageInfo {

    private ResultBean results;

    public ResultBean getResults() {
        return results;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * 一条消息；is_read 为 "0" 未读，"1" 已读。
     */
    public static class ListBean {

        private int id;
        private String title;
        private String content;
        /**
         * The creation time as the raw string from the response.
         */
        private String create_time;
        /**
         * Stored as a string, so compare it with "1" rather than testing it as a number or a
         * boolean.
         */
        private String is_read;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_read() {
            return is_read;
        }
    }
}
