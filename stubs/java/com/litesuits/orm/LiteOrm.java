// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: the calls DatabaseManager makes,
// storing each entity for real in an SQLite table named by @Table (one row per object, its fields as
// JSON; an AUTO_INCREMENT @PrimaryKey field receives the row id).
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    private String table(Class<?> claxx) {
        Table table = claxx.getAnnotation(Table.class);
        String name = table != null ? table.value() : claxx.getName().replace('.', '_');
        helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + name
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        return name;
    }

    private static Field autoKey(Class<?> claxx) {
        for (Field field : claxx.getDeclaredFields()) {
            PrimaryKey key = field.getAnnotation(PrimaryKey.class);
            // Only an AUTO_INCREMENT key is read or filled, so an entity keyed BY_MYSELF gets a
            // new row on each insert and delete(Collection) matches id -1; the library uses that
            // field as the table's primary key.
            if (key != null && key.value() == AssignType.AUTO_INCREMENT) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    private static void setKey(Object entity, long id) {
        Field key = autoKey(entity.getClass());
        try {
            if (key != null && key.getType() == long.class) {
                key.setLong(entity, id);
            } else if (key != null) {
                key.setInt(entity, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long getKey(Object entity) {
        Field key = autoKey(entity.getClass());
        try {
            return key == null ? -1 : ((Number) key.get(entity)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves the entity; one whose key is already set replaces the row with that key. */
    public long insert(Object entity) {
        ContentValues values = new ContentValues();
        // Mapping and MapCollection annotations are ignored, so related objects end up inside this
        // entity's JSON rather than in their own tables and relation tables as in the library.
        values.put("data", gson.toJson(entity));
        if (getKey(entity) > 0) {
            values.put("_id", getKey(entity));
        }
        long id = helper.getWritableDatabase().insertWithOnConflict(table(entity.getClass()), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        setKey(entity, id);
        return id;
    }

    public <T> int insert(Collection<T> collection) {
        int count = 0;
        for (T entity : collection) {
            if (insert(entity) != -1) {
                count++;
            }
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(claxx, null, null);
    }

    public <T> T queryById(long id, Class<T> claxx) {
        ArrayList<T> list = query(claxx, "_id=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> ArrayList<T> query(Class<T> claxx, String where, String[] args) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(table(claxx), null, where, args, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                T entity = gson.fromJson(cursor.getString(1), claxx);
                setKey(entity, cursor.getLong(0));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int delete(Class<?> claxx) {
        return helper.getWritableDatabase().delete(table(claxx), null, null);
    }

    public <T> int delete(Collection<T> collection) {
        int count = 0;
        for (T entity : collection) {
            count += helper.getWritableDatabase().delete(table(entity.getClass()), "_id=?",
                    new String[]{String.valueOf(getKey(entity))});
        }
        return count;
    }

    public void close() {
        helper.close();
    }
}
