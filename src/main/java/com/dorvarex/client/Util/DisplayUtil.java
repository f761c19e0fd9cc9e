package com.dorvarex.client.Util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Size conversion, amount formatting and input filters. */
public class DisplayUtil {

    public static int dp2Px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dp2Px(context, dp);
    }

    /**
     * An amount with at most two decimals and no trailing zeros: "12.50" gives "12.5", "10.00"
     * gives "10". Text that is no number gives "0".
     */
    public static String NumFormat(String num) {
        try {
            // Rounds half up, so "12.345" gives "12.35". Exponent forms are read too: "1E3" gives
            // "1000", because toPlainString writes no exponent. Null input also ends in "0".
            BigDecimal value = new BigDecimal(num.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            // Anything that rounds to zero, such as "0.004" or "-0.001", gives "0".
            if (value.signum() == 0) {
                return "0";
            }
            return value.toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /** The number in the text, 0 when it is no number. */
    public static double stringToDouble(String num) {
        try {
            // Null or unreadable text gives 0.
            return Double.parseDouble(num.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Only letters, digits and spaces, at most 20 characters. */
    public static void noSpecial20(EditText editText) {
        noSpecial(editText, 20);
    }

    /** Only letters, digits and spaces, at most maxLength characters. */
    public static void noSpecial(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (allowed(c)) {
                        kept.append(c);
                    } else {
                        changed = true;
                    }
                }
                // Null keeps the typed text as it is. A new string drops the other characters and
                // their spans.
                return changed ? kept.toString() : null;
            }
        }, new InputFilter.LengthFilter(maxLength)});
    }

    private static boolean allowed(char c) {
        // isSpaceChar counts Unicode space separators but not tabs or line breaks.
        if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) {
            return true;
        }
        // Vowel and tone marks of scripts such as Thai and Khmer are part of the letters.
        int type = Character.getType(c);
        return type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK;
    }
}
