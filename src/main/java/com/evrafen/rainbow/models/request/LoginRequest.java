package com.evrafen.rainbow.models.request;

public class LoginRequest extends BaseRequest {
    String login;
    String password;

    /**
     * The password is sent as given (the caller hashes it to MD5), alongside the inherited app version.
     */
    public LoginRequest(String login, String password) {
        this.login = login;
        this.password = password;
    }
}
