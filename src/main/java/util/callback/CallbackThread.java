package util.callback;

import gc.l_2;

import sc.a_2;

/**
 * コールバックを別スレッドで実行するためのスレッドクラス
 */
public final class CallbackThread extends Thread {

  /**
   * スレッドで実行するコールバック
   */
  public final a_2<l_2> callback;

  /**
   * コンストラクタ
   *
   * @param callback スレッドで実行するコールバック
   */
  public CallbackThread(final a_2<l_2> callback) {
    this.callback = callback;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void run() {
    // The callback runs on this thread only when start() is used. Calling run() directly runs it
    // on the caller.
    callback.a();
  }
}
