/*
 * Retries loading the next page of a blog list by calling the fragment's loadPage with the
 * captured page number plus one, together with the same posts list, container and sort values it
 * was built with.
 */
package productdetails;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryLoadPageCallback implements Function0<Unit> {
    public final ArrayList $posts;
    public final int $currentPage;
    public final String $fromContainer;
    public final String $sortTypeEnum;
    public final BlogListComposeFragment fragment;

    public RetryLoadPageCallback(BlogListComposeFragment blogListComposeFragment, int currentPage, ArrayList posts, String fromContainer, String sortTypeEnum) {
        this.fragment = blogListComposeFragment;
        this.$posts = posts;
        this.$fromContainer = fromContainer;
        this.$sortTypeEnum = sortTypeEnum;
        this.$currentPage = currentPage;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Reads the page the retry was created for; for example, 2 here requests page 3 from
        // loadPage.
        int currentPage = this.$currentPage;
        this.fragment.loadPage((currentPage + 1), this.$posts, this.$fromContainer, this.$sortTypeEnum);
        return Unit.INSTANCE;
    }
}
