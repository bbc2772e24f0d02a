/*
 * Public entry point of the logging SDK. start passes the context and options to the
 * CustomLogPrivate singleton, and most other methods check isStarted before delegating to it. The
 * view, click and event methods each lead to logEntry with type 3, 2 or 1, after filling pageData
 * with the screen name or action key. Their shorter overloads take the hierarchy ID from the
 * started configuration. The common-data, token and flush methods act on the shared
 * CommonDataStore or the core object. Many of them wrap their work in catch blocks that turn
 * failures into false, empty or null results.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.util.Observer;
import java.util.Properties;


/**
 * APIアクセスクラス
 */
public class CustomLogger {
	
	/** SDKのバージョン */
	public static final String SDK_RELEASE_VER = "1.3.4";
	/** SDKのバージョンコード */
	public static final int SDK_RELEASE_VERCODE = 10304;
	/** SDKの名称 */
	public static final String SDK_NAME = "CustomLogger";

	/**
	 * 設定値:本番APIサーバー
	 */
	public static final String CONFIG_VALUE_LOG_DESTINATION_PRODUCTION = "production";

	/**
	 * 設定値:テスト用APIサーバー
	 */
	public static final String CONFIG_VALUE_LOG_DESTINATION_TEST = "test";

	/**
	 * 設定用Key:ログ転送のインターバル
	 */
	public static final String CONFIG_KEY_FLUSH_INTERVAL_SECONDS = "CONFIG_KEY_FLUSH_INTERVAL_SECONDS";

	/**
	 * 設定用Key:内部ログバッファの最大数
	 */
	public static final String CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS = "CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS";

	/**
	 * 設定用Key:動作確認用コンソールログ有効設定
	 */
	public static final String CONFIG_KEY_CONSOLE_LOG = "CONFIG_KEY_CONSOLE_LOG";

	/**
	 * 設定用Key:圧縮転送有効
	 */
	public static final String CONFIG_KEY_COMPRESSION = "CONFIG_KEY_COMPRESSION";

	/**
	 * 設定用Key:ログ送信先
	 */
	public static final String CONFIG_KEY_LOG_DESTINATION_PRODUCTION = "CONFIG_KEY_LOG_DESTINATION_PRODUCTION";

	/**
	 * 設定用Key:HTTPS通信の有効設定
	 */
	public static final String CONFIG_KEY_SECURE_TRANSPORT = "CONFIG_KEY_SECURE_TRANSPORT";

	/**
	 * 設定用Key:ログレポート出力機能
	 */
	public static final String CONFIG_KEY_LOG_REPORT = "CONFIG_KEY_LOG_REPORT";

	/** 設定用Key:アプリの階層トラッキングID */
	@Deprecated
	public static final String CONFIG_KEY_APP_HIERARCHYID = "CONFIG_KEY_APP_HIERARCHYID";

	/** 設定用Key:CustomUserAgentを指定 */
	public static final String CONFIG_KEY_CUSTOMUSERAGENT = "CONFIG_KEY_CUSTOMUSERAGENT";

	/** 設定値用Key:アプリ名称（不使用） */
	@Deprecated
	public static final String CONFIG_KEY_APP_NAME = "CONFIG_KEY_APP_NAME";

	/** 設定値用Key:アプリバージョン（不使用） */
	@Deprecated
	public static final String CONFIG_KEY_APP_VERSION = "CONFIG_KEY_APP_VERSION";

	/** ログ用キー */
	public static final String KEY_LINKDATA = "linkData";
	/** ログ用キー */
	public static final String KEY_PAGEDATA = "pageData";
	/** ログ用キー */
	public static final String KEY_LINKS = "links";
	/** ログ用キー */
	public static final String KEY_PARAMS = "params";

	/** ログ用キー link */
	public static final String KEY_LINK = "_cl_link";
	/** ログ用キー index */
	public static final String KEY_INDEX = "_cl_index";
	/** ログ用キー module */
	public static final String KEY_MODULE = "_cl_module";
	/** ログ用キー position */
	public static final String KEY_POSITION = "_cl_position";
	/** ログ用キー name */
	public static final String KEY_NAME = "name";
	/** ログ用キー hierarchyId（不使用） */
	@Deprecated
	public static final String KEY_HIERARCHYID = "hierarchyId";

	/** 	ad view test mode */
	public static final Boolean ADVIEW_TESTING = false;

