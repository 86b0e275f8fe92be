package com.evrafen.rainbow.request;

import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.request.callback.IRequestReturnLogin;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestLoginTest {

    @ClassRule
    public static StubServer server = new StubServer();

    /** MD5 of "rainbow", Julie Martin's password in stubs/server/data.json. */
    private static final String PASSWORD_MD5 = "cd13b6a6af66fb774faa589a9d18f906";

    private volatile Object[] _answer;

    private final RequestLogin _request = new RequestLogin(new IRequestReturnLogin() {
        @Override
        public void callbackAuthentificationSuccess(boolean isConnected, JSONObject json, boolean displayError) {
            _answer = new Object[]{isConnected, json, displayError};
        }

        @Override
        public void callbackResetPasswordSuccess(boolean isSent, String message, boolean displayError) {
            _answer = new Object[]{isSent, message, displayError};
        }
    });

    @Test
    public void loginWithTheRightPasswordGivesTheTechnician() throws Exception {
        _request.callAuthentification("julie.martin@rainbow.example", PASSWORD_MD5);
        StubServer.waitFor(() -> _answer != null);
        assertEquals(true, _answer[0]);
        assertEquals(1, ((JSONObject) _answer[1]).getInt("id"));
        assertEquals("Martin", ((JSONObject) _answer[1]).getString("lastname"));
    }

    @Test
    public void loginWithAWrongPasswordGivesTheServerError() throws Exception {
        _request.callAuthentification("julie.martin@rainbow.example", "0123456789abcdef0123456789abcdef");
        StubServer.waitFor(() -> _answer != null);
        assertEquals(false, _answer[0]);
        assertEquals("Identifiant ou mot de passe incorrect", ((JSONObject) _answer[1]).getString("error"));
        assertEquals(true, _answer[2]);
    }

    @Test
    public void resetPasswordOfAKnownLoginIsSent() throws Exception {
        _request.resetPassword("karim.bernard@rainbow.example");
        StubServer.waitFor(() -> _answer != null);
        assertEquals(true, _answer[0]);
        assertEquals("Un e-mail de réinitialisation a été envoyé à karim.bernard@rainbow.example", _answer[1]);
    }

    @Test
    public void resetPasswordOfAnUnknownLoginGivesTheServerError() throws Exception {
        _request.resetPassword("nobody@rainbow.example");
        StubServer.waitFor(() -> _answer != null);
        assertEquals(false, _answer[0]);
        assertEquals("Aucun compte ne correspond à cet identifiant", _answer[1]);
    }
}
