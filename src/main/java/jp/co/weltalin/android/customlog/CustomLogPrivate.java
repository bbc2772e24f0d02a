/*
 * Holds the SDK's runtime state and does the work behind the public logger. start takes the
 * application context, binds the shared CommonDataStore and applies the Properties options. It
 * then runs InitTask on a throwaway thread and creates the LogSender before marking the SDK
 * started. Each log call goes through logEntry, which adds device and app fields to the page data.
 * logEntry then enqueues the event in logQueue or, when no usable queue exists, sends it alone
 * through DwellSendTask on the store's executor. flushLogs and flushNow drain the queue as one
 * batch, using the store's static sending flag so that a flush already marked in progress is not
 * started again.
 */
package jp.co.weltalin.android.customlog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ContextHolder;

/*
 * CustomLogger SDKコアオブジェクト
 */

public final class CustomLogPrivate {
    
	public static CustomLogPrivate instance = null;

    /**
     * インスタンスを取得します
     * 
     * @return	シングルトン
     */
    public static synchronized CustomLogPrivate getInstance() {
	// Synchronized so that two first callers cannot each construct an instance; later calls return
	// the same object.
	if( instance == null ) {
	    instance = new CustomLogPrivate();
	}
	return instance;
    }
    
    /**
     * ログの送信が開始されているか
     */
    public volatile boolean started = false;
    
    /**
     * Bound in start to the process-wide CommonDataStore.commonDataStore, so this field and that
     * static refer to the same object; it stays null until start.
     */
    public CommonDataStore settings = null;
    /**
     * Created near the end of start; submitJson drops calls while it is still null.
     */
    public LogSender sender = null;

    /** アプリケーション階層トラッキングID */
    public String hierarchyId = "";

    /**
     * カスタムユーザーエージェント
     */
    public String userAgent = "";
    
    /**
     * ログ転送のキューイングサイクル（0秒-40秒）
     */
    public long flushIntervalSeconds = 20;
   
    /**
     * メモリバッファの最大行数
     */
    public Integer maxDatabaseBufferRows = 256;
    
    /**
     * メモリバッファの最大値（上限）
     */
    public final Integer maxBufferRows = 10240;

    /**
     * 圧縮転送レベル
     */
    public Integer compression = -1;

    /**
     * 接続URL HTTP? or HTTPS? (true)
     */
    public boolean secureTransport = true;

    /**
     * ログ転送先 production | test
     */
    public String logDestination = CustomLogger.CONFIG_VALUE_LOG_DESTINATION_PRODUCTION;

    /**
     * コンソールに出力するか
     */
    public boolean consoleLogging = false;
    
    /**
     * ログレポートを出力するか
     */
    public boolean logReport = false;
    
    /**
     * シーケンス番号
     */
    public long seqNumber = 0;

    /**
     * 最後にログの送信を要求した時刻（秒）
     */
    public volatile long lastLogTime = 0;

    /**
     * アプリケーション Context
     */
    public Context appContext = null;
    
    /**
     * logEntry enqueues into this buffer only when it is non-null and reports isAvailable;
     * flushLogs does nothing while it is null.
     */
    public EventBuffer logQueue = null;

    public boolean pendingFlush = false;
    
    /**
     * 初回起動を記録したか判定するフラグ
     */
    public boolean firstLaunchRecorded = false;

    /**
     * Set when the log database is created for the first time.
     */
    public boolean databaseCreated = false;

    /**
     * SDKを開始します
     * 
     * appContext アプリケーションのコンテキスト
     * config 設定値
     */
    public final synchronized void start( Context appContext, Properties config ) {
    	// Stores the application context, not the one passed in, so the singleton holds the
    	// process-wide context; a null argument throws here.
    	this.appContext = appContext.getApplicationContext();
	    
	    // Creates the shared store only once; a later start reuses whatever the static already
	    // holds.
	    if( CommonDataStore.commonDataStore == null ) {
	    	CommonDataStore.commonDataStore = new CommonDataStore();
	    }
	    this.settings = CommonDataStore.commonDataStore;
	    
	    // PageSessionStoreのクラス初期化
	    PageSessionStore pageSessionStore = PageSessionStore.instance;
	    
	    // SDKオプション設定
	    applyConfig( config );
	    
	    // start does not wait for InitTask, so the steps below can run before InitTask completes.
	    ExecutorService initExecutor = Executors.newSingleThreadExecutor();
	    initExecutor.execute(
			    new InitTask(this)
	    );
	    // Shutting down right after the submit lets the queued task finish and then lets the
	    // single thread end.
	    initExecutor.shutdown();
	    
	    // 最終ログ時刻の初期化
	    this.lastLogTime = System.currentTimeMillis() / 1000;
	    
	    // LogSender生成
	    this.sender = new LogSender();
	    
	    // 開始済みにする
	    started = true;
    }

