package com.raltedex.library.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.raltedex.o2o.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic in decimal, rounded half up to the given number of decimals, and price text.
 */
public class SDNumberUtil {

    public static double add(double v1, double v2, int scale) {
        return roundHalfUp(BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)), scale);
    }

    public static double subtract(double v1, double v2, int scale) {
        return roundHalfUp(BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)), scale);
    }

    public static double roundHalfUp(double value, int scale) {
        return roundHalfUp(BigDecimal.valueOf(value), scale);
    }

    public static double round(double value, int scale) {
        return roundHalfUp(value, scale);
    }

    private static double roundHalfUp(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean isPositive(String value) {
        try {
            return Double.parseDouble(value) > 0;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }

    /**
     * The currency sign followed by the price with two decimals, e.g. "¥25.80". A price that is no
     * number follows the sign as given.
     */
    public static String getFormatedPrice(String price) {
        String rmb = SDResourcesUtil.getString(R.string.str_rmb);
        try {
            return rmb + new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NullPointerException | NumberFormatException e) {
            return rmb + price;
        }
    }

    /**
     * The formatted price with its whole-number part (after the sign, up to the ".") drawn at
     * textSizePx pixels.
     */
    public static SpannableString getFormatedPrice(int textSizePx, String price) {
        String formated = getFormatedPrice(price);
        SpannableString s = new SpannableString(formated);
        int end = formated.indexOf('.');
        s.setSpan(new AbsoluteSizeSpan(textSizePx), 1, end < 0 ? formated.length() : end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }
}
