/*
 * Result of creating a server order: order id and first-pay flag, or an error message.
 */
package com.example.kssdkkit.GoogleP;

public interface GetorderCallBack {
    void orderSuccess(String orderid,String first_pay);

    void orderFail(String msg);
}
