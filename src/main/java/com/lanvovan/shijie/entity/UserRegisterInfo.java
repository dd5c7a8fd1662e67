/*
 * Parsed registration reply, shaped like the login reply: a status code, a message, and a results
 * object that holds the session id.
 */
package com.lanvovan.shijie.entity;

/**
 * account/register（注册）的返回。成功时 results 带会话 id；失败时 err_no 是 3001~3010 的错误码，
 * results 为 null。
 */
public class UserRegisterInfo {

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
     * This is null on failure, so check err_no before reading it.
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