    /**
     * SDKオプション設定を適用します
     */
    public final void applyConfig( Properties config ) {
    	// A null config leaves every field at its declared default, and the host selection below
    	// is skipped too, so CommonDataStore.host is left as it was.
    	if( config == null ) return;

    	// One try covers all keys, so a value that fails to parse stops the rest. For example, a
    	// maximum row count of "abc" throws out of the block, and every key after it keeps its
    	// earlier value.
    	try {
            Object v;
    	    

    		/* ログバッファの最大行数 */
    		v = config.get(CustomLogger.CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS);
    		if( v != null ) {
    			maxDatabaseBufferRows = Integer.valueOf(v.toString());
    		}

    		/* ログキューイングインターバル(0-40) */
    		v = config.get(CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS);
    		if( v != null ) {
    		    long l = Long.valueOf(v.toString());
    		    // Out-of-range values are ignored rather than clamped: 45 keeps the previous value
    		    // (20 by default), while 0 and 40 are both accepted.
    		    if ( 0 <= l && l <= 40 ) {
    		    	flushIntervalSeconds = l;
    		    }
    		}

    		/* コンソールログ出力 */
    		v = config.get(CustomLogger.CONFIG_KEY_CONSOLE_LOG);
    		// Only the exact string "1" turns console output on; this method never turns it off.
    		if( v != null && v.toString().equals("1") ) {
    			consoleLogging = true;
    		}

    		/* 階層トラッキングIDの設定 */
    		v = config.get(CustomLogger.CONFIG_KEY_APP_HIERARCHYID);
    		if( v != null ) {
    			hierarchyId = v.toString();
    		}
    		
    	    /* カスタムユーザーエージェント */
    		v = config.get(CustomLogger.CONFIG_KEY_CUSTOMUSERAGENT);
    		if( v != null ) {
    			userAgent = v.toString();
    		}
    		
    		/* API送信圧縮レベル (1|9、それ以外は-1) */
    		Integer compression = -1;
    		v = config.get(CustomLogger.CONFIG_KEY_COMPRESSION);
    	    // Any parsed number other than 1 or 9 maps to -1; for example, 5 gives -1. When the
    	    // key is absent, the local default of -1 is still written, so every call with a
    	    // non-null config resets the field.
    	    if( v != null ) {
    	    	compression = Integer.valueOf(v.toString());
    	    	if( compression.intValue() == 9 ) {
    	    	    compression = 9;
    	    	} else if( compression.intValue() == 1 ) {
    	    	    compression = 1;
    	    	} else {
    	    	    compression = -1;
    	    	}
    		}
    		this.compression = compression;

    		/* ログ送信先 */
    		v = config.get(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION);
    		if( v != null ) {
    			logDestination = v.toString();
    		}
    		/* 送信先ホストの決定（production/test以外は指定値をそのまま使用） */
    		String host = logDestination;
    		// An empty destination or "production" gives the default host, and "test" gives the
    		// test host. Any other text is used as the host name unchanged.
    		if ( CustomLogUtils.isNotEmpty(host) && !host.equals(CustomLogger.CONFIG_VALUE_LOG_DESTINATION_PRODUCTION) ) {
    			if ( host.equals(CustomLogger.CONFIG_VALUE_LOG_DESTINATION_TEST) ) {
    				host = "test-log.example";
    			}
    		} else {
    			host = "log.example";
    		}
    		CommonDataStore.host = host;

    		/* HTTPS化 */
    		v = config.get(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT);
    		// Transport is secure when the key is absent or exactly "1"; any other value,
    		// including "0" or "true", turns it off.
    		if ( v == null ) {
    			secureTransport = true;
    		} else if ( v.toString().equals("1") ) {
    		    secureTransport = true;
    		} else {
    			secureTransport = false;
    		}

    		v = config.get(CustomLogger.CONFIG_KEY_LOG_REPORT);
    		// As with console logging, only "1" enables the report flag, and nothing here clears
    		// it.
    		if ( v != null && v.toString().equals("1")) {
    			logReport = true;
    		}
    		
    	} catch( Exception e ) {
    		CustomLogUtils.logException("CustomLogPrivate.setSDKConfigs", e);
    	}
    }

