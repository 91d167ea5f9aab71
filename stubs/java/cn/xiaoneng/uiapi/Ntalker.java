package cn.xiaoneng.uiapi;

/**
 * Stand-in for the customer-chat SDK's sign-in service cn.xiaoneng.uiapi.Ntalker (not served): a
 * plain stand-in that only keeps whether a user is signed in to the chat.
 */
public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    private boolean mLoggedIn;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /**
     * Signs the current user out of the chat service; returns 0 for success.
     */
    public int logout() {
        mLoggedIn = false;
        return 0;
    }
}
