/*
 * Receives PagingData emissions for the bookmark screen and forwards each one to the post view in
 * the fragment's binding. Kind 0 goes to the grid view; any other kind goes to the list view.
 */
package productdetails;

import androidx.paging.PagingData;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class BookmarkPagingCollector implements FlowCollector {
    public final BookmarkFragment fragment;
    public final int kind;

    public BookmarkPagingCollector(BookmarkFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                PagingData data = (PagingData) obj;
                // getBinding is read on every emission, so the fragment's binding must still exist
                // when a page arrives.
                Object result = this.fragment.getBinding().postView.updateGridView(data, continuation);
                // If the update suspended, the COROUTINE_SUSPENDED marker is returned so the
                // collecting flow suspends too. Otherwise emit completes normally.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                PagingData data = (PagingData) obj;
                Object result = this.fragment.getBinding().postView.updateListView(data, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
