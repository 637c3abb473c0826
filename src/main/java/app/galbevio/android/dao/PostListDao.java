/*
 * Room DAO of the offline cache's posts.
 */
package app.galbevio.android.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.galbevio.android.entity.PostEntity;

@Dao
public interface PostListDao {
    /**
     * Ids are matched as strings. Ids with no cached post are simply missing from the result, so
     * it can hold fewer posts than ids were given.
     */
    @Query("SELECT * FROM posts WHERE postId IN (:postIds)")
    List<PostEntity> getPostsByIds(List<String> postIds);

    /**
     * A post already cached under the same id is overwritten by the new copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPosts(List<PostEntity> posts);
}
