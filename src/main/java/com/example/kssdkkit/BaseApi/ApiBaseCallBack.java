/*
 * Receives the raw reply string once an SDK server request finishes.
 */
package com.example.kssdkkit.BaseApi;

import com.example.kssdkkit.https.BasePostResponse;

public interface ApiBaseCallBack<L extends BasePostResponse> {

    public void onFinish(String response);

}
