/*
 * Gson model for a rate response: a code, a message and a list of currency rates, with the JSON
 * key currNum mapped to rateNum.
 */
package com.solrenia.seach.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RateBean {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    /**
     * Stays null when the JSON has no data key.
     */
    @SerializedName("data")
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
        @SerializedName("currency")
        String currency;
        /**
         * Kept as text; getValueNum converts it on demand.
         */
        @SerializedName("currNum")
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

        public double getValueNum() {
            // Parses rateNum on each call; a non-numeric string throws NumberFormatException and a
            // null one throws NullPointerException.
            return Double.parseDouble(rateNum);
        }
    }

}
