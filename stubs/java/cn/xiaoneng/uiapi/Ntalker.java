package cn.xiaoneng.uiapi;

/**
 * Stand-in for the customer-chat SDK's sign-in service cn.xiaoneng.uiapi.Ntalker (not served): a
 * plain stand-in.
 */
public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /**
     * Signs the current user out of the chat service; returns 0 for success.
     */
    public int logout() {
        return 0;
    }
}
