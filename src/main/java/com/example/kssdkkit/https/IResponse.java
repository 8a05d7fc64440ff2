/*
 * Contract for response objects whose numeric code and message are set and read back.
 */
package com.example.kssdkkit.https;

public interface IResponse {

    public void setCode(int code);

    public void setMsg(String msg);

    public int getCode();

    public String getMsg();

}
