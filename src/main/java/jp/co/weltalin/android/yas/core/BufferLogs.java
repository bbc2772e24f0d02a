/*
 * One logs row; id stays 0 until set from a cursor, and an id of 0 makes LogInsertionAdapter bind
 * null so SQLite assigns one.
 */
package jp.co.weltalin.android.yas.core;

public final class BufferLogs {

  public long id;

  public final String log;

  public final int processState;

  public final long createdDate;

  public BufferLogs(final String log, final int processState, final long createdDate) {
    this.log = log;
    this.processState = processState;
    this.createdDate = createdDate;
  }

  @Override
  public final String toString() {
    return "id = " + this.id + ", log = " + this.log + ", mProcessState = " + this.processState + ", mCreatedDate = " + this.createdDate;
  }
}
