/*
 * Declares an empty class that has no fields or methods of its own.
 */
package com.example.kssdkkit.Network.response;

public class IBaseGetResponse {

}
