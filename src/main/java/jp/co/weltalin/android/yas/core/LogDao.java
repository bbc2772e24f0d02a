/*
 * Room DAO contract for the logs table; its one concrete method, trimToNewest, chains two abstract
 * queries.
 */
package jp.co.weltalin.android.yas.core;

import java.util.ArrayList;
import java.util.List;

public abstract class LogDao {

  public abstract ArrayList<Long> insert(ArrayList<BufferLogs> bufferLogs);

  public abstract ArrayList<BufferLogs> getUnprocessed();

  public abstract ArrayList<Long> getNewestIds(final long backupLimit);

  public abstract void deleteAllExcept(final List<Long> ids);

  // 新しい順に backupLimit 件だけ残して他を削除する
  public void trimToNewest(final long backupLimit) {
    // With backupLimit 3 and five rows, getNewestIds returns the three newest ids and the other
    // two rows are deleted.
    final ArrayList<Long> ids = getNewestIds(backupLimit);
    deleteAllExcept(ids);
  }

  public abstract void updateProcessState(final int state, final ArrayList<Long> ids);

  public abstract void deleteByIds(final ArrayList<Long> ids);
}
