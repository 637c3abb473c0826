/*
 * Stand-in for the maker's UI library, written from the app's calls: the home screen. It shows
 * the header (menu or back button, title, header buttons) and each section's heading and items,
 * with image placeholders, and reports taps, pull-to-refresh and scrolling to the end to the
 * AMSHomeScreenListener of the value it was given.
 */
package com.appmysite.baselibrary.homeScreen

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class AMSHomeScreenComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var value: AMSHomeScreenComposeValue? = null
    private var lastScrollToTopToken = 0
    private val header = LinearLayout(context)
    private val separator = View(context)
    private val refreshLayout = SwipeRefreshLayout(context)
    private val scrollView = NestedScrollView(context)
    private val content = LinearLayout(context)
    private val dp = resources.displayMetrics.density

    init {
        orientation = VERTICAL
        header.orientation = HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        header.setPadding(px(16), px(12), px(16), px(12))
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(separator, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        content.orientation = VERTICAL
        content.setPadding(px(16), 0, px(16), px(16))
        scrollView.addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refreshLayout.addView(scrollView)
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        refreshLayout.setOnRefreshListener { value?.listener?.onHomeScreenRefresh() }
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val child = v.getChildAt(0) ?: return@OnScrollChangeListener
            if (scrollY + v.height >= child.height) loadMore()
        })
    }

    fun createHomeScreenView(value: AMSHomeScreenComposeValue) = setValue(value)

    fun setValue(value: AMSHomeScreenComposeValue) {
        this.value = value
        setBackgroundColor(if (value.isDarkMode) Color.BLACK else Color.WHITE)
        setPadding(0, value.topPadding, 0, value.bottomPadding)
        refreshLayout.isRefreshing = value.isRefreshing
        buildHeader(value)
        buildContent(value)
        if (value.scrollToTopToken != lastScrollToTopToken) {
            lastScrollToTopToken = value.scrollToTopToken
            scrollView.scrollTo(0, 0)
        }
    }

    private fun buildHeader(value: AMSHomeScreenComposeValue) {
        header.removeAllViews()
        val textColor = value.headerTextColor?.toArgb() ?: if (value.isDarkMode) Color.WHITE else Color.BLACK
        if (value.menuEnabled || value.backEnabled) {
            val button = text(if (value.menuEnabled) "\u2261" else "\u2190", textColor)
            button.setPadding(0, 0, px(12), 0)
            button.setOnClickListener {
                if (value.menuEnabled) value.listener?.onHomeHeaderMenuClick() else value.listener?.onHomeHeaderBackClick()
            }
            header.addView(button)
        }
        val headerData = value.headerData
        val title = text(headerData?.title ?: "", textColor)
        title.textSize = 18f
        title.gravity = if (headerData?.logoCenterAligned == true) Gravity.CENTER else Gravity.START
        if (headerData?.title == null && headerData?.logoUrl != null) title.setBackgroundColor(Color.LTGRAY)
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        for (icon in headerData?.headerIcons.orEmpty()) {
            val button = text(icon.identifier ?: "\u25CF", textColor)
            button.setPadding(px(12), 0, 0, 0)
            button.setOnClickListener { value.listener?.onHomeHeaderItemClick(icon.position) }
            header.addView(button)
        }
        separator.setBackgroundColor(value.headerSeparatorColor?.toArgb() ?: Color.LTGRAY)
    }

    private fun buildContent(value: AMSHomeScreenComposeValue) {
        content.removeAllViews()
        val sections = value.screenData?.sections
        if (value.isLoading && sections.isNullOrEmpty()) {
            content.addView(ProgressBar(context))
            return
        }
        for (section in sections.orEmpty()) addSection(value, section)
        if (value.isLoadingMore) content.addView(ProgressBar(context))
    }

    private fun addSection(value: AMSHomeScreenComposeValue, section: AMSHomeScreenSection) {
        val listener = value.listener
        val sid = section.identifier
        val textColor = if (value.isDarkMode) Color.WHITE else Color.BLACK
        section.headerText?.let { heading ->
            val row = text("$heading  \u203A", textColor)
            row.textSize = 17f
            row.setPadding(0, px(16), 0, px(8))
            row.setOnClickListener { listener?.onHomeScreenSectionArrowClick(sid) }
            content.addView(row)
        }
        when (val data = section.data) {
            is AMSHomeScreenContentData.MediaCarousel -> data.value.data.orEmpty().forEach { item ->
                val image = placeholder(px(140))
                image.setOnClickListener { listener?.onHomeScreenMediaCarouselImageClick(sid, item.id) }
                content.addView(image)
            }
            is AMSHomeScreenContentData.Links -> data.value.data.orEmpty().forEach { item ->
                content.addView(row(item.title, textColor) { listener?.onHomeScreenLinkItemClick(sid, item.identifier) })
            }
            is AMSHomeScreenContentData.Posts -> data.value.data.orEmpty().forEach { item ->
                val row = row(item.title, textColor) { listener?.onHomeScreenPostClick(sid, item.identifier) }
                val bookmark = text(if (item.isFavourite) "\u2605" else "\u2606", textColor)
                bookmark.setOnClickListener { listener?.onHomeScreenPostBookmarkClick(sid, item.identifier, item.isFavourite) }
                row.addView(bookmark)
                content.addView(row)
            }
            is AMSHomeScreenContentData.Pages -> data.value.data.orEmpty().forEach { item ->
                content.addView(row(item.title, textColor) { listener?.onHomeScreenPageClick(sid, item.identifier, item.title) })
            }
            is AMSHomeScreenContentData.Products -> data.value.data.orEmpty().forEach { item ->
                content.addView(productRow(value, sid, item, textColor))
            }
            is AMSHomeScreenContentData.Categories -> data.value.data.orEmpty().forEach { item ->
                content.addView(row(item.title, textColor) {
                    if (data.forPosts) listener?.onHomeScreenPostCategoryClick(sid, item.identifier, item.title)
                    else listener?.onHomeScreenProductCategoryClick(sid, item.identifier, item.title)
                })
            }
            is AMSHomeScreenContentData.Tags -> data.value.data.orEmpty().forEach { item ->
                content.addView(row(item.title, textColor) { listener?.onHomeScreenTagClick(sid, item.identifier, item.title) })
            }
            is AMSHomeScreenContentData.Button -> {
                val button = Button(context)
                button.text = data.value.title ?: ""
                button.setOnClickListener { listener?.onHomeScreenButtonClick(sid, data.value.title) }
                content.addView(button)
            }
            is AMSHomeScreenContentData.Image -> data.value.data.orEmpty().forEach { item ->
                val image = placeholder(px(140))
                image.contentDescription = item.title
                image.setOnClickListener { listener?.onHomeScreenImageClick(sid, item.imageUrl) }
                content.addView(image)
            }
            is AMSHomeScreenContentData.Gallery -> {
                val items = data.value.data.orEmpty().filter { it.imageUrl != null }
                val urls = items.mapNotNull { it.imageUrl }
                val row = LinearLayout(context)
                items.forEachIndexed { index, item ->
                    val image = placeholder(px(72))
                    image.contentDescription = item.title
                    image.layoutParams = LayoutParams(0, px(72), 1f).apply { marginEnd = px(8) }
                    image.setOnClickListener { listener?.onHomeScreenGalleryImageClick(sid, urls, index) }
                    row.addView(image)
                }
                content.addView(row)
            }
            null -> Unit
        }
    }

    private fun productRow(value: AMSHomeScreenComposeValue, sid: String?, item: AMSHomeScreenItem, textColor: Int): LinearLayout {
        val listener = value.listener
        val row = row(null, textColor) { listener?.onHomeScreenProductClick(sid, item.productId) }
        row.addView(placeholder(px(56)), 0, LayoutParams(px(56), px(56)))
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.setPadding(px(8), 0, px(8), 0)
        texts.addView(text(item.title ?: "", textColor))
        item.price?.let { texts.addView(text(it, textColor)) }
        row.addView(texts, 1, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val busy = item.productId != null && item.productId in value.busyProductIds
        val wish = text(if (item.isFavourite) "\u2665" else "\u2661", textColor)
        wish.setOnClickListener { listener?.onHomeScreenProductWishlistClick(sid, item.productId, item.isFavourite) }
        row.addView(wish)
        val minus = text("  \u2212  ", textColor)
        minus.isEnabled = !busy && item.productQTY > 0
        minus.setOnClickListener { listener?.onHomeScreenProductQuantityChange(sid, item.productId, item.productQTY - 1) }
        val plus = text("  +  ", textColor)
        plus.isEnabled = !busy
        plus.setOnClickListener { listener?.onHomeScreenProductQuantityChange(sid, item.productId, item.productQTY + 1) }
        row.addView(minus)
        row.addView(text(item.productQTY.toString(), textColor))
        row.addView(plus)
        return row
    }

    private fun loadMore() {
        val value = value ?: return
        if (!value.hasMoreSections || value.isLoadingMore || value.isLoading) return
        val lastSection = value.screenData?.sections?.lastOrNull()?.identifier
        value.listener?.onHomeScreenLoadMore(lastSection, null, null)
    }

    private fun row(title: String?, color: Int, onClick: () -> Unit): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(0, px(8), 0, px(8))
        if (title != null) row.addView(text(title, color), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.setOnClickListener { onClick() }
        return row
    }

    private fun text(value: String, color: Int): TextView {
        val view = TextView(context)
        view.text = value
        view.setTextColor(color)
        return view
    }

    private fun placeholder(height: Int): View {
        val view = View(context)
        view.setBackgroundColor(Color.LTGRAY)
        view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height).apply { bottomMargin = px(8) }
        return view
    }

    private fun px(value: Int): Int = (value * dp).toInt()
}

/** Records a web section's reported content height in its state and lays the web view out again. */
fun updateWebViewState(height: Int, webView: WebView, state: MutableState<Int>) {
    state.value = height
    webView.requestLayout()
}