    /**
     * Adds connectivity, orientation, app name, version code and name, and OS release to pageData
     * before each event is built. A null pageData throws here, which logEntry avoids by creating
     * one first.
     */
    public final void addCommonData( CustomLogPageData pageData ) {
	
    	// 通信オンライン状態
    	boolean onLineStatus = isNetworkAvailable();
    	pageData._put( "_ol", onLineStatus ? "on" : "off");
    	// The network type is added only when online and only when the lookup returns a non-empty
    	// string.
    	if( onLineStatus == true ) {
    	    String s = CustomLogUtil.getNetworkType();
    	    if ( s != null && ! s.equals("") ) {
    	    	pageData._put( "_ct", s );
    	    }
    	}
    	
    	// 端末の向き
    	pageData._put( "_do", getOrientationCode() );
    	
    	// アプリ名
    	pageData._put( "_an", CustomLogUtil.getAppName(this.appContext) );
    	
    	// アプリバージョン（コード）
    	pageData._put( "_av", CustomLogUtil.getAppVersionCode(this.appContext) );
    	
    	// アプリバージョン（名称）
    	pageData._put( "appv", CustomLogUtil.appVersionName() );
    	
    	// Androidバージョン
    	pageData._put( "_osv", android.os.Build.VERSION.RELEASE );
    }
    
    public final void submitJson(JSONObject json) {
    	if(this.sender == null) return;
    	this.sender.send(json);
    }
    
    
    /**
     * 共通付与情報にKey - Valueを設定します
     * 
     * @param key 設定するキー
     * @param value 設定するバリュー
     * @return 設定に成功したらtrue
     */
    public final boolean setCommonValue(String key, String value) {
    	// Accepts the pair only when key and value are non-empty and both CustomLogUtil key checks
    	// return true; otherwise it returns false without touching the map.
    	CommonDataStore settings = this.settings;
    	if ( CustomLogUtils.isNotEmpty(key) && CustomLogUtils.isNotEmpty(value)
    			&& CustomLogUtil.isValidKey(key) && CustomLogUtil.isReservedKey(key) ) {
    		// Creates the common map on first use, then writes under commonDataLock, the same lock
    		// that unsetValueFromCommonData takes for removal.
    		if ( CommonDataStore.commonData == null ) {
    			settings.initCommonData();
    		}
    		try {
    			synchronized (CommonDataStore.commonDataLock) {
    				CommonDataStore.commonData.put(key, value);
    				return true;
    			}
    		} catch (Exception e) {
    			CustomLogUtils.debugWarn();
    			CustomLogUtils.stackTraceToString(e);
    			CustomLogUtils.debugWarn();
    		}
    	}
    	return false;
    }


    /**
     * イベントログを記録します
     * 
     * @param type イベント：1：イベント 2：クリック 3：画面表示
     * @param hierarchyId 階層トラッキングID
     * @param pageSelector イベントが発生したセレクター
     * @param pageData ページ内ログ
     * @param eventPart 各イベントピンに対する、または対象要素に対する補足情報
     * @param linkData 旧linkData情報。クリック時のみnull以外
     * 
     * @return 操作に成功したらtrue
     */
    public final boolean logEntry(
    		int type,
    		long hierarchyId,
    		String pageSelector,
    		CustomLogPageData pageData,
    		EventDataList eventPart,
    		LegacyCustomLog linkData
    ) {
    	boolean ret = false;
    	
    	// The event is built after addCommonData, so it contains the common fields; any exception
    	// before the end leaves ret false.
    	try {
    		if ( null == pageData ) {
    			pageData = new CustomLogPageData();
    		}
    		addCommonData(pageData);
    		
    		CustomLogEvent e = new CustomLogEvent();
    		e.set(type, hierarchyId, pageSelector, pageData, eventPart, linkData);
    		
    		// On the queued path the event waits in logQueue for a later flush. Otherwise it is
    		// sent at once as a one-element array, with no retainer passed to DwellSendTask.
    		if ( null != this.logQueue && this.logQueue.isAvailable() ){
    			// buffer
    			this.logQueue.enqueue(e);
    			ret = true;

    		} else { 
    			
    			// isolated mode
    			JSONArray bulkData = new JSONArray();
    			bulkData.put(e.toJSONObject());
    			
    			CommonDataStore s = this.settings;
    			Runnable r = new DwellSendTask(s,bulkData,null);
    			try {
    		        CustomLogUtils.debugTrace();
    		        // If the executor rejects the task, the shared sending flag is cleared;
    		        // lastLogTime is updated whether or not the hand-off succeeded.
    		        s.executor.execute(r);
    			} catch (Throwable tobe) {
    		        CustomLogUtils.debugWarn();
    		        CommonDataStore.setSending(false);
    		    }
     			this.lastLogTime = System.currentTimeMillis() / 1000;
    		}
    		e.toJSONObject().toString();
    		CustomLogUtils.debugTrace();
    		// Reaching this line means the event was either queued or offered to the executor, so
    		// both paths report true.
    		ret = true;
    	} catch (Exception ex) {
    		CustomLogUtils.stackTraceToString(ex);
    		CustomLogUtils.debugWarn();
    	}
		
    	return ret;
    }
    
