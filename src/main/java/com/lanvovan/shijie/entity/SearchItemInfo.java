/*
 * Parsed search results. It holds one page of matches plus a pager with the total number of
 * matches, the same shape as the content list but without tags on each item.
 */
package com.lanvovan.shijie.entity;

import java.util.List;

/**
 * search（全站搜索）的返回：标题或标签含关键字的内容，分页。
 */
public class SearchItemInfo {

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
     * 一条搜索结果；type 1 文章，2 图集，3 视频。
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

        public int getNum_click() {
            return num_click;
        }

        public int getNum_like() {
            return num_like;
        }
    }

    /**
     * 分页信息，total 是总条数。
     */
    public static class PagerBean {

        private int total;

        public int getTotal() {
            // Compare the number of results loaded so far with this total to tell whether another
            // page exists; with total 45 and 40 loaded, one more page remains.
            return total;
        }
    }
}
