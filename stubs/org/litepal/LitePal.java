package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal (org.litepal, not served): one SQLite database, a table per model class
 * named after it, a column per int, long, boolean or String field, and the row id in "id" (and in
 * the model's own id field, where it has one).
 */
public class LitePal {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        // The database name is fixed here; LitePal reads the name, the version and the model list
        // from assets/litepal.xml.
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        tables.clear();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), selection(conditions), arguments(conditions));
    }

    /** The columns of a model: its own fields of the stored types, its id field aside. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            Class<?> type = field.getType();
            // LitePal also stores float, double, Date and other field types; here such fields get
            // no column and are neither saved nor read.
            boolean stored = type == int.class || type == long.class || type == boolean.class || type == String.class;
            if (stored && !Modifier.isStatic(field.getModifiers()) && !field.getName().equals("id")) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                values.put(field.getName(), value == null ? null : String.valueOf(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The database, with the model's table created on first use. */
    public static synchronized SQLiteDatabase table(Class<?> modelClass) {
        // Tables are only created if missing and never altered; LitePal upgrades them to match the
        // models when the litepal.xml version rises.
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists " + modelClass.getSimpleName()
                    + " (id integer primary key autoincrement");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " text" : " integer");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    static String selection(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    static String[] arguments(String[] conditions) {
        return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> T read(Cursor cursor, Class<T> modelClass) throws ReflectiveOperationException {
        T model = modelClass.getDeclaredConstructor().newInstance();
        for (Field field : columns(modelClass)) {
            int index = cursor.getColumnIndexOrThrow(field.getName());
            if (cursor.isNull(index)) continue;
            Class<?> type = field.getType();
            if (type == int.class) field.setInt(model, cursor.getInt(index));
            else if (type == long.class) field.setLong(model, cursor.getLong(index));
            else if (type == boolean.class) field.setBoolean(model, cursor.getInt(index) != 0);
            else field.set(model, cursor.getString(index));
        }
        ((LitePalSupport) model).assignId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        return model;
    }
}