    /**
     * バッファ中のログの送信を要求します
     * 
     * @return 成功したらtrue
     */
    public final synchronized boolean flushLogs() {
    	boolean ret = false;
    	try {
    		// Does nothing and returns false when the device is offline or no queue exists.
    		if ( this.isNetworkAvailable() && null != this.logQueue) {
    			boolean f = false;

    			// The flag is read under sendingLock, and the whole method is synchronized on this
    			// object, so two flushLogs calls cannot both see the flag false and both start a
    			// flush.
    			synchronized( CommonDataStore.sendingLock ) {
    				f = CommonDataStore.sending ;
    			}

    			// A flush already marked in progress counts as a successful request, so the caller
    			// gets true without a second batch being built.
    			if ( f == true ) {
    				// 送信中のため要求済みとして扱う
    				boolean debugFlag = CustomLogPrivate.getInstance().consoleLogging;
    				ret = true;
    			}else{
    				// The flag is set before flushNow runs. On the main thread flushNow runs on a
    				// one-off thread; on any other thread it runs on the caller's thread while
    				// this lock is held.
    				CommonDataStore.setSending( true );
    				if ( Looper.myLooper() == Looper.getMainLooper() ) {
    					// メインスレッドの場合は別スレッドで実行
    					ExecutorService flushExecutor = Executors.newSingleThreadExecutor();
    					flushExecutor.execute(new Runnable(){
    						public void run() {
    							try {
    								flushNow();
    							} catch (Throwable e) {
    								// An error during the background run clears the flag so that
    								// later flushLogs calls are not blocked.
    								CommonDataStore.setSending( false );
    								CustomLogUtils.stackTraceToString(e);
    								CustomLogUtils.debugWarn();
    							}
    						}
    					});
    					flushExecutor.shutdown();
    				} else {
    					flushNow();	
    				}
    				ret = true;
    			}
    		}
    	} catch (Throwable t) {
    		CommonDataStore.setSending( false );
    		CustomLogUtils.stackTraceToString(t);
    		CustomLogUtils.debugWarn();
    	}
    	return ret;
    }

    
    /**
     * バッファ中のログの送信処理
     */
    public final void flushNow() {

    	// prepareToFlush fills bulkData and retainer, and both are handed to DwellSendTask; an
    	// empty batch ends the flush and clears the flag.
    	JSONArray bulkData = new JSONArray();
    	ArrayList retainer = new ArrayList<>();
    	
    	this.logQueue.prepareToFlush( bulkData, retainer );
    	boolean s = (bulkData.length() != 0);
    	
    	if( s == false ) {
    		CommonDataStore.setSending( false );
    		return;
    	}
	
    	CommonDataStore settings = this.settings;
    	Runnable task = new DwellSendTask(settings, bulkData, retainer );
    	try {
    		CustomLogUtils.debugTrace();
    	    // This method clears the sending flag only on the empty and rejected paths; after a
    	    // successful hand-off the flag stays set.
    	    settings.executor.execute(task);
    	} catch (Throwable t) {
    		CustomLogUtils.debugWarn();
    		CommonDataStore.setSending( false );
    	}
    	// Stored in seconds, as in start; for example, 12345 ms becomes 12.
    	this.lastLogTime = System.currentTimeMillis() / 1000;
    	
    }
    
    public final Integer getCompression() {
    	return compression;
    }
    
