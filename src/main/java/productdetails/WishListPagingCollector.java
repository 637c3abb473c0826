/*
 * Passes each PagingData emission from a flow to the wishlist's product compose view, which is
 * reached through the fragment's binding. The selector chooses between the grid update and the
 * list update. The binding is looked up again for every emission.
 */
package productdetails;

import androidx.paging.PagingData;

import app.galbevio.android.databinding.FragmentWishListBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class WishListPagingCollector implements FlowCollector<PagingData> {
    // 0 feeds the grid view, any other value the list view
    public final int selector;
    public final ComposeFooterHost fragment;

    public WishListPagingCollector(ComposeFooterHost wishListFragmentCompose, int selector) {
        this.selector = selector;
        this.fragment = wishListFragmentCompose;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(PagingData pagingData, Continuation<? super Unit> continuation) {
        switch (this.selector) {
            case 0: {
                Object gridView = ((FragmentWishListBinding) this.fragment.getBinding$app_release()).amsProductListComposeView.updateGridView(pagingData, continuation);
                // Returning the suspended marker makes the collecting flow wait for the view
                // update; any other result finishes the emit with Unit.
                return gridView == CoroutineSingletons.COROUTINE_SUSPENDED ? gridView : Unit.INSTANCE;
            }
            // Any selector other than 0 takes this branch, such as 1 or 5.
            default: {
                Object listView = ((FragmentWishListBinding) this.fragment.getBinding$app_release()).amsProductListComposeView.updateListView(pagingData, continuation);
                return listView == CoroutineSingletons.COROUTINE_SUSPENDED ? listView : Unit.INSTANCE;
            }
        }
    }
}
