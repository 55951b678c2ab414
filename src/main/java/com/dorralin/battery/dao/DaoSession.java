/*
 * Builds one DAO object for each of the nine entity types on a shared database, and each gets its
 * own identity scope. The constructor clones each config from the master's map, sets up its scope
 * with the requested type, creates the DAO on that config and registers it under its entity class.
 * Registration lets the base session's generic insert, load and delete calls find the right DAO
 * from an entity's class. Getters are exposed only for the ad request and game detail DAOs.
 */
package com.dorralin.battery.dao;

import com.dorralin.battery.entity.User;
import com.dorralin.battery.entity.ads.Ads;
import com.dorralin.battery.entity.ads.AdsRequestEntity;
import com.dorralin.battery.entity.ads.ClickMonitorUrl;
import com.dorralin.battery.entity.ads.ImpressionLogUrl;
import com.dorralin.battery.entity.ads.Params;
import com.dorralin.battery.entity.app.GameDetail;
import com.dorralin.battery.entity.dfhn.DFHeadNewsEntity;
import com.dorralin.battery.entity.dfhn.Data;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** 自定义Session主要为 相关实体定义添加映射 并在构造方法中实例化 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs, kept apart from the master's shared map.
     */
    private final DaoConfig adsDaoConfig;

    private final DaoConfig adsRequestEntityDaoConfig;

    private final DaoConfig clickMonitorUrlDaoConfig;

    private final DaoConfig impressionLogUrlDaoConfig;

    private final DaoConfig paramsDaoConfig;

    private final DaoConfig gameDetailDaoConfig;

    private final DaoConfig dataDaoConfig;

    private final DaoConfig dfHeadNewsEntityDaoConfig;

    private final DaoConfig userDaoConfig;

    private final AdsDao adsDao;

    private final AdsRequestEntityDao adsRequestEntityDao;

    private final ClickMonitorUrlDao clickMonitorUrlDao;

    private final ImpressionLogUrlDao impressionLogUrlDao;

    private final ParamsDao paramsDao;

    private final GameDetailDao gameDetailDao;

    private final DataDao dataDao;

    private final DFHeadNewsEntityDao dfHeadNewsEntityDao;

    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database that every DAO below works on.
        super(db);

        // The config is cloned so that this session's identity scope doesn't change the master's
        // template or other sessions; a class missing from the map fails here with a
        // NullPointerException.
        adsDaoConfig = daoConfigMap.get(AdsDao.class).clone();
        adsDaoConfig.initIdentityScope(type);

        adsRequestEntityDaoConfig = daoConfigMap.get(AdsRequestEntityDao.class).clone();
        adsRequestEntityDaoConfig.initIdentityScope(type);

        clickMonitorUrlDaoConfig = daoConfigMap.get(ClickMonitorUrlDao.class).clone();
        clickMonitorUrlDaoConfig.initIdentityScope(type);

        impressionLogUrlDaoConfig = daoConfigMap.get(ImpressionLogUrlDao.class).clone();
        impressionLogUrlDaoConfig.initIdentityScope(type);

        paramsDaoConfig = daoConfigMap.get(ParamsDao.class).clone();
        paramsDaoConfig.initIdentityScope(type);

        gameDetailDaoConfig = daoConfigMap.get(GameDetailDao.class).clone();
        gameDetailDaoConfig.initIdentityScope(type);

        dataDaoConfig = daoConfigMap.get(DataDao.class).clone();
        dataDaoConfig.initIdentityScope(type);

        dfHeadNewsEntityDaoConfig = daoConfigMap.get(DFHeadNewsEntityDao.class).clone();
        dfHeadNewsEntityDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its scope set, and each gets this session as
        // its owner.
        adsDao = new AdsDao(adsDaoConfig, this);

        adsRequestEntityDao = new AdsRequestEntityDao(adsRequestEntityDaoConfig, this);

        clickMonitorUrlDao = new ClickMonitorUrlDao(clickMonitorUrlDaoConfig, this);

        impressionLogUrlDao = new ImpressionLogUrlDao(impressionLogUrlDaoConfig, this);

        paramsDao = new ParamsDao(paramsDaoConfig, this);

        gameDetailDao = new GameDetailDao(gameDetailDaoConfig, this);

        dataDao = new DataDao(dataDaoConfig, this);

        dfHeadNewsEntityDao = new DFHeadNewsEntityDao(dfHeadNewsEntityDaoConfig, this);

        userDao = new UserDao(userDaoConfig, this);

        // Maps the entity class to its DAO, which generic calls such as insert(entity) use to find
        // where to go.
        registerDao(Ads.class, adsDao);

        registerDao(AdsRequestEntity.class, adsRequestEntityDao);

        registerDao(ClickMonitorUrl.class, clickMonitorUrlDao);

        registerDao(ImpressionLogUrl.class, impressionLogUrlDao);

        registerDao(Params.class, paramsDao);

        registerDao(GameDetail.class, gameDetailDao);

        registerDao(Data.class, dataDao);

        registerDao(DFHeadNewsEntity.class, dfHeadNewsEntityDao);

        registerDao(User.class, userDao);

    }

    /**
     * Only this DAO and the game detail DAO can be reached directly; the others are used only
     * through the entity-class lookup.
     */
    public AdsRequestEntityDao getAdsRequestEntityDao() {
        return adsRequestEntityDao;
    }

    public GameDetailDao getGameDetailDao() {
        return gameDetailDao;
    }
}
