/*
 * Public logging facade that forwards each call to one CustomLogSender2 held in mSender: start
 * records, views with link layouts, clicks, custom events, page-in time, viewable flushes, links
 * entering or leaving the screen, and page-out. Most methods wrap the delegate call in a try that
 * passes any Throwable to logException; if the constructor failed, mSender is null and later calls
 * fail inside those tries and are only logged. The async variants queue work on
 * SerialExecutor.INSTANCE, and the static logStart builds a new CustomLogSender2 from
 * CustomLogPrivate's hierarchyId instead of using an instance.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 計測データ送信クラス
 *
 */
public class CustomLogSender {
  /**
   * Package-visible delegate; null if building CustomLogSender2 threw, and the deprecated Ssv1
   * methods read and write its fields directly.
   */
  CustomLogSender2 mSender;

  @Deprecated
  public CustomLogSender(Context context, String hierarchyId) {
    try {
      mSender = new CustomLogSender2(context, hierarchyId);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.CustomLogSender", e);
    }
  }

  @Deprecated
  public CustomLogSender(Context context, String hierarchyId, String asid) {
    try {
      mSender = new CustomLogSender2(context, hierarchyId, asid);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.CustomLogSender", e);
    }
  }

  /**
   * コンストラクタ
   *
   */
  public CustomLogSender() {
    // Both public constructors go through the deprecated two-argument one with an empty
    // hierarchyId; this one also passes a null context.
    this(null, "");
  }

  /**
   * コンストラクタ
   *
   * @param context アプリケーションのコンテキストを入れてください
   */
  public CustomLogSender(Context context) {
    this(context, "");
  }

  /**
   * 1つのセッションが終了したことを明示し、新しい ASID で計測を開始します
   */
  public void resetSession() {
    try {
      // The ASID and the position, index and active-link collections are all cleared before
      // generateAsid, so nothing tracked under the old session remains when the new ASID is made.
      mSender.asid = null;
      mSender.screenPositions.clear();
      mSender.linkIndexes.clear();
      mSender.activeLinks.clear();
      mSender.generateAsid();
    } catch (Throwable e) {
      CustomLogUtils.logException("CustomLogSender.resetSession", e);
    }
  }

  /**
   * 表示場所のIDを指定せずに、ビュー表示を記録します。
   */
  public void logStart() {
    logStart(null, null);
  }

  /**
   * 表示場所のIDと追加情報を指定して、ビュー表示を記録します。
   * 第一引数のIDはログビューアで表示されます。
   *
   * @param startPageId 表示場所のID
   * @param map 追加情報のハッシュマップ
   */
  public void logStart(String startPageId, HashMap<String, String> map) {
    try {
      // The no-argument logStart reaches here with a null page ID and a null map, which are passed
      // on unchanged.
      mSender.start(startPageId, map);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logStart", e);
    }
  }

  /**
   * コンテキストを指定して、ビュー表示を記録します。
   *
   * @param context コンテキスト
   */
  public static void logStart(Context context) {
    logStart(context, null, null);
  }

  /**
   * コンテキストと表示場所のIDを指定して、ビュー表示を記録します。
   * 第二引数のIDはログビューアで表示されます。
   *
   * @param context コンテキスト
   * @param startPageId 表示場所のID
   * @param map 追加情報のハッシュマップ
   */
  public static void logStart(Context context, String startPageId, HashMap<String, String> map) {
    try {
      // A new CustomLogSender2 is built on each call from the hierarchyId stored in
      // CustomLogPrivate, not from any CustomLogSender instance.
      CustomLogSender2 sender = new CustomLogSender2(context, CustomLogPrivate.getInstance().hierarchyId);
      sender.start(startPageId, map);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logStart", e);
    }
  }

  /**
   * 表示場所のIDを指定して、表示画面を記録します。
   * 第一引数のIDはログビューアで表示されます。
   *
   * @param pageId 表示画面ID
   * @param linkArray リンクモジュール、広告タイルなどからなるレイアウトデータ
   */
  public void logView(String pageId, CustomLogList linkArray) {
    try {
      // The layout is wrapped under "linkData" and sent through the map-based sendView, the same
      // path as logView(String, CustomLogMap); a null linkArray is still put.
      CustomLogMap data = new CustomLogMap();
      data.put("linkData", linkArray);
      mSender.sendView(pageId, data);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logView", e);
    }
  }

  /**
   * 表示場所のIDを指定して、表示画面を記録します。
   * 第一引数のIDはログビューアで表示されます。
   *
   * @param pageId 表示画面ID
   * @param linkArray リンクモジュール、広告タイルなどからなるレイアウトデータ
   * @param map 追加情報のハッシュマップ
   */
  public void logView(String pageId, CustomLogList linkArray, HashMap<String, String> map) {
    try {
      // Unlike the two-argument form, the list and map go to a separate sendView overload without
      // being wrapped under "linkData".
      mSender.sendView(pageId, linkArray, map);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logView", e);
    }
  }

