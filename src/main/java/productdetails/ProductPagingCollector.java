/*
 * Feeds each PagingData emission from a flow into the product-list compose view held by the
 * fragment's binding. The selector chooses between updateGridView and updateListView. The binding
 * is fetched on every emission rather than kept.
 */
package productdetails;

import androidx.paging.PagingData;

import app.galbevio.android.databinding.FragmentProductListComposeBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProductPagingCollector implements FlowCollector<PagingData> {
    // 0 feeds the grid view, any other value the list view
    public final int selector;
    public final ProductListComposeFragment fragment;

    public ProductPagingCollector(ProductListComposeFragment productListComposeFragment, int selector) {
        this.selector = selector;
        this.fragment = productListComposeFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(PagingData pagingData, Continuation<? super Unit> continuation) {
        switch (this.selector) {
            case 0: {
                Object gridView = ((FragmentProductListComposeBinding) this.fragment.getBinding$app_release()).amsProductListComposeView.updateGridView(pagingData, continuation);
                // The suspended marker is passed back unchanged so the collecting flow suspends
                // until the view's update finishes; any other result completes the emit with Unit.
                return gridView == CoroutineSingletons.COROUTINE_SUSPENDED ? gridView : Unit.INSTANCE;
            }
            // Every selector other than 0 lands here, for example 1 or -1.
            default: {
                Object listView = ((FragmentProductListComposeBinding) this.fragment.getBinding$app_release()).amsProductListComposeView.updateListView(pagingData, continuation);
                return listView == CoroutineSingletons.COROUTINE_SUSPENDED ? listView : Unit.INSTANCE;
            }
        }
    }
}
