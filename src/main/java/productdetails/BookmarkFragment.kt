/*
 * The bookmarks screen as far as its paging collector and bookmark removal reach it: the post
 * list view of its binding.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.galbevio.android.databinding.FragmentBookmarkBinding

class BookmarkFragment : Fragment() {
    lateinit var binding: FragmentBookmarkBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookmarkBinding.inflate(inflater, container, false)
        return binding.root
    }
}
