/*
 * Request body that carries the login for a forgotten-password request, plus appVersion.
 */
package com.evrafen.rainbow.models.request;

public class ForgetPasswordRequest extends BaseRequest {
    String login;

    public ForgetPasswordRequest(String login) {
        this.login = login;
    }
}
