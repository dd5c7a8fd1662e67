/*
 * Only the status code and the message of the save call are parsed; no profile fields are read
 * from it.
 */
package com.lanvovan.shijie.entity;

/**
 * account/modify（修改个人信息）的返回：err_no 为 0 表示保存成功，否则 err_msg 说明原因。
 */
public class UserDetailsModifyInfo {

    private int err_no;
    private String err_msg;

    public int getErr_no() {
        return err_no;
    }

    public String getErr_msg() {
        return err_msg;
    }
}
