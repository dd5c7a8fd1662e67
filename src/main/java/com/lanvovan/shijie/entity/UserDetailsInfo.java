/*
 * Parsed profile of the logged-in user. It holds the name, a gender code, the birthday as a
 * string, the phone number, the email, and the numeric province and city ids together with their
 * display names.
 */
package com.lanvovan.shijie.entity;

/**
 * account/detail（个人详情）的返回：当前登录用户的资料。
 */
public class UserDetailsInfo {

    private ResultBean results;

    public ResultBean getResults() {
        return results;
    }

    public static class ResultBean {

        private String realname;
        /**
         * 1 男，2 女
         */
        private int gender;
        /**
         * yyyy-MM-dd
         */
        private String birthday;
        private String mobile;
        private String email;
        /**
         * The province and city come as numeric ids and also as names, so a screen can show the
         * names without looking them up and still match the ids against a province and city list.
         */
        private int prov;
        private int city;
        private String prov_name;
        private String city_name;

        public String getRealname() {
            return realname;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public int getProv() {
            return prov;
        }

        public int getCity() {
            return city;
        }

        public String getProv_name() {
            return prov_name;
        }

        public String getCity_name() {
            return city_name;
        }
    }
}
