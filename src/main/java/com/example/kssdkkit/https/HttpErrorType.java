/*
 * Lists kinds of HTTP failure, each with a numeric code: HTTP_ERR_NONE is -1, the rest 0 to 4.
 */
package com.example.kssdkkit.https;

public enum HttpErrorType {

	HTTP_ERR_NONE(-1), HTTP_ERR_OTHERS(0), HTTP_ERR_TIMEOUT(1), //请求超时
	HTTP_ERR_IO(2),
    HTTP_ERR_URL(3),
    HTTP_ERR_SOCKET(4);

	private int mCode;

	HttpErrorType(int mCode) {
		this.mCode = mCode;
	}

	public int getCode() {
		return mCode;
	}

}
