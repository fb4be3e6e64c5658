/*
 * Wraps one SQLite table of shown notifications behind a process-wide helper. getInstance()
 * creates the helper lazily, save() adds one row per notification, and isSaved() counts rows by
 * message id to tell whether a message was already recorded.
 */
package com.valvovel.oceandaddy.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvovel.oceandaddy.widget.XGNotification;

/**
 * Keeps the XG notifications that were shown, one row each, in the app's database "xg_notification.db".
 */
public class NotificationService extends SQLiteOpenHelper {

    /**
     * Shared by all callers and created on the first getInstance call, under the class lock.
     */
    private static NotificationService instance;

    private NotificationService(Context context) {
        super(context, "xg_notification.db", null, 1);
    }

    public static synchronized NotificationService getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the helper from holding on to the caller's activity.
            instance = new NotificationService(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; msg_id carries no unique constraint.
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT,"
                + " content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(XGNotification notification) {
        ContentValues values = new ContentValues();
        values.put("msg_id", notification.getMsg_id());
        values.put("title", notification.getTitle());
        values.put("content", notification.getContent());
        values.put("activity", notification.getActivity());
        values.put("notificationActionType", notification.getNotificationActionType());
        values.put("update_time", notification.getUpdate_time());
        // Saving the same message twice adds a second row, and isSaved() still answers true.
        getWritableDatabase().insert("notification", null, values);
    }

    /** Whether a notification with this XG message id was saved as shown. */
    public boolean isSaved(long msgId) {
        // The id is bound as a string argument, and any count above zero means the message was
        // saved.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "notification", "msg_id = ?",
                new String[]{String.valueOf(msgId)}) > 0;
    }
}