  /**
   * 表示場所のIDを指定して、表示画面を記録します。
   * 第一引数のIDはログビューアで表示されます。
   *
   * @param pageId 表示画面ID
   * @param linkArray リンクモジュール、広告タイルなどからなるレイアウトデータ
   * @param pageData CustomLogPageData
   */
  @Deprecated
  public void logView(String pageId, CustomLogList linkArray, CustomLogPageData pageData) {
    try {
      mSender.sendView(pageId, linkArray, pageData);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logView", e);
    }
  }

  /**
   * 表示場所のIDを指定して、表示画面を記録します。
   * 第一引数のIDはログビューアで表示されます。
   *
   * @param pageId 表示画面ID
   * @param data 広告タイルなどからなるレイアウトデータ
   */
  public void logView(String pageId, CustomLogMap data) {
    try {
      mSender.sendView(pageId, data);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logView", e);
    }
  }

  /**
   * 非推奨
   *
   * @param renderId 　ビューの位置を入力
   */
  @Deprecated
  public void logViewSsv1(String renderId) {
    try {
      // Sends whatever setViewDataSsv1 last stored and then clears it, so a second call without
      // new data passes a null map.
      mSender.sendView(renderId, mSender.logMap);
      mSender.logMap = null;
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logViewSsv1", e);
    }
  }

  /**
   * 非推奨
   * 
   * @param pageData 大項目ごとのデータのマップを入れる
   */
  @Deprecated
  public void setViewDataSsv1(CustomLogMap pageData) {
    try {
      // A String "hierarchyId" is parsed as a number into sessionTimeout, for example "30" gives
      // 30 and a value CustomLogger.isEmpty accepts gives 0; a non-numeric string throws
      // NumberFormatException, which is logged, and logMap is then not stored.
      Object object = pageData.get("hierarchyId");
      if(object instanceof String) {
        String hierarchyId = object.toString();
        mSender.sessionTimeout = CustomLogger.isEmpty(hierarchyId) ? 0 : Long.parseLong(hierarchyId);
      }
      mSender.logMap = pageData;
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.setViewDataSsv1", e);
    }
  }

  /**
   * 非推奨
   * 
   * @param publishListener パブリッシュリスナーを入れる
   */
  @Deprecated
  public void setPublishListenerSsv1(CustomLogPublishListener publishListener) {
    try {
      // 処理無し
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.setPublishListenerSsv1", e);
    }
  }

  /**
   * ページ表示時刻をイベントとして記録します
   */
  public void logPageIn() {
    try {
      // The timestamp is prefixed with "#" and sent as the "viewtime" value of a "p_viewtime"
      // event through sendEventRaw, not the sendEvent used by logEvent.
      String viewTime = CustomLogSender2.formatTimestamp();
      HashMap<String, String> pageItem = new HashMap<String, String>();
      pageItem.put("viewtime", "#" + viewTime);
      mSender.sendEventRaw("p_viewtime", pageItem);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logPageIn", e);
    }
  }

  /**
   * 保持している表示データを送信します
   */
  public void flushViewable() {
    try {
      mSender.flushViewTime();
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.flushViewable", e);
    }
  }

  public String getPsid() {
    String psid = null;
    try {
      // If mSender is null the NullPointerException is caught and logged, and null is returned.
      psid = mSender.asid;
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.getPsid", e);
    }
    return psid;
  }

  /**
   * クリック回数と遷移先ページを記録します
   *
   * @param hv 押下されたボタンのID
   * @param mc ボタンを含む自ページのID
   */
  public void logClick(String hv, String mc, String mv) {
    // The shorter overloads fill st with "" and map with null before reaching the five-argument
    // form.
    logClick(hv, mc, mv, "");
  }

  /**
   * クリック回数と遷移先ページを記録します
   *
   * @param hv 押下されたボタンのID
   * @param mc ボタンを含む自ページのID
   * @param st 遷移先ページ
   */
  public void logClick(String hv, String mc, String mv, String st) {
    logClick(hv, mc, mv, st, null);
  }

  /**
   * クリック回数と遷移先ページを記録します
   *
   * @param hv 押下されたボタンのID
   * @param mc ボタンを含む自ページのID
   * @param st 遷移先ページ
   * @param map 追加データ
   */
  public void logClick(String hv, String mc, String mv, String st, HashMap<String, String> map) {
    try {
      mSender.sendClick(mc, mv, st, map);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logClick", e);
    }
  }

  /**
   * クリック回数と遷移先ページを記録します
   *
   * @param hv 押下されたボタンのID
   * @param mc ボタンを含む自ページのID
   */
  public void logAsyncClick(final String hv, final String mc, final String mv) {
    logAsyncClick(hv, mc, mv, "");
  }

