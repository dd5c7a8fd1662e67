/*
 * Holds a favourites list as parsed from the response. A results object wraps one list of entries,
 * and each entry has an id, a type, a title, a thumbnail, a click count and a like count.
 */
package com.lanvovan.shijie.entity;

import java.util.List;

/**
 * fav/lists（我的收藏）和 fav/remove 的返回。列表项的 id 就是内容的 id。
 */
public class CollectionInfo {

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
     * 一条收藏；type 1 文章，2 图集，3 视频。
     */
    public static class ListBean {

        private int id;
        private int type;
        private String title;
        private String thumb;
        private int num_click;
        private int num_like;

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

        /**
         * The getter names keep the underscores of the response's field names.
         */
        public int getNum_click() {
            return num_click;
        }

        public int getNum_like() {
            return num_like;
        }
    }
}