	protected static CustomLogger _instance = null;

	/**
	 * Singleton インスタンスを取得します
	 * 
	 * @return インスタンス
	 */
	public static synchronized CustomLogger getInstance() {
		if( _instance == null ) {
			_instance = new CustomLogger();
		}
		return _instance;
	}

	/**
	 * CustomLogger SDKのバージョンコードを取得します
	 * 
	 * @return バージョンコード
	 */
	public static int getSdkVersionCode(){
		return SDK_RELEASE_VERCODE;
	}

	/**
	 * CustomLogger SDKのバージョンを取得します
	 * 
	 * @return バージョン
	 */
	public static String getSdkVersion(){
		return SDK_RELEASE_VER;
	}

	/**
	 * 文字列がnullまたは空かを返します
	 * 
	 * @param value 判定する文字列
	 * @return nullまたは空の場合true
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
    
	/**
	 * SDKを開始します。
	 *   
	 * @param appContext コンテキスト（ApplicationContextを保持します）
	 * @param config SDKの設定  
	 *            
	 *            CONFIG_KEY_FLUSH_INTERVAL_SECONDS:　ログ転送のインターバルを秒で指定（0〜40）
	 *            CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS:　内部ログバッファのキュー最大数
	 *            CONFIG_KEY_CONSOLE_LOG:　動作確認用コンソールログ有効設定（"1"で有効）
	 *            CONFIG_KEY_COMPRESSION:　転送圧縮レベル（1または9、それ以外は非圧縮）
	 *            CONFIG_KEY_LOG_DESTINATION_PRODUCTION:　ログ送信先
	 *            CONFIG_KEY_SECURE_TRANSPORT:　HTTPS通信（未指定または"1"で有効）
	 *            
	 *            config = null の場合、基本設定で機能します。
	 * @return 開始に成功した場合はtrue、既に開始済みまたは失敗した場合はfalse
	 */
	public boolean start( Context appContext, Properties config) {
		
		// Any Throwable during startup, including one from the core's start, is logged and
		// reported as false rather than thrown to the app.
		try {
			
			// The core reference is a static volatile field, so every CustomLogger object shares
			// it; it is fetched once from the core's own singleton.
			if( customLogPrivate == null) {
				customLogPrivate = CustomLogPrivate.getInstance();
			}
			
			// Only the first successful call starts the SDK. A null context is rejected before the
			// core's start runs, so a later call with a valid context can still start it.
			if( !customLogPrivate.started ) {
	    			if ( appContext == null ) {
					// アプリケーションContextがnullの場合
					logActivityEmpty();
					return false;
				}	
    				
				customLogPrivate.start(appContext, config);
				return true;
			} else {
				// 既にSDKが開始されているのでエラー
				CustomLogUtils.debugLog( 2 );
				return false;
			}
		} catch (Throwable e) {
			CustomLogUtils.logException( "CustomLogger.start", e );
			return false;
		} 
	}
	
	/**
	 * Stays false until some call has fetched the core and its start has set the started flag.
	 */
	public boolean isStarted() {
		if( customLogPrivate == null) {
		    return false;
		}
	
		return customLogPrivate.started;
	}
	
	/**
	 * CustomLogger singletonから参照されるアプリケーションContext を提供します
	 * 
	 * @return アプリケーション Context
	 */
	public Context getAppContext() {
	    try {
		return (customLogPrivate != null) ? customLogPrivate.appContext : null;
	    } catch (Throwable e) {
		return null;
	    }
	}
	
	/**
	 * コンソールログ出力設定を返します。
	 * 
	 * @return コンソールログ設定
	 */
	public boolean getConsoleLogging() {
	    try {
		return (customLogPrivate != null) ? customLogPrivate.consoleLogging : false;
	    } catch (Throwable e) {
		return false;
	    }
	}
	
