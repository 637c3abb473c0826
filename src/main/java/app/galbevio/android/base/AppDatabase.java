/*
 * The app's Room database "local-database", the offline cache of pages, blog categories, menus and
 * posts; nested values are stored as JSON. One instance serves the app (AppDatabaseHolder).
 */
package app.galbevio.android.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.config.JsonConverter;
import app.galbevio.android.dao.CommonDao;
import app.galbevio.android.dao.MenuDao;
import app.galbevio.android.dao.PostListDao;
import app.galbevio.android.entity.AllBlogCategoryEntity;
import app.galbevio.android.entity.JsonConverters;
import app.galbevio.android.entity.PagesEntity;
import app.galbevio.android.entity.PostEntity;
import app.galbevio.android.entity.PrimaryMenuEntity;
import app.galbevio.android.entity.SecondaryMenuEntity;
import common.AppDatabaseHolder;

@Database(
        entities = {PagesEntity.class, AllBlogCategoryEntity.class, PrimaryMenuEntity.class,
                SecondaryMenuEntity.class, PostEntity.class},
        version = 1,
        exportSchema = false)
@TypeConverters({JsonConverter.class, JsonConverters.class})
public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase instance;

    /** No schema change yet: version 1 is the first. */
    public static final Migration migration = new Migration(1, 1) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
        }
    };

    public abstract CommonDao commonDao();

    public abstract PostListDao postListDao();

    public abstract MenuDao menuDao();

    public static AppDatabase getDatabase(Context context) {
        return new AppDatabaseHolder().getDatabase(context);
    }
}
