package com.ta.util.netstate;

/**
 * Stand-in for ThinkAndroid's network-state helper com.ta.util.netstate.TANetWorkUtil (not
 * served): only the enum netType with the constant the code names.
 */
public class TANetWorkUtil {

    public enum netType {
        mobile
    }
}
