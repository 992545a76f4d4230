package app.mine.event;

public class LoginEvent {

    /**
     * One flag read under four names: true when the user logged out (or the IM account no longer
     * matches), false after a login.
     */
    public final boolean isLogout;
    public final boolean loggedOut;
    public final boolean needLogin;
    public final boolean success;

    public LoginEvent() {
        this(false);
    }

    public LoginEvent(boolean logout) {
        isLogout = logout;
        loggedOut = logout;
        needLogin = logout;
        success = logout;
    }
}
