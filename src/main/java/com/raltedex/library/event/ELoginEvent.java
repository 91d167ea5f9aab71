package com.raltedex.library.event;

/**
 * Posted when the user's login state changes; isLogin false means logged out.
 */
public class ELoginEvent {

    public boolean isLogin;

    public ELoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
