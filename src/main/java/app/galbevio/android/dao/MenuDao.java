/*
 * Room DAO of the offline cache's two menu levels.
 */
package app.galbevio.android.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.galbevio.android.entity.PrimaryMenuEntity;
import app.galbevio.android.entity.SecondaryMenuEntity;

/**
 * Room generates the implementation of this interface.
 */
@Dao
public interface MenuDao {
    /**
     * REPLACE overwrites an entry whose primary key is already stored, so a refreshed menu can be
     * saved over the cached one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPrimaryMenuList(List<PrimaryMenuEntity> items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSecondaryMenuList(List<SecondaryMenuEntity> items);

    /**
     * Returns every cached top-level entry, or an empty list before any menu has been stored.
     */
    @Query("SELECT * FROM primary_menu")
    List<PrimaryMenuEntity> getPrimaryMenu();

    @Query("SELECT * FROM secondary_menu")
    List<SecondaryMenuEntity> getSecondaryMenu();
}
