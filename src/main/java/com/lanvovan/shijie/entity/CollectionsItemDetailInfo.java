/*
 * Parsed detail of one content item. A single results object holds the item's counts, its creation
 * time and its categories, together with the body that fits its type. The body is an article page
 * url in content, a video url in video, or the gallery's pictures in images.
 */
package com.lanvovan.shijie.entity;

import java.util.List;

/**
 * archive/detail（内容详情）的返回，文章、图集和视频详情页共用。
 */
public class CollectionsItemDetailInfo {

    private ResultBean results;

    public ResultBean getResults() {
        return results;
    }

    public static class ResultBean {

        private int id;
        private String title;
        private String thumb;
        /**
         * The click, like and favourite counts are stored as parsed, and nothing in this class
         * changes them afterwards.
         */
        private int num_click;
        private int num_like;
        private int num_fav;
        /**
         * Kept as the text the response sends; nothing here parses it into a date.
         */
        private String create_time;
        /**
         * 文章页面的 url（不是 HTML）
         */
        private String content;
        /**
         * 视频的 url（type 3）
         */
        private String video;
        /**
         * One entry for each category the item belongs to, so there can be several.
         */
        private List<CategorysBean> categorys;
        /**
         * 图集的图片（type 2）
         */
        private List<ImagesBean> images;

        public int getId() {
            return id;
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

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getVideo() {
            return video;
        }

        public List<CategorysBean> getCategorys() {
            return categorys;
        }

        public List<ImagesBean> getImages() {
            return images;
        }
    }

    /**
     * 内容所属的分类
     */
    public static class CategorysBean {

        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 图集中的一张图片；curr 从 1 开始计数，total 是图片总数。
     */
    public static class ImagesBean {

        private String img;
        private String des;
        private int curr;
        /**
         * curr and total are enough to build a pager label without counting the list: for the
         * third picture of twelve, curr 3 and total 12 give "3/12".
         */
        private int total;

        public String getImg() {
            return img;
        }

        public String getDes() {
            return des;
        }

        public int getCurr() {
            return curr;
        }

        public int getTotal() {
            return total;
        }
    }
}
