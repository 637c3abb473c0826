/*
 * A posts screen as far as BookmarkUpdater reaches it: its content view model, which keeps the
 * bookmarked ids, and the post list view of its binding.
 */
package productdetails

import app.common.ApiHelper
import app.galbevio.android.databinding.FragmentBookmarkBinding
import app.search.ContentViewModel
import common.BaseFragment

abstract class FragmentHost : BaseFragment<ContentViewModel, FragmentBookmarkBinding, ApiHelper>()
