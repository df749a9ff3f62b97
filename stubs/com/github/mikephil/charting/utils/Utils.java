package com.github.mikephil.charting.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Stand-in for MPAndroidChart's Utils (the chart library is not served here): only its number
 * formatting is used.
 */
public abstract class Utils {

    /**
     * Rounds half up to digitCount decimals with a point, and groups thousands with commas when
     * sepThousands is set: 1234.5f with 2 and true gives "1,234.50".
     */
    public static String formatNumber(float number, int digitCount, boolean sepThousands) {
        DecimalFormat format = new DecimalFormat(sepThousands ? "#,##0" : "0",
                DecimalFormatSymbols.getInstance(Locale.US));
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }
}
