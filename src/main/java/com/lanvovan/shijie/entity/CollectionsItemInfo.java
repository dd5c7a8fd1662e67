/*
 * Parsed content list. results holds one page of items plus a pager whose total counts the items
 * across all pages. A caller can compare how many items it has loaded with total to tell whether
 * more pages remain.
 */
package com.lanvovan.shijie.entity;

import java.util.List;

/**
 * 内容列表的返回，首页（page/index）、热门（page/hot）和栏目（archive/lists）共用。
 */
public class CollectionsItemInfo {

    private ResultBean results;

    public ResultBean getResults() {
        return results;
    }

    public static class ResultBean {

        private List<ListBean> list;
        private PagerBean pager;

        public List<ListBean> getList() {
            return list;
        }

        public PagerBean getPager() {
            return pager;
        }
    }

    /**
     * 一条内容；type 1 文章，2 图集，3 视频。
     */
    public static class ListBean {

        private int id;
        private int type;
        private String title;
        private String thumb;
        private int num_click;
        private int num_like;
        /**
         * The item's tag strings. Of the list entry types in these entities, only this one carries
         * tags.
         */
        private List<String> tags;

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

        public List<String> getTags() {
            return tags;
        }
    }

    /**
     * 分页信息，total 是总条数。
     */
    public static class PagerBean {

        /**
         * For example, with total 45 and 20 items per page, pages one and two are full and the
         * third page holds the last 5.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
