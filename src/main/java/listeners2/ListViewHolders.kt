/*
 * The list rows whose text androidx.room.d kinds 17 to 22 write: a title, a category (in a grid
 * and in a list), a page, a grid post and a recent blog post, each over its binding.
 */
package listeners2

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galbevio.android.databinding.ItemCategoryBinding
import app.galbevio.android.databinding.ItemGridPostBinding
import app.galbevio.android.databinding.ItemPageBinding
import app.galbevio.android.databinding.ItemRecentBlogBinding

class TitleViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

class CategoryViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root)

class CategoryListViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root)

class PageViewHolder(val binding: ItemPageBinding) : RecyclerView.ViewHolder(binding.root)

class GridPostViewHolder(val binding: ItemGridPostBinding) : RecyclerView.ViewHolder(binding.root)

class RecentBlogViewHolder(val binding: ItemRecentBlogBinding) : RecyclerView.ViewHolder(binding.root)
