package com.example.kssdkkit.interfaces;

/**
 * Receives the parsed result of a backend call; null when the request failed.
 */
public interface ApiCallBack<T> {

    void onFinish(T response);

}
