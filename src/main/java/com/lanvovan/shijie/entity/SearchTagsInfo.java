/*
 * Parsed hot-word response, where results is a bare list of strings rather than an object.
 */
package com.lanvovan.shijie.entity;

import java.util.List;

/**
 * search/hotwords（搜索热词）的返回：热词列表。
 */
public class SearchTagsInfo {

    private List<String> results;

    public List<String> getResults() {
        return results;
    }
}
