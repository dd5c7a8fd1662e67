package com.lanvovan.shijie.entity;

/**
 * client/run 以及 fav/add 的返回。调用方不读取任何字段，所以这里是空的。
 */
public class ClientAppInfo {

}
