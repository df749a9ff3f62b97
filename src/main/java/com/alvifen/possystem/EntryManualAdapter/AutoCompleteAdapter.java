/*
 * Supplies suggestion rows for an auto-complete text field. Each row shows an item's product name
 * and number. Typing narrows the rows to items whose product number contains the typed text,
 * ignoring case. The adapter's live list is replaced on every filter pass, while
 * suggestionListFull keeps a separate copy so each pass starts from every item.
 */
package com.alvifen.possystem.EntryManualAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvifen.possystem.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<SuggestionItem> {
    /**
     * Copied at construction, so later edits to the list passed in are not seen by filtering.
     */
    public List<SuggestionItem> suggestionListFull;

    public AutoCompleteAdapter(@NonNull Context context, @NonNull List<SuggestionItem> prodList) {
        super(context, 0, prodList);
        suggestionListFull = new ArrayList<>(prodList);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return suggestionFilter;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_entry_manual, parent, false);
        }

        TextView txtName = convertView.findViewById(R.id.suggestionName);
        TextView txtBarcode = convertView.findViewById(R.id.suggestionBarcode);

        SuggestionItem current = getItem(position);

        if (current != null) {
            txtName.setText(current.getProductName());
            txtBarcode.setText(current.getProductNumber());
        }

        return convertView;
    }

    public Filter suggestionFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Picking a suggestion puts its product number, not its name, into the text field.
            return ((SuggestionItem) resultValue).getProductNumber();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<SuggestionItem> suggestions = new ArrayList<>();

            // Null or empty input shows all items. Input of only spaces trims to an empty pattern,
            // which every number contains, so it also matches all.
            if (constraint == null || constraint.length() == 0) {
                suggestions.addAll(suggestionListFull);
            } else {
                // Example: typing " AB1 " gives "ab1", which matches a product number "XAB12".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (SuggestionItem item : suggestionListFull) {
                    if (item.getProductNumber().toLowerCase().contains(filterPattern)) {
                        suggestions.add(item);
                    }

                }
            }

            results.values = suggestions;
            results.count = suggestions.size();

            return results;

        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // This clears and refills the adapter's own list, which is why the full copy is
            // needed: without it, a narrower query would leave later queries only the earlier
            // matches.
            clear();
            addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
