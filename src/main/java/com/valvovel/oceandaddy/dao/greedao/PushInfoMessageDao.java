/*
 * Maps PushInfoMessage entities to the PUSH_INFO_MESSAGE table, which has an autoincrement _id, a
 * unique MESSAGE text column and a non-null STATUS integer. The property ordinals 0 to 2 follow
 * the column order. The binders use that order as 1-based parameter positions, and readKey and
 * readEntity use it as cursor offsets. createTable and dropTable are static, so schema code can
 * call them without a DAO instance. After an insert, updateKeyAfterInsert writes the new row id
 * back into the entity.
 */
package com.valvovel.oceandaddy.dao.greedao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PushInfoMessageDao extends AbstractDao<PushInfoMessage, Long> {

    public static final String TABLENAME = "PUSH_INFO_MESSAGE";

    /**
     * Properties of entity PushInfoMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is also the column's offset from the start of a row in a cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
    }


    public PushInfoMessageDao(DaoConfig config) {
        super(config);
    }

    public PushInfoMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_INFO_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE\" TEXT UNIQUE ," + // 1: message
                "\"STATUS\" INTEGER NOT NULL );"); // 2: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_INFO_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushInfoMessage entity) {
        // Statements are reused, so clearing matters. A null id or message leaves its parameter as
        // NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound, NULL id lets AUTOINCREMENT assign the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
        // Status is a primitive int, so it is always bound, which matches the NOT NULL column.
        stmt.bindLong(3, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushInfoMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
        stmt.bindLong(3, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the position of the row's first column. With offset 0, _id is read at 0,
        // message at 1 and status at 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PushInfoMessage readEntity(Cursor cursor, int offset) {
        PushInfoMessage entity = new PushInfoMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message
                cursor.getInt(offset + 2) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushInfoMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PushInfoMessage entity, long rowId) {
        // rowId is the id SQLite assigned. It is stored on the entity and also returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushInfoMessage entity) {
        // A null entity yields a null key here. hasKey below dereferences the entity and would
        // throw on null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushInfoMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows by key and refresh the entity's id after an
        // insert.
        return true;
    }

}
