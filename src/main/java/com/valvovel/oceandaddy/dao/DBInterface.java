/*
 * Keeps one greenDAO open helper per logged-in user and hands out new sessions for reading and
 * writing push messages. The SQLite file is named after the user id. initDbHelp must be called
 * with a non-empty user id before any query. Until then, or after close, openHelper is null,
 * loadAllUsers returns an empty list and the insert methods do nothing. Every read or write builds
 * a fresh DaoMaster and session over the helper's database.
 */
package com.valvovel.oceandaddy.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;
import com.valvovel.oceandaddy.dao.greedao.DaoMaster;
import com.valvovel.oceandaddy.dao.greedao.DaoSession;
import com.valvovel.oceandaddy.player.downloader.DownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注：数据库操作类，用来获取session和closeEngine
 */
public class DBInterface {
    //dbInterface 实例
    private static DBInterface dbInterface;

    private Context context=null;
    //SQLiteOpenHelper
    private DaoMaster.DevOpenHelper openHelper;
    //当前使用的loginId
    private String loginUserId = "";

    private DBInterface() {
    }


    /**
     *  dbInterface 单例构造方法
     */
    public static DBInterface instance() {
        // The check runs again inside the lock, so two threads that race on the first call still
        // create only one instance.
        if (dbInterface == null) {
            synchronized (DBInterface.class) {
                if (dbInterface == null) {
                    dbInterface = new DBInterface();
                }
            }
        }
        return dbInterface;
    }

    /**
     *  关闭数据库连接
     */
    public void close() {
        // A second close finds openHelper null and does nothing.
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;


            // Clearing the context and user id means the next initDbHelp always sees a change and
            // builds a new helper.
            context=null;
            loginUserId = "";

        }
    }


    /**
     *  注意如果context 为空或loginId 为空，则抛出异常
     */
    public void initDbHelp(Context context, String loginUserId) {
        Log.e("initDbHelp mmmm:",""+loginUserId);
        // A null loginUserId fails at equals with a NullPointerException instead of this
        // RuntimeException.
        if (context == null || loginUserId.equals("")) {
            throw new RuntimeException("#DBInterface# init DB exception!");
        }
        Log.e("initDbHelp ccccc:",""+this.loginUserId);
        // The helper is rebuilt only when the context object differs by identity or the user id
        // differs. Repeated calls with the same pair keep the open helper.
        if(this.context != context || !this.loginUserId.equals(loginUserId)){
            close();
            this.context=context;
            this.loginUserId = loginUserId;
            // For example, user id "42" gives "tt_42.db", so each user's messages live in a
            // separate file.
            String dbName = "tt_"+loginUserId+".db";
            Log.e("initDbHelp:",""+loginUserId);
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        //每次更新后更新 downloadService 的实例

        DownloadService.updateInstance(TheApplication.getInstance(),null);
    }

    /**
     *   获取只读方式数据库连接引擎
     */
    private DaoSession openReadableDb() {
        // Null tells callers that initDbHelp has not run or that close was called.
        if (openHelper == null)
            return null;
        isInitOk();
        SQLiteDatabase db = openHelper.getReadableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * 获取可读写方式数据库连接引擎
     */
    private DaoSession openWritableDb() {
        if (openHelper == null)
            return null;
        isInitOk();
        SQLiteDatabase db = openHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    private void isInitOk() {
        if (openHelper == null) {
            throw new RuntimeException("DBInterface#isInit not success or start,cause by openHelper is null");
        }
    }


    /**
     * 查询所有推送消息
     *
     * @return
     */
    public List<PushInfoMessage> loadAllUsers() {
        // The list starts empty, so callers get an empty list rather than null when no helper is
        // open. The check and the load each open their own session.
        List<PushInfoMessage> chatRecordInfoList = new ArrayList<>();
        if (openReadableDb() != null)
            chatRecordInfoList = openReadableDb().getPushInfoMessageDao()
                    .loadAll();
        return chatRecordInfoList;
    }


    /**
     * Insert or update message.
     * @param pushInfoMessage
     */
    public void insertOrUpdateUser(PushInfoMessage pushInfoMessage) {
        // Both checks only confirm that a helper exists. The write then uses a third, separate
        // writable session. Through the table's UNIQUE MESSAGE column, SQLite's replace also
        // overwrites a row holding the same message text.
        if (openReadableDb() != null && openWritableDb() != null)
            openWritableDb().getPushInfoMessageDao().insertOrReplace(pushInfoMessage);
    }


    /**
     * Insert or update messages.
     *
     * @param pushInfoMessages
     */
    public void batchInsertOrUpdateUser(List<PushInfoMessage> pushInfoMessages) {
        // An empty list returns early. A null list throws a NullPointerException here.
        if (pushInfoMessages.size() <= 0)
            return;
        if (openReadableDb() != null && openWritableDb() != null)
            openWritableDb().getPushInfoMessageDao().insertOrReplaceInTx(pushInfoMessages);
    }

}
