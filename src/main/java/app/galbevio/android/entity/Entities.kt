/*
 * Rows of the offline cache (Room database "local-database"): pages, blog categories, the primary
 * and secondary menus and posts, as the repositories store and read them, and the JSON converters
 * of their nested lists.
 */
package app.galbevio.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import app.galbevio.android.network.models.blogCategories.BlogCategoriesItem
import app.galbevio.android.network.models.commonModel.Content
import app.galbevio.android.network.models.commonModel.Excerpt
import app.galbevio.android.network.models.commonModel.Title
import app.galbevio.android.network.models.customMenu.CustomMenuItem
import app.galbevio.android.network.models.postDetailResponse.Embedded
import app.galbevio.android.utililty.CustomMenuItemListFromStringType
import app.galbevio.android.utililty.ListOfBlogCatFromStringType
import com.google.gson.Gson

/**
 * One row per page_id. The title column holds a Title object, which Room can store only through a
 * registered type converter.
 */
@Entity(tableName = "pages")
data class PagesEntity(
    @PrimaryKey val page_id: String,
    val title: Title,
    val status: String,
    val parent_id: Int,
    val type: String,
    val slug: String
)

/**
 * Keyed by term_id as a string. Every other column may be null, and children are kept as one JSON
 * text column through fromCategories and toCategories.
 */
@Entity(tableName = "blog_categories")
data class AllBlogCategoryEntity(
    @PrimaryKey val term_id: String,
    val name: String?,
    val parent: Int?,
    val description: String?,
    val taxonomy: String?,
    val slug: String?,
    val children: ArrayList<BlogCategoriesItem>?
)

/** A stored menu item of either menu level. */
interface MenuEntity {
    /**
     * The primary key in both menu tables, so each id holds one row per table.
     */
    val menuId: String
    val title: String
    val type: String
    val `object`: String
    val objectId: String
    val postType: String
    val url: String
    /**
     * Nested child items are not rows of their own; fromMenuItems and toMenuItems store them as
     * one JSON text column.
     */
    val children: List<CustomMenuItem>
}

/**
 * PrimaryMenuEntity and SecondaryMenuEntity share columns but not tables, so the two menus are
 * cached separately, while code that reads either can treat them as MenuEntity.
 */
@Entity(tableName = "primary_menu")
data class PrimaryMenuEntity(
    @PrimaryKey override val menuId: String,
    override val title: String,
    override val type: String,
    override val `object`: String,
    override val objectId: String,
    override val postType: String,
    override val url: String,
    override val children: List<CustomMenuItem>
) : MenuEntity

@Entity(tableName = "secondary_menu")
data class SecondaryMenuEntity(
    @PrimaryKey override val menuId: String,
    override val title: String,
    override val type: String,
    override val `object`: String,
    override val objectId: String,
    override val postType: String,
    override val url: String,
    override val children: List<CustomMenuItem>
) : MenuEntity

/**
 * One row per postId. Every column except postId and title may be null, and bookmark defaults to 0
 * when a post is built without it.
 */
@Entity(tableName = "posts")
data class PostEntity(
    @PrimaryKey val postId: String,
    val content: Content?,
    val excerpt: Excerpt?,
    val date: String?,
    val featuredImage: String?,
    val title: String,
    val type: String?,
    val link: String?,
    val author: Int?,
    val embedded: Embedded?,
    val slug: String?,
    val status: String?,
    val sticky: Boolean?,
    val format: String?,
    val modified: String?,
    val bookmark: Int = 0
)

/** The nested lists as JSON columns, which JsonConverter (Title, Content, Excerpt, Embedded) has no converter for. */
class JsonConverters {
    /**
     * One Gson instance serves all four conversions.
     */
    private val gson = Gson()

    /**
     * A null list is written as the JSON text null, which reads back as null through the matching
     * to-converter.
     */
    @TypeConverter fun fromCategories(value: ArrayList<BlogCategoriesItem>?): String? = gson.toJson(value)
    /**
     * Gson needs the full generic type, taken from ListOfBlogCatFromStringType, because the
     * element type is erased at runtime; a null string gives null.
     */
    @TypeConverter fun toCategories(value: String?): ArrayList<BlogCategoriesItem>? = gson.fromJson(value, ListOfBlogCatFromStringType().type)
    @TypeConverter fun fromMenuItems(value: List<CustomMenuItem>?): String? = gson.toJson(value)
    /**
     * As with categories, the generic list type comes from CustomMenuItemListFromStringType so
     * that Gson can rebuild the elements.
     */
    @TypeConverter fun toMenuItems(value: String?): List<CustomMenuItem>? = gson.fromJson(value, CustomMenuItemListFromStringType().type)
}
