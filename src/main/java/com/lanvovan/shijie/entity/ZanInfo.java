package com.lanvovan.shijie.entity;

/**
 * like/add 的返回。点赞只看请求是否成功，不读取任何字段。
 */
public class ZanInfo {

}
