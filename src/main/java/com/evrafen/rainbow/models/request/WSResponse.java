/*
 * Generic reply envelope with a message string and a response payload typed by T, which callers
 * unwrap after Retrofit parses the body.
 */
package com.evrafen.rainbow.models.request;

public class WSResponse<T> {
    private String _message;
    private T _response;


    public String getMessage() {
        return _message;
    }

    public void setMessage(String message) {
        _message = message;
    }

    public T getResponse() {
        return _response;
    }

    public void setResponse(T _response) {
        this._response = _response;
    }
}