    /**
     * 端末向きを返します
     * @return 縦：0　横：1　その他：9
     */
    public final String getOrientationCode() {
    	// Any failure, such as a null context before start, falls through to "9", as does any
    	// orientation other than portrait or landscape.
    	try {
    		Configuration cf = this.appContext.getResources().getConfiguration();
    		Integer o = Integer.valueOf(cf.orientation);
    		if(o == Configuration.ORIENTATION_PORTRAIT) return "0";
    		if(o == Configuration.ORIENTATION_LANDSCAPE) return "1";
    	} catch (Exception ex) {
    		CustomLogUtils.stackTraceToString(ex);
    		CustomLogUtils.debugWarn();
    	}
    	return "9";
    }

    /**
     * 
     * API送信種別を返却します
     * @return ssl = true | non-ssl = false
     */
    public final boolean isSecureTransport() {
    	return secureTransport;
    }
    
    
    /**
     * ネットワークが有効か否かを返します
     * @return 有効 true
     */
    public final boolean isNetworkAvailable() {
    	// Returns true only when the app holds ACCESS_NETWORK_STATE, a ConnectivityManager exists
    	// and the active network reports connected; any exception yields false.
    	try{
    		PackageManager pm = this.appContext.getPackageManager();
    		if( pm == null ) return false;

    		Integer p = Integer.valueOf(pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, this.appContext.getPackageName()));
    		if( PackageManager.PERMISSION_DENIED == p ) {
    			CustomLogUtils.debugWarn();
    			return false;
    		}
    		ConnectivityManager connectivityManager = (ConnectivityManager)this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    		if( connectivityManager == null ) return false;

    		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    		if( networkInfo == null ) {
    			return false;
    		}

    		if( networkInfo.isConnected() ) {
    			return true;
    		} else {
    			return false;
    		}
    	} catch( Exception e ) {
    		CustomLogUtils.stackTraceToString(e);
    		CustomLogUtils.debugWarn();
    		return false;
    	}
    }

    /**
     * Reads the stored JSON text, copies its firstLaunch object into a map, and writes a new
     * record only when that map ends up empty.
     */
    public static void recordFirstLaunch(CustomLogPrivate sdk) {
		HashMap<String, String> firstLaunch;
		
		/* 起動日時をフラットファイルに保存する */
		ContextHolder manager = new ContextHolder(sdk.appContext);
		synchronized (manager) {
		    firstLaunch = new HashMap<String, String>();
		    String rawData = ContextHolder.read(manager.context);
		    try {
		    	if (rawData != null) {
		    		JSONObject obj = new JSONObject(rawData);
		    		JSONObject firstLaunchObj = obj.optJSONObject("firstLaunch");
		    		if (firstLaunchObj != null) {
		    			Iterator<String> i = firstLaunchObj.keys();
		    			while (i.hasNext()) {
		    				String key = i.next();
		    				firstLaunch.put(key, firstLaunchObj.get(key).toString());
		    			}
		    		}
		    	}
		    } catch (JSONException e) {
		    	// Unparseable text is treated as having no record, so a fresh one is built below.
		    	CustomLogUtils.logException("CustomLogFileManagerImpl.readMap", e);
		    	// フラットファイルの内容を無視して再保存を進める
		    	firstLaunch.clear();
		    }
		}
		
		// Runs when no record exists. The timestamp is in milliseconds, unlike lastLogTime, which
		// is in seconds.
		if (firstLaunch.size() <= 0) {
		    String ts = Long.toString(System.currentTimeMillis());
		    String osver = android.os.Build.VERSION.RELEASE;
		    String appver = CustomLogUtil.appVersionName();
	
		    firstLaunch.put("ts", ts);
		    firstLaunch.put("osver", osver);
		    firstLaunch.put("appver", appver);
		    
		    synchronized (manager) {
		    	String rawData = ContextHolder.read(manager.context);
				try {
					// Rereads the file and merges firstLaunch into its existing top-level object,
					// so other keys are kept; if that text does not parse, nothing is written.
					JSONObject obj = rawData != null ? new JSONObject(rawData) : new JSONObject();
					obj.put("firstLaunch", new JSONObject(firstLaunch));
					ContextHolder.write(manager.context, obj.toString());
				} catch (JSONException e) {
			    	CustomLogUtils.logException("CustomLogFileManagerImpl.write", e);
				} catch (NullPointerException e) {
			    	CustomLogUtils.logException("CustomLogFileManagerImpl.write", e);
				}
		    }
		    // Set whenever a record was built, even when the write above failed.
		    sdk.firstLaunchRecorded = true;
		}
    }
}
