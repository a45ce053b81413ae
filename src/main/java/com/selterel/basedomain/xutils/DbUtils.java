/*
 * Maps entity classes to SQLite tables through TableInfo, which is built by reflection on the
 * first use of a class and cached for it. That first use also runs CREATE TABLE IF NOT EXISTS, so
 * tables appear lazily and an empty onCreate is enough. Every statement goes through db(), which
 * during an upgrade is the database handed to onUpgrade, and every RuntimeException from SQLite is
 * rethrown as DbException. Writers turn fields into ContentValues with put and readers set them
 * back with get, so both sides follow the type mapping in sqlType.
 */
package com.selterel.basedomain.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;
import com.selterel.basedomain.xutils.db.annotation.Table;
import com.selterel.basedomain.xutils.db.annotation.Transient;
import com.selterel.basedomain.xutils.db.annotation.Unique;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.db.sqlite.WhereBuilder;
import com.selterel.basedomain.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The live rooms' local database on SQLite: entity classes are stored one table each, a field per
 * column (its @Column name, else its own), keyed by the @Id field (or one named "id"); an int or
 * long key is numbered by the database and written back into the entity on save.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /**
     * There is one DbUtils per database name for the whole process; later create calls with the
     * same name get that instance back, and their version and listener are ignored.
     */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<>();
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private DbUtils(Context context, String dbName, int version, final DbUpgradeListener listener) {
        final DbUtils self = this;
        // The helper only opens the database. onCreate does nothing because each table is created
        // on its first use.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    // database is still unassigned while onUpgrade runs, since getWritableDatabase
                    // has not returned. Pointing upgrading at db lets the listener call
                    // execNonQuery and the other methods on this instance, and the finally block
                    // clears it even when the listener throws.
                    upgrading = db;
                    try {
                        listener.onUpgrade(self, oldVersion, newVersion);
                    } finally {
                        upgrading = null;
                    }
                }
            }
        };
        // Opening runs onUpgrade right here, before the constructor returns, when the file's
        // stored version is lower than version.
        database = helper.getWritableDatabase();
    }

    /** Set while the upgrade listener runs, when the database is not handed out yet. */
    private SQLiteDatabase upgrading;

    /** One instance per database name. */
    public static synchronized DbUtils create(Context context, String dbName, int version, DbUpgradeListener listener) {
        DbUtils db = INSTANCES.get(dbName);
        if (db == null) {
            db = new DbUtils(context, dbName, version, listener);
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    private SQLiteDatabase db() {
        return upgrading != null ? upgrading : database;
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            db().execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---- writing

    public void save(Object entity) throws DbException {
        insert(entity, false);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        // A text key, or an auto key above 0, is written with REPLACE, which overwrites any
        // existing row with that key. An auto key that is null or 0 or below makes a plain insert
        // that the database numbers.
        insert(entity, !t.isAutoIdUnset(entity));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        for (Object e : entities) {
            saveOrUpdate(e);
        }
    }

    private void insert(Object entity, boolean replace) throws DbException {
        TableInfo t = table(entity.getClass());
        // skipAutoId is true for every plain insert of an auto-key class. So save on an entity
        // whose id is 5 still inserts a new row, say 9, and the entity's id becomes 9.
        ContentValues values = t.values(entity, !replace && t.autoId);
        try {
            long rowId = replace ? db().replaceOrThrow(t.name, null, values) : db().insertOrThrow(t.name, null, values);
            // The new row id is written back after every plain insert, but after a replace only
            // when the id was unset, so a key the caller set stays as it is. A fresh entity given
            // row 7 gets 7 in its id field.
            if (t.autoId && rowId != -1 && (!replace || t.isAutoIdUnset(entity))) {
                t.setId(entity, rowId);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Writes the entity's columns (all, or those named) to its row. */
    public void update(Object entity, String... columns) throws DbException {
        TableInfo t = table(entity.getClass());
        // The auto key is left out of the SET list; the row is found by the key in the WHERE
        // clause instead.
        ContentValues values = t.values(entity, true);
        if (columns != null && columns.length > 0) {
            ContentValues only = new ContentValues();
            for (String c : columns) {
                // Names that aren't columns, and the auto key column, are ignored.
                if (values.containsKey(c)) {
                    put(only, c, values.get(c));
                }
            }
            values = only;
        }
        try {
            // The key is bound as text, and SQLite's column affinity turns it back into a number
            // when it is compared with an INTEGER key.
            db().update(t.name, values, '"' + t.idColumn + "\" = ?", new String[]{String.valueOf(t.getId(entity))});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        deleteById(entity.getClass(), t.getId(entity));
    }

    public void deleteById(Class<?> entityType, Object id) throws DbException {
        TableInfo t = table(entityType);
        try {
            db().delete(t.name, '"' + t.idColumn + "\" = ?", new String[]{String.valueOf(id)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo t = table(entityType);
        try {
            // With no where builder every row of the table is deleted; deleteAll(Class) relies on
            // this.
            db().delete(t.name, where == null ? null : where.getSql(), where == null ? null : args(where));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        for (Object e : entities) {
            delete(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---- reading

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo t = table(selector.getEntityType());
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The clauses after the table name come from the selector, its where arguments are
            // bound as strings, and each row becomes a new entity through TableInfo.read.
            cursor = db().rawQuery("SELECT * FROM \"" + t.name + '"' + selector.getClauses(), args(selector.getWhere()));
            while (cursor.moveToNext()) {
                result.add((T) t.read(cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        // An empty result gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    public long count(Selector selector) throws DbException {
        TableInfo t = table(selector.getEntityType());
        Cursor cursor = null;
        try {
            // Only the selector's where part is used, so ordering and limits don't change the
            // count. An empty where string means no WHERE at all.
            String where = selector.getWhere() == null || selector.getWhere().getSql().length() == 0
                    ? "" : " WHERE " + selector.getWhere().getSql();
            cursor = db().rawQuery("SELECT COUNT(*) FROM \"" + t.name + '"' + where, args(selector.getWhere()));
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String[] args(WhereBuilder where) {
        if (where == null) {
            return null;
        }
        String[] a = new String[where.getArgs().size()];
        for (int i = 0; i < a.length; i++) {
            // Every argument is bound as its String.valueOf text.
            a[i] = String.valueOf(where.getArgs().get(i));
        }
        return a;
    }

    // ---- tables

    private synchronized TableInfo table(Class<?> type) throws DbException {
        // This method's lock guards both caches. The TableInfo is cached even if creating the
        // table fails, but the class is marked created only after CREATE succeeds, so the next
        // call tries again.
        TableInfo t = tables.get(type);
        if (t == null) {
            t = new TableInfo(type);
            tables.put(type, t);
        }
        if (!createdTables.contains(type)) {
            // CREATE TABLE IF NOT EXISTS leaves an existing table as it is. A field added to a
            // class therefore needs its column added separately, for example with execNonQuery
            // from the upgrade listener, and until then writes that include it fail.
            execNonQuery(t.createSql());
            createdTables.add(type);
        }
        return t;
    }

    /**
     * Holds the column layout of one entity class. fields and columns are parallel lists, with
     * index i of one matching index i of the other, and idField is one of those fields.
     */
    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field idField;
        String idColumn;
        boolean autoId;

        TableInfo(Class<?> type) throws DbException {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            // Without a table name the class name is used with its dots replaced, so com.a.User
            // becomes com_a_User.
            name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            // A subclass's fields are scanned before those of its superclasses, up to but not
            // including Object.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Static and transient fields, @Transient fields, and fields of types sqlType
                    // can't map, such as lists, are not stored at all.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Transient.class)
                            || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    String column = f.getName();
                    Column col = f.getAnnotation(Column.class);
                    Id id = f.getAnnotation(Id.class);
                    // A @Column name wins over an @Id name; with neither, the column takes the
                    // field's name.
                    if (col != null && col.column().length() > 0) {
                        column = col.column();
                    } else if (id != null && id.column().length() > 0) {
                        column = id.column();
                    }
                    // An @Id field always becomes the key and replaces any earlier choice, so with
                    // several of them the last one scanned wins. Without @Id the first field named
                    // id or _id is taken.
                    if (id != null || (idField == null && ("id".equals(f.getName()) || "_id".equals(f.getName())))) {
                        idField = f;
                        idColumn = column;
                    }
                    fields.add(f);
                    columns.add(column);
                }
            }
            if (idField == null) {
                // Building fails for a class with no key, so every DbUtils call for that class
                // throws.
                throw new DbException("no id field in " + type.getName());
            }
            Class<?> it = idField.getType();
            // Only int and long keys, boxed or not, are numbered by the database; a key of any
            // other type becomes a TEXT column.
            autoId = it == int.class || it == Integer.class || it == long.class || it == Long.class;
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sb.append(i == 0 ? "" : ", ").append('"').append(columns.get(i)).append("\" ");
                if (f == idField) {
                    // The key column's type ignores the field's own type and any @Unique. A class
                    // with a long id and a String title gives "id" INTEGER PRIMARY KEY
                    // AUTOINCREMENT and "title" TEXT.
                    sb.append(autoId ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
                } else {
                    sb.append(sqlType(f.getType()));
                    if (f.isAnnotationPresent(Unique.class)) {
                        sb.append(" UNIQUE");
                    }
                }
            }
            return sb.append(')').toString();
        }

        boolean isAutoIdUnset(Object entity) throws DbException {
            if (!autoId) {
                return false;
            }
            Object id = getId(entity);
            // A null key, or one of 0 or below such as a Long id of 0, counts as unset.
            return id == null || ((Number) id).longValue() <= 0;
        }

        Object getId(Object entity) throws DbException {
            try {
                return idField.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void setId(Object entity, long id) throws DbException {
            try {
                Class<?> t = idField.getType();
                // The row id arrives as a long and is narrowed to int for int keys.
                idField.set(entity, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        ContentValues values(Object entity, boolean skipAutoId) throws DbException {
            ContentValues v = new ContentValues();
            try {
                for (int i = 0; i < fields.size(); i++) {
                    Field f = fields.get(i);
                    // The auto key is left out when the caller asks for that or when it is unset,
                    // so SQLite numbers the row instead of receiving 0 or null.
                    if (f == idField && autoId && (skipAutoId || isAutoIdUnset(entity))) {
                        continue;
                    }
                    put(v, columns.get(i), f.get(entity));
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
            return v;
        }

        Object read(Cursor c) throws DbException {
            try {
                // Entities need a no-argument constructor; it may be private, since access to it
                // is forced.
                java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object entity = ctor.newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    int index = c.getColumnIndex(columns.get(i));
                    // Columns that are missing from the result or hold NULL leave the field at
                    // whatever the constructor set.
                    if (index < 0 || c.isNull(index)) {
                        continue;
                    }
                    Field f = fields.get(i);
                    f.set(entity, get(c, index, f.getType()));
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new DbException(e);
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            // Booleans and dates are kept as integers: 1 or 0 for a boolean, milliseconds for a
            // Date.
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // null marks a type that can't be stored; the TableInfo constructor skips fields of such
        // types.
        return null;
    }

    private static void put(ContentValues v, String column, Object value) {
        if (value == null) {
            v.putNull(column);
        } else if (value instanceof Boolean) {
            v.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            v.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            v.put(column, (byte[]) value);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            v.put(column, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            v.put(column, ((Number) value).doubleValue());
        } else {
            // Remaining values, such as String and Character, are stored as their toString text.
            v.put(column, value.toString());
        }
    }

    private static Object get(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            // A byte is read as an int and narrowed back.
            return (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == Date.class) {
            return new Date(c.getLong(i));
        } else if (t == byte[].class) {
            return c.getBlob(i);
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            // A char comes back as the first character of its text, or as '\0' for an empty
            // string.
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        // Strings, and any other type, fall through to the column's text value.
        return c.getString(i);
    }
}
