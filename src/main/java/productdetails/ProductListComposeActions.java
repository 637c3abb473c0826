/*
 * Provides the composable bodies that a product-list fragment places in its compose view, with one
 * class serving three uses chosen by selector. Every branch follows the same rule: it runs unless
 * the change bits equal 2 and the composer is skipping, and it wraps its work in optional trace
 * events. The empty and timeout branches reach the AMSProductListComposeView through the
 * fragment's binding, fetched again on each run. The content branch hands off to the fragment's
 * renderProductList.
 */
package productdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.galbevio.android.databinding.FragmentProductListComposeBinding;

import common.BaseFragment;

import com.appmysite.baselibrary.custompost.AMSProductListComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProductListComposeActions implements Function2<Composer, Integer, Unit> {
    // 0: empty product list, 1: initial content, other: timeout view
    public final int selector;
    /**
     * Owner whose binding and renderProductList are used; it is held for as long as the lambda
     * lives.
     */
    public final ProductListComposeFragment fragment;

    public ProductListComposeActions(ProductListComposeFragment productListComposeFragment, int selector) {
        this.selector = selector;
        this.fragment = productListComposeFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) { return invoke(composer, changed.intValue()); }

    public final Unit invoke(Composer composer, int $changed) {
        switch (this.selector) {
            case 0: {
                // A skipped run leaves the earlier empty state in place through skipToGroupEnd,
                // and the list is not cleared on that pass.
                if ((($changed & 3) != 2 || !composer.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1242073877, $changed, -1, "app.samplestore.android.ui.fragments.ProductListComposeFragment.hideProgressBar.<anonymous> (ProductListComposeFragment.kt:558)");
                    }
                    // clearProductList runs before CreateEmptyProducts on every run of this branch
                    // that is not skipped, so the stored list is emptied each time the empty state
                    // is drawn.
                    BaseFragment baseFragment = this.fragment;
                    ((FragmentProductListComposeBinding) baseFragment.getBinding$app_release()).amsProductListComposeView.clearProductList();
                    ((FragmentProductListComposeBinding) baseFragment.getBinding$app_release()).amsProductListComposeView.CreateEmptyProducts(composer, AMSProductListComposeView.$stable);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if ((($changed & 3) != 2 || !composer.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-308701532, $changed, -1, "app.samplestore.android.ui.fragments.ProductListComposeFragment.initView.<anonymous> (ProductListComposeFragment.kt:472)");
                    }
                    // Passes a change mask of 0, so renderProductList receives no
                    // unchanged-parameter information from this caller and does its own checks.
                    this.fragment.renderProductList(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Every selector other than 0 or 1 lands here, for example 2 or -1, and calls
            // SetTimeOut with true on each run that is not skipped.
            default: {
                if ((($changed & 3) != 2 || !composer.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-535945628, $changed, -1, "app.samplestore.android.ui.fragments.ProductListComposeFragment.socketTimeout.<anonymous> (ProductListComposeFragment.kt:570)");
                    }
                    ((FragmentProductListComposeBinding) this.fragment.getBinding$app_release()).amsProductListComposeView.SetTimeOut(true, composer, (AMSProductListComposeView.$stable << 3) | 6, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
