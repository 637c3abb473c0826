/*
 * Room DAO of the offline cache's pages, blog categories and post bookmarks.
 */
package app.galbevio.android.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

import app.galbevio.android.entity.AllBlogCategoryEntity;
import app.galbevio.android.entity.PagesEntity;

/**
 * Room generates the implementation of the abstract query and insert methods. The class is
 * abstract rather than an interface so that it can also hold the concrete updateBookmark helper,
 * which converts ids before calling the generated update.
 */
@Dao
public abstract class CommonDao {
    /**
     * With REPLACE, a page whose primary key is already stored overwrites the old row instead of
     * making the insert fail, so the same page list can be saved again after each fetch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertPages(List<PagesEntity> pages);

    /**
     * Reads one page of rows by count and offset. For example, limit 20 with offset 40 skips 40
     * rows and returns up to the next 20. An offset past the end gives an empty list.
     */
    @Query("SELECT * FROM pages LIMIT :limit OFFSET :offset")
    public abstract List<PagesEntity> getAllPagesPaging(int limit, int offset);

    /**
     * With REPLACE, a category already cached under the same key is overwritten by the new copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAllBlogCategories(List<AllBlogCategoryEntity> categories);

    @Query("SELECT * FROM blog_categories")
    public abstract List<AllBlogCategoryEntity> getAllBlogCategories();

    /**
     * Protected, so callers go through updateBookmark, which turns each id into a String before it
     * reaches this IN list.
     */
    @Query("UPDATE posts SET bookmark = :bookmark WHERE postId IN (:postIds)")
    protected abstract void updateBookmarkIds(List<String> postIds, int bookmark);

    /** Marks the posts with these ids (of any id type) as bookmarked (1) or not (0). */
    public void updateBookmark(List<?> postIds, int bookmark) {
        // Builds a new list, so the caller's list is left unchanged.
        List<String> ids = new ArrayList<>();
        for (Object id : postIds) {
            // String.valueOf writes each id as text; for example, the Integer 42 becomes "42",
            // which is then matched against postId.
            ids.add(String.valueOf(id));
        }
        updateBookmarkIds(ids, bookmark);
    }
}
