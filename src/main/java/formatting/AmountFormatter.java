package formatting;

import android.widget.TextView;

import com.alvifen.possystem.PrefManager;

/**
 * Shows an amount followed by the currency, as the adapters show prices.
 */
public class AmountFormatter {

    /**
     * amount holds the number as text. Example: "12.5" with the currency "$" shows "12.5$".
     */
    public static void format(PrefManager prefManager, StringBuilder amount, TextView textView) {
        textView.setText(amount.append(prefManager.getCurrencyType()).toString());
    }
}
