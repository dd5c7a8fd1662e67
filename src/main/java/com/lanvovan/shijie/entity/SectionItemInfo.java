/*
 * Parsed section list. results is a plain array with no pager, and each section has an id, a
 * display name and a thumbnail.
 */
package com.lanvovan.shijie.entity;

import java.util.List;

/**
 * archive/categorys（栏目）的返回：栏目列表。
 */
public class SectionItemInfo {

    private List<ResultBean> results;

    public List<ResultBean> getResults() {
        return results;
    }

    /**
     * 一个栏目
     */
    public static class ResultBean {

        private int id;
        private String name;
        private String thumb;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
