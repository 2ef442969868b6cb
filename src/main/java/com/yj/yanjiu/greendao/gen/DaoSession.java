/*
 * Creates one session holding a single BoxBeanDao, whose configuration is copied from the shared
 * map and given its own identity scope; clear empties that scope.
 */
package com.yj.yanjiu.greendao.gen;

import com.yj.yanjiu.bean.BoxBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig boxBeanDaoConfig;

    private final BoxBeanDao boxBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for BoxBeanDao.class, otherwise clone is called on null;
        // cloning keeps the identity scope set up next out of the shared entry.
        boxBeanDaoConfig = daoConfigMap.get(BoxBeanDao.class).clone();
        boxBeanDaoConfig.initIdentityScope(type);

        boxBeanDao = new BoxBeanDao(boxBeanDaoConfig, this);

        registerDao(BoxBean.class, boxBeanDao);
    }
    
    public void clear() {
        boxBeanDaoConfig.clearIdentityScope();
    }

    public BoxBeanDao getBoxBeanDao() {
        return boxBeanDao;
    }

}
