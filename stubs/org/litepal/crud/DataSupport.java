// Stand-in for LitePal's DataSupport: a plain object-relational store on SQLite. Each subclass gets a
// table named after it, with a column for each non-static field and its own `id` field as the row id.
// Only the calls that the app makes are here.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteDatabase database;
    private static Context databaseContext;
    private static final Set<Class<?>> tables = new HashSet<>();

    /** Inserts this object, or updates its row when it has one; its id field takes the row id. */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                put(values, field.getName(), field.get(this));
            }
            Field idField = idField(getClass());
            long id = idField.getLong(this);
            SQLiteDatabase db = database(getClass());
            if (id > 0 && db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            id = db.insert(table(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            idField.setInt(this, (int) id);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes this object's row; gives the number of rows deleted. */
    public int delete() {
        try {
            long id = idField(getClass()).getLong(this);
            return database(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every row of the class's table, in row order. */
    public static <T> List<T> findAll(Class<T> type) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database(type).query(table(type), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    read(cursor, field, item);
                }
                read(cursor, idField(type), item);
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Updates the row with the given id; gives the number of rows changed. */
    public static int update(Class<?> type, ContentValues values, long id) {
        return database(type).update(table(type), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows that match conditions[0], whose ? take the rest; none given deletes all. */
    public static int deleteAll(Class<?> type, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = null;
        if (conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return database(type).delete(table(type), where, args);
    }

    private static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase();
    }

    private static Field idField(Class<?> type) {
        try {
            Field field = type.getDeclaredField("id");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(type + " has no id field", e);
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals("id")) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** Column names are quoted, since a field may be named like an SQL keyword (from). */
    private static void put(ContentValues values, String name, Object value) {
        name = '"' + name + '"';
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else {
            values.put(name, value.toString());
        }
    }

    private static void read(Cursor cursor, Field field, Object item) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) {
            field.set(item, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(item, cursor.getLong(index));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(item, cursor.getInt(index) != 0);
        } else if (t == float.class || t == Float.class) {
            field.set(item, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            field.set(item, cursor.getDouble(index));
        } else {
            field.set(item, cursor.getString(index));
        }
    }

    private static String columnType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
            return "INTEGER";
        }
        return "TEXT";
    }

    /** The database of the running application, with the class's table created on first use. */
    private static synchronized SQLiteDatabase database(Class<?> type) {
        Context context = LitePalApplication.getContext();
        if (database == null || databaseContext != context) {
            if (database != null) {
                database.close();
            }
            // The file name is fixed and no litepal.xml or version is read, so a field added later
            // never gets a column. LitePal alters the table when the version rises.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            databaseContext = context;
            tables.clear();
        }
        // Each table is made on its first use here, not from LitePal's configured mapping list.
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }
}
