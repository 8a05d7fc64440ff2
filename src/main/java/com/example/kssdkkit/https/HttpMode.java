/*
 * Request method enum with numeric codes; toString gives "GET" for Get and "POST" for any other
 * value.
 */
package com.example.kssdkkit.https;

public enum HttpMode {

	Get(1), Post(2);

	private int Code;

	HttpMode(int Code) {

		this.Code = Code;

	}

	public int getCode() {

		return this.Code;

	}

	@Override
	public String toString() {

		if (getCode() == HttpMode.Get.getCode()) {

			return "GET";

		} else {

			return "POST";

		}

	}

}
