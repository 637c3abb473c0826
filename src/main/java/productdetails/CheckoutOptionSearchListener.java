/*
 * Narrows a fixed list of MultipleOptionData checkout options as the user types in a SearchView,
 * and submits the matches to an OptionListAdapter.
 */
package productdetails;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.galbevio.android.network.models.checkoutFields.MultipleOptionData;

import common.OptionListAdapter;

import java.util.ArrayList;

public final class CheckoutOptionSearchListener implements SearchView.OnQueryTextListener {
    public final RecyclerView recyclerView;
    public final ArrayList options;
    public final OptionListAdapter adapter;

    public CheckoutOptionSearchListener(RecyclerView searchResultRecycler, ArrayList fullOptions, OptionListAdapter adapter) {
        this.recyclerView = searchResultRecycler;
        this.options = fullOptions;
        this.adapter = adapter;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView handle submit itself, so filtering runs only on text
        // changes.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // The results are shown whenever the text changes.
        this.recyclerView.setVisibility(View.VISIBLE);
        ArrayList filterList = new ArrayList();
        for (Object item : this.options) {
            // Each element is cast to MultipleOptionData, and a null query becomes an empty string
            // before the name test.
            if (kotlin.text.StringsKt.contains(((MultipleOptionData) item).getName(), newText == null ? "" : newText, false)) {
                filterList.add(item);
            }
        }
        this.adapter.submitList(filterList);
        return false;
    }
}
