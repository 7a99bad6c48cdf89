package torretix.com.privelatest.loginRegister.model;

/**
 * Gson model of a login error answer. It is only the parameter type of
 * onLoginFinisher.onLoginError; no caller reads a member, so it holds none. Not java.lang.Error:
 * callers name it fully qualified.
 */
public class Error {
}