	/**
	 * アプリ側の階層トラッキングIDを取得します
	 * @return アプリ側の階層トラッキングID
	 * <p>
	 *    SDKの設定値としてアプリ側で定義した階層トラッキングIDを提供しています。
	 *    設定値が未定義の場合、空文字を返します。
	 * @deprecated
	 */
	@Deprecated
	public String getAppHierarchyId() {
	    try {
		return  (customLogPrivate != null) ? customLogPrivate.hierarchyId : "";
	    } catch (Throwable e) {
		return "";
	    }
	}
	
	
	/**
	 * ログイン済か否かを返します
	 * @return ログイン済であればtrue、否であればfalse
	 */
	public boolean isLogin() {
	    try {
		String accessToken = "";

		try {
			// NoClassDefFoundError is caught along with exceptions, so a token lookup whose class
			// cannot be loaded counts as logged out.
			accessToken = CustomLogUtils.getLoginAccessToken(CustomLogPrivate.getInstance().appContext);
		} catch (Exception | NoClassDefFoundError e) {
			CustomLogUtils.debugWarn();
			accessToken = "";
		}

		// Being logged in means only that a non-empty token came back.
		return CustomLogUtils.isNotEmpty(accessToken);
	    } catch (Throwable e) {
		return false;
	    }
	}
	
	
	/**
	 * 階層トラッキングIDを使用して画面表示ログ情報を送信します
	 * 
	 * @param screenName 画面名
	 * @param pageData ページ内ログ情報
	 * @param eventPart 各イベントピンに対する、または対象要素に対する補足情報
	 * @return 成功したらtrue
	 */
	public boolean logView(String screenName,
			CustomLogPageData pageData, EventDataList eventPart) 
	{
	    if ( ! isStarted() ) { logNotStarted("logView()"); return false; }
		
	    // Uses the configured hierarchy ID when it is non-empty, else 0. A non-numeric configured
	    // value makes Long.valueOf throw out of this method, which has no catch.
	    long hierarchyId = CustomLogUtils.isNotEmpty(customLogPrivate.hierarchyId ) ? Long.valueOf(customLogPrivate.hierarchyId) : 0;
		
	    return logView(screenName, hierarchyId, pageData, eventPart);
	}

	/**
	 * 画面表示ログ情報を送信します
	 * 
	 * @param screenName 画面名（空文字以外の場合に付与）
	 * @param hierarchyId ログ付与するページの階層トラッキングID
	 * @param pageSelector 画面セレクター文字列
	 * @param pageData ページ内ログ情報
	 * @param eventPart 各イベントピンに対する、または対象要素に対する補足情報
	 * @return 成功したらtrue
	 */
	public boolean logView(String screenName,
			long hierarchyId, String pageSelector, CustomLogPageData pageData, EventDataList eventPart) 
	{
	    if ( ! isStarted() ) { logNotStarted("logView()"); return false; }
	    // Null names are rejected, but an empty name is allowed and simply adds no screen-name
	    // key. For example, logView("", 5, null, null, null) logs a view for ID 5 with only the
	    // common fields.
	    if (screenName == null) {
		logMustParamEmpty("logView()", "String name");
		return false;
	    }
	    if (pageData == null) {
		pageData = new CustomLogPageData();
	    }
	    if (!screenName.equals("")) {		
		pageData._put("_sn", screenName);
	    }

	    // Type 3 marks a screen view; views pass no link data.
	    return customLogPrivate.logEntry(3, hierarchyId, pageSelector, pageData, eventPart, null);
	}
	
	/**
	 * 画面表示ログ情報を送信します
	 * 
	 * @param screenName 画面名
	 * @param hierarchyId ログ付与するページの階層トラッキングID
	 * @param pageData ページ内ログ情報
	 * @param eventPart 各イベントピンに対する、または対象要素に対する補足情報
	 * @return 成功したらtrue
	 */
	public boolean logView(String screenName,
			long hierarchyId, CustomLogPageData pageData, EventDataList eventPart) 
	{
	    if ( ! isStarted() ) { logNotStarted("logView()"); return false; }
		
	    return logView(screenName, hierarchyId, null, pageData, eventPart);
	}
	
	/**
	 * 階層トラッキングIDを使用して画面のクリック情報を送信します
	 * 
	 * @param pageData ページ内ログ情報
	 * @param linkData その他のイベント情報
	 * @return 成功したらtrue
	 */
	public boolean logClick(CustomLogPageData pageData, LegacyCustomLog linkData) 
	{
	    if ( ! isStarted() ) { logNotStarted("logClick()"); return false; }

	    // Uses the same ID fallback as logView: the configured ID, or 0 when it is empty.
	    return logClick(CustomLogUtils.isNotEmpty(customLogPrivate.hierarchyId ) ? Long.valueOf(customLogPrivate.hierarchyId) : 0, pageData, linkData);
	}
	
