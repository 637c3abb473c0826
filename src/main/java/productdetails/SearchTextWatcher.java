/*
 * Filters a list as the user types in a checkout field. After each edit that leaves non-empty
 * text, it clears the fragment's billingEnabled flag and stores the list and query on the
 * CheckoutFieldsViewModel view model. It then publishes the filtered results and passes the query to the
 * callback.
 */
package productdetails;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import app.search.CheckoutFieldsViewModel;

public final class SearchTextWatcher implements TextWatcher {
    public final CheckoutFieldEditorFragment fragment;
    public final List items;
    public final Function1 callback;

    public SearchTextWatcher(CheckoutFieldEditorFragment checkoutFieldEditorFragment, List list, Function1 function1) {
        this.fragment = checkoutFieldEditorFragment;
        this.items = list;
        this.callback = function1;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String string;
        // A null editable, or one whose text is null, is treated as an empty query.
        if (editable == null || (string = editable.toString()) == null) {
            string = "";
        }
        // Clearing the field does nothing, so earlier results and billingEnabled stay as they
        // were.
        if (string.length() > 0) {
            CheckoutFieldEditorFragment checkoutFieldEditorFragment = this.fragment;
            checkoutFieldEditorFragment.billingEnabled = false;
            CheckoutFieldsViewModel fieldsViewModel = (CheckoutFieldsViewModel) checkoutFieldEditorFragment.getViewModel();
            fieldsViewModel.filterResult = new Pair(this.items, string);
            ArrayList arrayList = (ArrayList) fieldsViewModel.filter().getFirst();
            // If filter() returns a null first element, resultsState keeps its old list, but the
            // callback still receives the query.
            if (arrayList != null) {
                fieldsViewModel.resultsState.setValue(arrayList);
            }
            this.callback.invoke(string);
        }
    }
}
