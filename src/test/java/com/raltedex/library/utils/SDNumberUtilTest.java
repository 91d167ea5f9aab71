/*
 * Checks SDNumberUtil's decimal arithmetic, its positive-number test on strings and both price
 * formats, the plain string one and the spannable one with an enlarged whole part.
 */
package com.raltedex.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDNumberUtilTest {

    @Test
    public void moneyArithmeticIsDecimalAndRoundsHalfUp() {
        // In binary doubles 0.1 + 0.2 is 0.30000000000000004; a delta of 0 means the results must
        // equal the decimal values exactly.
        assertEquals(0.3, SDNumberUtil.add(0.1, 0.2, 2), 0);
        assertEquals(0.1, SDNumberUtil.subtract(1.0, 0.9, 2), 0);
        // The last digit 5 rounds up: 2.345 to two places gives 2.35.
        assertEquals(2.35, SDNumberUtil.roundHalfUp(2.345, 2), 0);
    }

    @Test
    public void isPositiveOnlyForNumbersAboveZero() {
        assertTrue(SDNumberUtil.isPositive("0.01"));
        // Zero and text that is no number both count as not positive.
        assertFalse(SDNumberUtil.isPositive("0"));
        assertFalse(SDNumberUtil.isPositive("abc"));
    }

    @Test
    public void formatedPriceHasOneCharSignAndEnlargedWholePart() {
        // The price gets the sign and two decimals: 25.8 becomes 25.80.
        assertEquals("¥25.80", SDNumberUtil.getFormatedPrice("25.8"));
        // The int is the size for the whole part; the span covers 25 only, not the sign or .80.
        SpannableString s = SDNumberUtil.getFormatedPrice(40, "25.8");
        AbsoluteSizeSpan span = s.getSpans(0, s.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(40, span.getSize());
        assertEquals("25", s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
    }
}
