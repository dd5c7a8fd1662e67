/*
 * Parsed viewing history. A results object wraps one page of entries, and each entry has an id, a
 * type, a title, a thumbnail, and click, like and favourite counts.
 */
package com.lanvovan.shijie.entity;

import java.util.List;

/**
 * user_log/archive（我的足迹）的返回：本设备看过的内容，最近看的在前，分页。
 */
public class ViewHistoryInfo {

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
     * 一条浏览记录；type 1 文章，2 图集，3 视频。
     */
    public static class ListBean {

        private int id;
        /**
         * ViewHistoryActivity picks the detail screen from this value and ignores a tap on any
         * value other than 1, 2 or 3.
         */
        private int type;
        private String title;
        private String thumb;
        private int num_click;
        private int num_like;
        /**
         * Of the list entry types in these entities, only this one carries a favourite count.
         */
        private int num_fav;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public int getNum_click() {
            return num_click;
        }

        public int getNum_like() {
            return num_like;
        }

        public int getNum_fav() {
            return num_fav;
        }
    }
}
