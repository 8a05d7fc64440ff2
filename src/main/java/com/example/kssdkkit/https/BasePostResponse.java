/*
 * Holds the backend's reply envelope as Gson fills it: code and msg through the IResponse
 * accessors, and data as a nested Data with the payload d and its ts.
 */
package com.example.kssdkkit.https;

/**
 * The backend's reply {"code", "msg", "data": {"d", "ts"}}; d is encrypted with a key made from ts.
 */
public class BasePostResponse implements IResponse {

    private int code;
    private String msg;
    /**
     * Null when the JSON has no "data" object.
     */
    private Data data;

    public static class Data {
        private String d;
        /**
         * Text, as Gson reads it from the reply; it is stored here unchanged.
         */
        private String ts;

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
