/*
 * Keeps BoxBean records in a local SQLite file named box.db through greenDAO. The constructor gets
 * a writable database and builds the DaoMaster, a session and the BoxBeanDao that every data
 * method uses. Callers normally go through getInstance, which shares one object for the process.
 * Rows are matched by Id in update and by MissionId in the search and delete methods.
 */
package com.yj.yanjiu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.yj.yanjiu.bean.BoxBean;
import com.yj.yanjiu.greendao.gen.BoxBeanDao;
import com.yj.yanjiu.greendao.gen.DaoMaster;
import com.yj.yanjiu.greendao.gen.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DbController {
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    private static DbController mDbController = null;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private BoxBeanDao boxBeanDao;
    private Context context;

    /**
     * Double-checked creation: the lock is taken only while no instance exists. The Context passed
     * on the first call is the one kept; later arguments are ignored.
     */
    public static DbController getInstance(Context context) {
        if (mDbController == null) {
            synchronized (DbController.class) {
                if (mDbController == null) {
                    mDbController = new DbController(context);
                }
            }
        }
        return mDbController;
    }

    public DbController(Context context) {
        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, "box.db", null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        boxBeanDao = mDaoSession.getBoxBeanDao();
    }

    private SQLiteDatabase getReadableDatabase() {
        if (null == mHelper) {
            mHelper = new DaoMaster.DevOpenHelper(context, "box.db", null);
        }
        return mHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (null == mHelper) {
            mHelper = new DaoMaster.DevOpenHelper(context, "box.db", null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * Writes a row, replacing any existing row with the same primary key instead of failing.
     */
    public void insertOrReplace(BoxBean boxBean) {
        //插入对象
        boxBeanDao.insertOrReplace(boxBean);
    }

    /**
     * Returns the new row's ID; unlike insertOrReplace, a duplicate primary key makes this insert
     * fail.
     */
    public long insert(BoxBean boxBean) {
        //插入对象
        return boxBeanDao.insert(boxBean);
    }


    /**
     * Writes the argument's fields over the row with its Id. Does nothing when no row has that
     * Id.
     */
    public void update(BoxBean boxBean) {
        //修改某一条数据，先查询到该数据，修改后
        BoxBean stored = boxBeanDao.queryBuilder().where(BoxBeanDao.Properties.Id.eq(boxBean
                .getId())).build().unique();
        if (null != stored) {
            boxBeanDao.update(boxBean);
        }
    }

    /**
     * unique() gives null when no row has this missionId and throws if more than one row matches.
     */
    public BoxBean searchByWhere(String missionId) {
        //查询某一条数据
        BoxBean url = boxBeanDao.queryBuilder().where(BoxBeanDao.Properties.MissionId.eq(missionId)).build()
                .unique();
        //查询某一条数据
        return boxBeanDao.queryBuilder().where(BoxBeanDao.Properties.MissionId.eq(missionId))
                .build()
                .unique();
    }

    /**
     * Loads every stored row; an empty table yields an empty list.
     */
    public List<BoxBean> searchAll() {
        //全查询
        return boxBeanDao.queryBuilder().list();
    }

    /**
     * Deletes all rows with this missionId, and zero matches is not an error. Entities already
     * loaded in the session are not detached by this delete.
     */
    public void delete(String missionId) {
        QueryBuilder<BoxBean> qb = boxBeanDao.queryBuilder();
        //删除查询到的
        qb.where(BoxBeanDao.Properties.MissionId.eq(missionId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
