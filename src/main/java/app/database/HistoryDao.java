/*
 * Data access contract for the history table; HistoryDaoImpl implements it and
 * AppDatabaseHolder.getHistoryDao() returns an instance.
 */
package app.database;

import java.util.Collection;
import java.util.List;

public interface HistoryDao {
    long insert(HistoryEntity historyEntity);

    List<HistoryEntity> getHistoryPage(int action, int offset, int limit);

    int delete(Collection<HistoryEntity> entities);
}
