/*
 * Writes two GameDetail rows through the DAO from DaoManager, reads back only the rows whose
 * source id is 93, and checks every stored field of the single match.
 */
package com.dorralin.battery;

import static org.junit.Assert.assertEquals;

import com.dorralin.battery.dao.GameDetailDao;
import com.dorralin.battery.entity.app.GameDetail;
import com.dorralin.battery.utils.DaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {
    @Test
    public void gameDetailsRoundTripAndFilterBySource() {
        GameDetailDao dao = DaoManager.getInstance().getGameDetailDao(RuntimeEnvironment.getApplication());
        dao.insert(new GameDetail(null, "http://127.0.0.1/a.apk", "http://127.0.0.1/a.png", "A", "com.a", "1.0",
                10L, 5L, 1002, true, false, "/files/a.apk", 93));
        // The second row has nulls and source id 7, so the filter must leave it out.
        dao.insert(new GameDetail(null, "u", null, "B", "com.b", null, 0L, 0L, 0, false, true, null, 7));
        // Detaching clears the DAO's identity scope, so the query builds new entities from the
        // database instead of handing back the inserted objects.
        dao.detachAll();
        List<GameDetail> rows = dao.queryBuilder().where(GameDetailDao.Properties.SourceId.eq(93)).list();
        assertEquals(1, rows.size());
        GameDetail g = rows.get(0);
        // Joining all fields into one string shows any mismatch in a single message; filePath is
        // read as a field rather than through a getter.
        assertEquals("http://127.0.0.1/a.apk|http://127.0.0.1/a.png|A|com.a|1.0|10|5|1002|true|false|/files/a.apk|93",
                g.getDownloadUrl() + "|" + g.getIconUrl() + "|" + g.getApp_name() + "|" + g.getPkg_name() + "|"
                        + g.getVersion_name() + "|" + g.getTotal() + "|" + g.getProgress() + "|" + g.getState() + "|"
                        + g.getIsBlack() + "|" + g.getRangeEnable() + "|" + g.filePath + "|" + g.getSourceId());
    }
}
