/*
 * Only the status code of the response is parsed.
 */
package com.lanvovan.shijie.entity;

/**
 * data/verify（获取短信验证码）的返回，只用到 err_no：0 表示已发送。
 */
public class MsgCodeInfo {

    private int err_no;

    public int getErr_no() {
        return err_no;
    }
}
