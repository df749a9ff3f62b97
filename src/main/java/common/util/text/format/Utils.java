package common.util.text.format;

/**
 * The chart library's Utils.formatNumber, appending its result to a builder.
 */
public class Utils {

    public static void appendFormatted(float number, int digitCount, boolean separateThousands, StringBuilder builder) {
        builder.append(com.github.mikephil.charting.utils.Utils.formatNumber(number, digitCount, separateThousands));
    }
}