	/**
	 * 画面のクリック情報を送信します
	 * 
	 * @param hierarchyId ログ付与するページの階層トラッキングID
	 * @param pageData ページ内ログ情報
	 * @param linkData その他のイベント情報
	 * @return 成功したらtrue
	 */
	public boolean logClick(long hierarchyId, CustomLogPageData pageData, LegacyCustomLog linkData) 
	{
	    if ( ! isStarted() ) { logNotStarted("logClick()"); return false; }

	    return logClick(hierarchyId, null, pageData, linkData);
	}
	
	/**
	 * 画面のクリック情報を送信します
	 * 
	 * @param hierarchyId ログ付与するページの階層トラッキングID
	 * @param pageSelector イベント発生時の画面セレクター文字列
	 * @param pageData ページ内ログ情報
	 * @param linkData その他のイベント情報
	 * @return 成功したらtrue
	 */
	public boolean logClick(long hierarchyId, String pageSelector, CustomLogPageData pageData, LegacyCustomLog linkData) 
	{
	    if ( ! isStarted() ) { logNotStarted("logClick()"); return false; }
		
	    // Type 2 marks a click; clicks carry link data but no event part.
	    return customLogPrivate.logEntry(2, hierarchyId, pageSelector, pageData, null, linkData);
	}

	
	/**
	 * イベント情報を送信します
	 * 
	 * @param uiEvent イベントの種類を表すユニークな文字列
	 * @param pageData ページ内ログ情報
	 * @return 成功したらtrue
	 */
	public boolean logEvent(String uiEvent, CustomLogPageData pageData) 
	{
	    if ( ! isStarted() ) { logNotStarted("logEvent()"); return false; }

	    return logEvent(uiEvent, CustomLogUtils.isNotEmpty(customLogPrivate.hierarchyId ) ? Long.valueOf(customLogPrivate.hierarchyId) : 0, pageData);
	}
	
	/**
	 * イベント情報を送信します
	 * 
	 * @param uiEvent イベントの種類を表すユニークな文字列
	 * @param hierarchyId ログ付与するページの階層トラッキングID
	 * @param pageData ページ内ログ情報
	 * @return 成功したらtrue
	 */
	public boolean logEvent(String uiEvent, long hierarchyId, CustomLogPageData pageData) 
	{
	    if ( ! isStarted() ) { logNotStarted("logEvent()"); return false; }

	    return logEvent(uiEvent, hierarchyId, null, pageData);
	}
	
	/**
	 * イベント情報を送信します
	 * 
	 * @param uiEvent イベントの種類を表すユニークな文字列
	 * @param hierarchyId ログ付与するページの階層トラッキングID
	 * @param pageSelector イベント発生時の画面セレクター文字列
	 * @param pageData ページ内ログ情報
	 * @return 成功したらtrue
	 */
	public boolean logEvent(String uiEvent, long hierarchyId, String pageSelector, CustomLogPageData pageData) 
	{
	    if ( ! isStarted() ) { logNotStarted("logEvent()"); return false; }
	    // A null action name is rejected; an empty one is stored as it is.
	    if (uiEvent == null) {
		logMustParamEmpty("logEvent()", "String name");
		return false;
	    }

	    if (pageData == null) {
		pageData = new CustomLogPageData();
	    }
	    // The action name goes into pageData under the action key, since logEntry takes no name
	    // argument; type 1 marks a generic event.
	    pageData._put("_cl_action", uiEvent);
		
	    return customLogPrivate.logEntry(1, hierarchyId, pageSelector, pageData, null, null);
	}

	
	/**
	 * 共通付与情報に Key - Valueを追加します
	 * 
	 * @param key 設定するキー
	 * @param value 設定するバリュー
	 * @return 設定が成功したらtrue
	 */
	public boolean setValueToCommonData(String key, String value) {
	    try {
		CustomLogUtils.debugTrace();
		if (!isStarted()) { logNotStarted("setValueToCommonData()"); return false; }
		
		// isValidParam filters the key first, and setCommonValue then repeats its own non-empty
		// and key checks, so both sets of checks must pass.
		if (!CustomLogUtil.isValidParam(key)) { 
		    return false;
		}
			
		return customLogPrivate.setCommonValue(key, value);
	    } catch (Exception e) {
		CustomLogUtils.logException("CustomLogger.setValueToCommonData", e);
		return false;
	    }
	}
	