  /**
   * クリック回数と遷移先ページを記録します
   *
   * @param hv 押下されたボタンのID
   * @param mc ボタンを含む自ページのID
   * @param st 遷移先ページ名
   */
  public void logAsyncClick(final String hv, final String mc, final String mv, final String st) {
    logAsyncClick(hv, mc, mv, st, null);
  }

  /**
   * クリック回数と遷移先ページを記録します
   *
   * @param hv 押下されたボタンのID
   * @param mc ボタンを含む自ページのID
   * @param st 遷移先ページ名
   * @param map 追加データ
   */
  public void logAsyncClick(final String hv, final String mc, final String mv, final String st, final HashMap<String, String> map) {
    // Runs sendClick as a task handed to SerialExecutor.INSTANCE; the try sits inside run because
    // an error there happens when the task runs, not necessarily during this call.
    Runnable task = new Runnable() {
      public void run() {
        try {
          mSender.sendClick(mc, mv, st, map);
        } catch(Throwable e) {
          CustomLogUtils.logException("CustomLogSender.logAsyncClick", e);
        }
      }
    };
    SerialExecutor.INSTANCE.execute(task);
  }

  /**
   * カスタムイベントログを記録します
   *
   * @param eventType カスタムイベント名
   * @param values 追加データ
   */
  public void logEvent(String eventType, HashMap<String, String> values) {
    try {
      mSender.sendEvent(eventType, values);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logEvent", e);
    }
  }

  /**
   * 「表示画面独自データ」にデータを含め、画面ログとして表示画面を記録します
   *
   * @param pageId 画面ID
   * @param params 独自データ
   */
  public void logAsyncView(final String pageId, final CustomLogMap params) {
    Runnable task = new Runnable() {
      public void run() {
        // logView already catches and logs its own errors, so the task needs no try of its own.
        logView(pageId, params);
      }
    };
    SerialExecutor.INSTANCE.execute(task);
  }

  /**
   * リンクモジュールをビューに含めて記録します
   *
   * @param pageId 画面ID
   * @param linkArray リンクモジュール、広告タイルなどからなるレイアウトデータ
   */
  public void logAsyncView(final String pageId, final CustomLogList linkArray) {
    Runnable task = new Runnable() {
      public void run() {
        logView(pageId, linkArray);
      }
    };
    SerialExecutor.INSTANCE.execute(task);
  }

  /**
   * リンクモジュールをビューに含めて記録します
   *
   * @param pageId 画面ID
   * @param linkArray リンクモジュール、広告タイルなどからなるレイアウトデータ
   * @param map 追加データのハッシュマップ
   */
  public void logAsyncView(final String pageId, final CustomLogList linkArray, final HashMap<String, String> map) {
    Runnable task = new Runnable() {
      public void run() {
        logView(pageId, linkArray, map);
      }
    };
    SerialExecutor.INSTANCE.execute(task);
  }

  /**
   * ログ送信の最後に記録します.
   */
  public void logPageOut() {
    try {
      mSender.finish();
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logPageOut", e);
    }
  }

  /**
   * 画面外に出たリンクを記録します.
   */
  public void logOutViews(ArrayList<HashMap<String, String>> links) {
    try {
      mSender.removeLinkImpressions(links);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logOutViews", e);
    }
  }

  /**
   * 画面外に出たリンクを記録します.
   */
  public void logOutView(final String module, final String link, final String position) {
    // Builds a one-element list of {_cl_module, _cl_link, _cl_position} maps, the shape
    // logOutViews takes; the two-argument overload passes "" as position.
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("_cl_module", module);
    map.put("_cl_link", link);
    map.put("_cl_position", position);
    ArrayList<HashMap<String, String>> links = new ArrayList<HashMap<String, String>>();
    links.add(map);
    logOutViews(links);
  }

  /**
   * 画面外に出たリンクを記録します.
   */
  public void logOutView(final String module, final String link) {
    logOutView(module, link, "");
  }

  /**
   * 画面内に表示されたリンクを記録します.
   */
  public void logInViews(ArrayList<HashMap<String, String>> links) {
    try {
      mSender.addLinkImpressions(links);
    } catch(Throwable e) {
      CustomLogUtils.logException("CustomLogSender.logInViews", e);
    }
  }

  /**
   * 画面内に表示されたリンクを記録します.
   */
  public void logInView(final String module, final String link, final String position) {
    // Same one-element map shape as logOutView, sent through logInViews to addLinkImpressions.
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("_cl_module", module);
    map.put("_cl_link", link);
    map.put("_cl_position", position);
    ArrayList<HashMap<String, String>> links = new ArrayList<HashMap<String, String>>();
    links.add(map);
    logInViews(links);
  }

  /**
   * 画面内に表示されたリンクを記録します.
   */
  public void logInView(final String module, final String link) {
    logInView(module, link, "");
  }

}
