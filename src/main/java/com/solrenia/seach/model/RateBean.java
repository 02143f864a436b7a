package com.solrenia.seach.model;

import java.util.List;

/**
 * Response envelope holding a status code, a message and a list of per-currency rates.
 */
public class RateBean {

    @q4.c_2("code")
    private int code;

    @q4.c_2("msg")
    private String msg;

    @q4.c_2("data")
    private List<RateData> data;

    public RateBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RateData> getData() {
        return data;
    }

    public void setData(List<RateData> data) {
        this.data = data;
    }

    public static class RateData {
        @q4.c_2("currency")
        String currency;
        @q4.c_2("currNum")
        String rateNum;

        public RateData() {
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getRateNum() {
            return rateNum;
        }

        public void setRateNum(String rateNum) {
            this.rateNum = rateNum;
        }

        /**
         * The rate arrives as text and is parsed on every call, for example "6.5" gives 6.5. A
         * null rateNum throws NullPointerException, and non-numeric text throws
         * NumberFormatException.
         */
        public double getValueNum() {
            return Double.parseDouble(rateNum);
        }
    }

}
