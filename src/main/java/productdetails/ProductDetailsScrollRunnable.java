/*
 * Performs one of four deferred UI actions on a product details fragment, chosen by kind.
 * The actions are: an animated return of the view pager to its first page, setting the view
 * model's scrollToReviews to true, or scrolling the nested scroll view to the reviews section.
 */
package productdetails;

import app.galbevio.android.databinding.FragmentProductDetailsBinding;

import common.BaseFragment;

public final class ProductDetailsScrollRunnable implements Runnable {
    public final int kind;
    public final ProductDetailsFragment fragment;

    public ProductDetailsScrollRunnable(ProductDetailsFragment productDetailsFragment, int kind) {
        this.kind = kind;
        this.fragment = productDetailsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Ids 0 and 1 do the same thing, an animated jump to page 0.
            case 0:
                ((FragmentProductDetailsBinding) this.fragment.getBinding()).viewPager.setCurrentItem(0, true);
                return;
            case 1:
                ((FragmentProductDetailsBinding) this.fragment.getBinding()).viewPager.setCurrentItem(0, true);
                return;
            case 2:
                this.fragment.getDetailsViewModel().scrollToReviews.setValue(Boolean.TRUE);
                return;
            default: {
                // Scroll so that the reviews section ends up centred in the scroll view
                BaseFragment fragment = this.fragment;
                int top = ((FragmentProductDetailsBinding) fragment.getBinding()).llReviews.getTop();
                int height = ((FragmentProductDetailsBinding) fragment.getBinding()).llReviews.getHeight();
                // Example: reviews top 1200, reviews height 400, scroll view height 800 give
                // offset 800 and scrollY 1000. The section's middle (1400) then sits at the
                // viewport's middle. A negative scrollY is clamped to 0 so the scroll never goes
                // above the top.
                int offset = top - ((FragmentProductDetailsBinding) fragment.getBinding()).nestedScrollView.getHeight() / 2;
                int scrollY = height / 2 + offset;
                ((FragmentProductDetailsBinding) fragment.getBinding()).nestedScrollView.smoothScrollTo(0, scrollY < 0 ? 0 : scrollY);
                return;
            }
        }
    }
}