	/**
	 * 共通付与情報のKey - Valueを削除します
	 *
	 * @param key 設定したキー
	 * @return 削除が成功したらtrue
	 */
	public boolean unsetValueFromCommonData(String key) {
	    boolean success = false;
	    try {
		CustomLogUtils.debugTrace();
		if (!isStarted()) { logNotStarted("unsetValueFromCommonData()"); return false; }
		    // commonData is read through the settings reference but is static on CommonDataStore;
		    // a null map means nothing has been set yet.
		    CommonDataStore settings = this.customLogPrivate.settings;
		    if (null == settings.commonData) {
			return false;
		    }
		    if (CustomLogUtils.isNotEmpty(key) && CustomLogUtil.isValidKey(key)) {
			// 存在する場合に削除
			synchronized (CommonDataStore.commonDataLock) {
			    // Success only when the key was present; removing an absent key returns false.
			    if ( null != CommonDataStore.commonData.remove(key) ) {
				success = true;
			    }
			}
		    }
	    } catch (Throwable e) {
		CustomLogUtils.logException("CustomLogger.unsetValueFromCommonData", e);
	    }
	    return success;
	}

	
	/**
	 * バッファ中のログの送信を要求します
	 * 
	 * @return 送信を要求した場合は true
	 */
	public boolean flush() {
	    try {
		CustomLogUtils.debugTrace();
		if (!isStarted()) { logNotStarted("flush()"); return false; }
		
		// Returns the result of flushLogs: true also when a flush is already in progress, and
		// false when offline or when no queue exists.
		return customLogPrivate.flushLogs();
	    } catch (Throwable e) {
		CustomLogUtils.logException("CustomLogger.flush", e);
		return false;
	    }
	}
	
	
	
	/**
	 * ログ送信に使用するユーザーエージェントを提供します
	 * 
	 * @return ユーザーエージェント。SDKが未開始の場合は空文字
	 */
	public String getUserAgent() {
	    try {
		// Returns an empty string before start and on any error.
		if ( isStarted() ) {
		    return CustomLogUtils.getUserAgent();
		}
	    } catch (Throwable e) {
	    }
	    return "";
	}
	
	public void setAccessToken(String accessToken) {
	    try {
		if ( isStarted() ) { 
		    CommonDataStore settings = this.customLogPrivate.settings; 
			// The token write is guarded by the store's own monitor; before start, both token
			// methods do nothing and log nothing.
			synchronized( settings ) {
			    settings.bearerToken = accessToken;
			}
		}
	    } catch (Throwable e) {
		CustomLogUtils.logException("CustomLogger.setAccessToken", e);
	    }
	}
	
	public void unsetAccessToken() {
	    try {
		if ( isStarted() ) { 
		    CommonDataStore settings = this.customLogPrivate.settings; 
			synchronized( settings ) {
			    // Clearing sets the token to null, not to an empty string.
			    settings.bearerToken = null;
			}
		}
	    } catch (Throwable e) {
		CustomLogUtils.logException("CustomLogger.unsetAccessToken", e);
	    }
	}	
    /**
     * @param observer ログ生成、送信完了時にインターフェースの実装メソッドにより処理を受け取る
     */
	public void addObserver(Observer observer) {
		// Observers can be added only after start, because the sender is created there.
		if (!isStarted()) { logNotStarted("addObserver()"); return; }
	    if (null != customLogPrivate.sender) {
		customLogPrivate.sender.addObserver(observer);
	    }
	}

	/** SDK保持クラス */
	private static volatile CustomLogPrivate customLogPrivate;

	/**
	 * Contextがnullの場合の処理
	 */
	private void logActivityEmpty() {
	    CustomLogUtils.debugLog(3);
	}
	
	/**
	 * ログ開始処理以外でSDKが未起動の場合の処理
	 * @param apiName
	 */
	private void logNotStarted(String apiName) {
	    CustomLogUtils.debugLog(2);
	}
	
	/**
	 * apiにおいて必須のパラメータが空の場合の処理
	 * @param api
	 * @param parameterName
	 */
	private void logMustParamEmpty(String api, String parameterName) {
	    CustomLogUtils.debugLog(3);
	}
	
	/**
	 * HierarchyIdの指定がなく、HierarchyIdの指定が必要なAPIを使用された場合の処理
	 * @param apiName
	 */
	private void logNoHierarchyId(String apiName) {
	    CustomLogUtils.debugLog(1);
	}

}
