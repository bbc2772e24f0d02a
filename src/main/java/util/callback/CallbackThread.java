/*
 * A thread whose run invokes the given callback once. Calling start runs it on the new thread,
 * while calling run directly runs it on the caller's thread.
 */
package util.callback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * コールバックを別スレッドで実行するためのスレッドクラス
 */
public final class CallbackThread extends Thread {

  /**
   * スレッドで実行するコールバック
   */
  public final Function0<Unit> callback;

  /**
   * コンストラクタ
   *
   * @param callback スレッドで実行するコールバック
   */
  public CallbackThread(final Function0<Unit> callback) {
    this.callback = callback;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void run() {
    callback.invoke();
  }
}
