/*
 * Pairs a boolean flag with a nested result object, whose static class holds four strings and
 * builds a text form in toString.
 */
package com.melvovia.siyue.ui.mine.module;

public class LoginBean {

    public boolean isBandPhone;
    public ResultLoginBean result;

    /**
     * Declared static, so a result can be created and filled without an enclosing LoginBean.
     */
    public static class ResultLoginBean {

        public String isImprove;
        public String token;
        public String customerId;
        public String hktc;

        @Override
        public String toString() {
            return "AudioData{" +
                    "isImprove='" + isImprove + '\'' +
                    ", token='" + token + '\'' +
                    ", customerId='" + customerId + '\'' +
                    '}';
        }
    }
}
