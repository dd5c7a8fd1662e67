/*
 * Parsed login reply: a status code, a message, and a results object whose only field is the
 * session id.
 */
package com.lanvovan.shijie.entity;

/**
 * account/login（登录）的返回。成功时 results 带会话 id；被拒绝时 results 为 null。
 */
public class UserLoginInfo {

    private int err_no;
    private String err_msg;
    private ResultBean results;

    public int getErr_no() {
        return err_no;
    }

    public String getErr_msg() {
        return err_msg;
    }

    /**
     * Check this for null before reading the session id.
     */
    public ResultBean getResults() {
        return results;
    }

    public static class ResultBean {

        private String sessionid;

        public String getSessionid() {
            return sessionid;
        }
    }
}
