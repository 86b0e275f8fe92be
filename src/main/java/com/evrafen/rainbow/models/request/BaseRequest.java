/*
 * Request body base that adds a fixed appVersion value to every subclass.
 */
package com.evrafen.rainbow.models.request;

public class BaseRequest {
    private String appVersion = "1.0.24";
}
