/*
 * Works like CheckoutOptionSearchListener. It narrows the option list to entries whose names pass
 * the test against the typed text, then submits that list to the adapter wrapper.
 */
package productdetails;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.galbevio.android.network.models.checkoutFields.MultipleOptionData;

import common.OptionListAdapter;

import java.util.ArrayList;

public final class CheckoutOptionQueryListener implements SearchView.OnQueryTextListener {
    public final RecyclerView recyclerView;
    public final ArrayList options;
    public final OptionListAdapter adapter;

    public CheckoutOptionQueryListener(RecyclerView searchResultRecycler, ArrayList fullOptions, OptionListAdapter adapter) {
        this.recyclerView = searchResultRecycler;
        this.options = fullOptions;
        this.adapter = adapter;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // The result list is set to View.VISIBLE on every text change, even when nothing matches.
        this.recyclerView.setVisibility(View.VISIBLE);
        // A new ArrayList is built on each change. The adapter therefore never receives the
        // options list itself, and the source list stays unfiltered.
        ArrayList filterList = new ArrayList();
        for (Object item : this.options) {
            if (kotlin.text.StringsKt.contains(((MultipleOptionData) item).getName(), newText == null ? "" : newText, false)) {
                filterList.add(item);
            }
        }
        this.adapter.submitList(filterList);
        return false;
    }
}
