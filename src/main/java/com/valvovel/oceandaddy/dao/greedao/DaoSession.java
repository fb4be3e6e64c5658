/*
 * Builds a greenDAO session whose only DAO is the one for push messages. The constructor clones
 * the shared config for PushInfoMessageDao, gives the clone its own identity scope of the
 * requested type, and registers the DAO under PushInfoMessage.class. clear empties that scope.
 */
package com.valvovel.oceandaddy.dao.greedao;

import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pushInfoMessageDaoConfig;

    private final PushInfoMessageDao pushInfoMessageDao;



    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the scopes of other sessions
        // built from the same config map.
        pushInfoMessageDaoConfig = daoConfigMap.get(PushInfoMessageDao.class).clone();
        pushInfoMessageDaoConfig.initIdentityScope(type);

        pushInfoMessageDao = new PushInfoMessageDao(pushInfoMessageDaoConfig, this);


        registerDao(PushInfoMessage.class, pushInfoMessageDao);

    }

    /**
     * Only cached entities are dropped. Rows in the table are untouched.
     */
    public void clear() {
        pushInfoMessageDaoConfig.clearIdentityScope();

    }

    public PushInfoMessageDao getPushInfoMessageDao() {
        return pushInfoMessageDao;
    }

}
