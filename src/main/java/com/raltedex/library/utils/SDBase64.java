/*
 * Decodes Base64 text with Android's default flags and reads the resulting bytes as UTF-8 text.
 */
package com.raltedex.library.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class SDBase64 {

    public static String decodeToString(String content) {
        return new String(Base64.decode(content, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
