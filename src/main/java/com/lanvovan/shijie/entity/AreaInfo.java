/*
 * Data holder filled from the response. It is a list of provinces, and each province has an id, a
 * name and its own list of cities.
 */
package com.lanvovan.shijie.entity;

import java.util.List;

/**
 * data/area（省市数据）的返回：每个省份及其城市。SplashActivity 把它存成 area.json，
 * UserDetailsActivity 再读回来填充城市选择器。
 */
public class AreaInfo {

    private List<ResultBean> results;

    public List<ResultBean> getResults() {
        return results;
    }

    /**
     * 省份
     */
    public static class ResultBean {

        private int id;
        private String name;
        /**
         * The cities of this province, in the order the response lists them.
         */
        private List<CitysBean> citys;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }
    }

    /**
     * 城市
     */
    public static class CitysBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
