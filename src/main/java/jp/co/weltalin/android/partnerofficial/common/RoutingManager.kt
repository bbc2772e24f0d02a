/*
 * Maps each screen key to the activity class it opens, plus an optional fragment class and web
 * address, and builds the explicit intents that open those screens. Every key-based launch goes
 * through createIntent, which stores the key itself under the ROUTING_KEY extra and the caller's
 * bundle under BUNDLE. The IntentExtras helpers read those same two names back on the receiving
 * side. The for-result variants pass a request code from RoutingIds.idOf for the key, so the
 * caller can tell results apart by key. openUrl and appDetailsSettingsIntent build implicit
 * intents and do not use the key table.
 */
package jp.co.weltalin.android.partnerofficial.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import config.WebUrls

import app.bestmatch.BasicProfileFragment
import app.bestmatch.CreateProfileFragment
import app.bestmatch.HowToFragment
import app.bestmatch.ProfilePhotoFragment
import createprofile.RelationLoader

import jp.co.weltalin.android.partnerofficial.activity.AbuseActivity
import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity
import jp.co.weltalin.android.partnerofficial.activity.BeforeLoginWebViewActivity
import jp.co.weltalin.android.partnerofficial.activity.CreateProfileActivity
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity
import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity
import jp.co.weltalin.android.partnerofficial.activity.MainPhotoCropActivity
import jp.co.weltalin.android.partnerofficial.activity.MigrateActivity
import jp.co.weltalin.android.partnerofficial.activity.NiceToMeConditionActivity
import jp.co.weltalin.android.partnerofficial.activity.PartnerLoginActivity
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity
import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeScalePhotoActivity
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity
import jp.co.weltalin.android.partnerofficial.activity.group.GroupCreateActivity
import jp.co.weltalin.android.partnerofficial.activity.group.GroupCreateRuleActivity
import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity
import jp.co.weltalin.android.partnerofficial.activity.group.GroupListActivity
import jp.co.weltalin.android.partnerofficial.activity.group.GroupSearchResultActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyPhotoActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyReviewActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyTopActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.FootprintListActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.HideListActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.InfoActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceAddActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceListActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthPhoneNumberActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthTopActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingFootprintActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingMailActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingNiceLimitActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingPushActivity
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageDetailEditActivity
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageInterestEditActivity
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMainPhotoUploadActivity
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescTemplatesActivity
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageNicknameEditActivity
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePhotoUploadActivity
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPhotoActivity
import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity
import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineArticleActivity
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePartnerActivity
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePhotoDisplayActivity
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSearchResultActivity
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSuggestActivity
import jp.co.weltalin.android.partnerofficial.views.license.LicenseActivity
import jp.co.weltalin.android.partnerofficial.views.memberstatus.MemberStatusActivity
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity
import jp.co.weltalin.android.partnerofficial.views.recommend.RecommendNewProfileActivity
import jp.co.weltalin.android.partnerofficial.views.webview.IntentWebviewActivity

import app.exchange.fragments.ExchangeConditionFragment
import app.exchange.fragments.GroupListFragment
import app.exchange.fragments.GroupTopFragment
import app.exchange.fragments.MyPageFragment
import app.exchange.fragments.SearchResultFragment

import kotlin.reflect.KClass

/**
 * 画面遷移インテントを管理する
 *
 *
 * 画面遷移アクションからの遷移先クラスの決定、および遷移先画面で用いられる [Intent].extras の管理を行う。
 * 別のActivity(またはFragment)から画面遷移アクションが発行される場合は [startForResult] もしくは [startFragmentForResult] が使用される。
 */
object RoutingManager {

  /**
   * 遷移先Activity決定、フラグメントの選択に使用される識別キー
   * @property activityClass 遷移先のActivityを指定する
   * @property fragmentClass 遷移先のFragmentを指定する
   * @property url 遷移先画面の生成に際してURLが必要な場合は指定する
   */
  enum class Key(
      val activityClass: KClass<*>,
      val fragmentClass: KClass<*>? = null,
      val url: String? = null
  ) {

    // region welcome
    WELCOME(PartnerLoginActivity::class),
    /**
     * Entries that give only an activity class leave fragmentClass and url at their null defaults,
     * so a receiver reading the key back learns nothing beyond which class was launched.
     */
    MIGRATE(MigrateActivity::class),
    /**
     * Web entries share one activity class and differ only by url, so several keys start the same
     * activity; the receiver can recover the address through getRoutingKey()?.url, because the
     * whole key travels in the intent.
     */
    RENEWAL(IntentWebviewActivity::class, url = "https://app.example/static/2016renewal"),
    PRICE(IntentWebviewActivity::class, url = "https://app.example/price"),
    PRIVATE(IntentWebviewActivity::class, url = "https://app.example/setup/private"),

    // endregion


    // region createProfile
    CREATE_PROFILE(CreateProfileActivity::class, CreateProfileFragment::class),
    /**
     * Unlike the other web keys here, this one opens a different web activity and takes its
     * address from a WebUrls constant, so its value is set where that constant is defined.
     */
    SUPPREG(BeforeLoginWebViewActivity::class, url = WebUrls.SUPPREG_URL),
    /**
     * The create-profile keys launch the same activity class and, at the key level, differ only in
     * fragmentClass; the step to show is known only from the key carried in ROUTING_KEY.
     */
    CREATE_PROFILE_PHOTO(CreateProfileActivity::class, ProfilePhotoFragment::class),
    CREATE_PROFILE_BASIC(CreateProfileActivity::class, BasicProfileFragment::class),
    TUTORIAL_NICE_AND_THANKS(CreateProfileActivity::class, HowToFragment::class),
    TUTORIAL_PUSH_NOTIFICATIONS(CreateProfileActivity::class, RelationLoader::class),
    ABUSE_REPORT(AbuseReportActivity::class),
    HIDE_BLOCK(HideBlockActivity::class),

    // endregion


    // region globalNav
    SEARCH_TAB(GlobalNavActivity::class, SearchResultFragment::class),
    /**
     * All five tab keys target GlobalNavActivity and differ only in fragmentClass, so switching
     * the key changes the extras but not the activity class that is started.
     */
    GROUP_TAB(GlobalNavActivity::class, GroupTopFragment::class),
    EXCHANGE_TAB(GlobalNavActivity::class, ExchangeConditionFragment::class),
    TIMELINE_TAB(GlobalNavActivity::class, GroupListFragment::class),
    MENU_TAB(GlobalNavActivity::class, MyPageFragment::class),

    // endregion


    // region menu
    MY_PAGE(MyPageActivity::class),
    /**
     * The three SMS steps are separate keys with separate activities, so each step must be
     * launched with its own key.
     */
    SMS_AUTH_TOP(SmsAuthTopActivity::class),
    SMS_AUTH_PHONE_NUMBER(SmsAuthPhoneNumberActivity::class),
    SMS_AUTH_CODE(SmsAuthCodeActivity::class),
    SETTING(SettingTopActivity::class),
    HELP(IntentWebviewActivity::class, url = "https://support.example/help/s/"),
    FAVORITE(FavoriteActivity::class),
    FOOTPRINT(FootprintListActivity::class),
    INFO(InfoActivity::class),
    MY_POST(MyPagePostActivity::class),
    NICE(NiceListActivity::class),
    NICE_ADD(NiceAddActivity::class),
    MEMBER_STATUS(MemberStatusActivity::class),
    /**
     * The two plan-caution keys point at the same page and differ only in the query parameter of
     * the address.
     */
    SUBSCRIBED_SETTING(IntentWebviewActivity::class, url = "https://app.example/mypage/plan/cautions?type=subscribed"),
    OPTION_SETTING(IntentWebviewActivity::class, url = "https://app.example/mypage/plan/cautions?type=option"),

    AGE_VERIFY_TOP(AgeVerifyTopActivity::class),
    HELP_AGE_VERIFY_MASKING(IntentWebviewActivity::class, url = "https://support.example/help/s/article/H000013569"),
    AGE_VERIFY_PHOTO(AgeVerifyPhotoActivity::class),
    AGE_VERIFY_REVIEW(AgeVerifyReviewActivity::class),
    HIDE_LIST(HideListActivity::class),
    COIN_HISTORY(IntentWebviewActivity::class, url = "https://app.example/mypage/coin_history"),

    /**
     * Both purchase keys open native activities rather than the shared web activity.
     */
    PURCHASE(MonthlyPlanPurchaseActivity::class),
    ADDITIONAL_OPTION(AdditionalOptionPurchaseActivity::class),

    HELP_IAB_SUBSCRIBE_STOP(IntentWebviewActivity::class, url = "https://support.example/help/s/article/H000013572"),
    HELP_IAB_SUBSCRIBE_RESTORE(IntentWebviewActivity::class, url = "https://support.example/help/s/article/H000013575"),

    // endregion


    // region Setting
    SETTING_PUSH(SettingPushActivity::class),
    SETTING_FOOTPRINT(SettingFootprintActivity::class),
    SETTING_MAIL(SettingMailActivity::class),
    SETTING_NICE_LIMIT(SettingNiceLimitActivity::class),
    /**
     * In this region, keys with a url open the shared web activity, while the rest open dedicated
     * setting screens.
     */
    SETTING_OPINION(IntentWebviewActivity::class, url = "https://support.example/voc/s/app-android"),
    SETTING_LICENSE(LicenseActivity::class),
    SETTING_GUIDELINE(IntentWebviewActivity::class, url = "https://app.example/static/content_guidelines"),
    SETTING_PRIVACY_POLICY(IntentWebviewActivity::class, url = "https://privacy.example/ja/"),
    SETTING_TERMS_OF_USE(IntentWebviewActivity::class, url = "https://corp.example/ja/company/terms/"),
    SETTING_LAW(IntentWebviewActivity::class, url = "https://app.example/static/jp_tokutei"),
    SETTING_WITHDRAWAL_PARTNER(IntentWebviewActivity::class, url = "https://app.example/setup/withdrawal/cautions"),

    // endregion


    // region Common Profile Search & Detail
    PHOTO_CROP(PhotoCropActivity::class),
    MAIN_PHOTO_CROP(MainPhotoCropActivity::class),
    PROFILE_DETAIL_FLICKVIEW(ProfileDetailPagerActivity::class),
    PROFILE_SEARCH_CONDITION(SearchConditionActivity::class),
    PROFILE_SEARCH_LIST(ProfileSearchListActivity::class),
    PROFILE_PHOTO(ProfileDetailPhotoActivity::class),

    // endregion


    // region Yellow Card
    HELP_YELLOW_CARD(IntentWebviewActivity::class, url = "https://support.example/help/s/article/H000013577"),
    RECOMMEND_NEW_PROFILE(RecommendNewProfileActivity::class),

    // endregion


    // region My Page
    MY_PAGE_DETAIL_EDIT(MyPageDetailEditActivity::class),
    MY_PAGE_NICKNAME_EDIT(MyPageNicknameEditActivity::class),
    MY_PAGE_INTEREST_EDIT(MyPageInterestEditActivity::class),
    MY_PAGE_MY_DESC_EDIT(MyPageMyDescEditActivity::class),
    MY_PAGE_MY_DESC_TEMPLATES(MyPageMyDescTemplatesActivity::class),
    MY_PAGE_PHOTO_UPLOAD(MyPagePhotoUploadActivity::class),
    MY_PAGE_MAIN_PHOTO_UPLOAD(MyPageMainPhotoUploadActivity::class),

    // endregion

    // region Group
    GROUP_LIST(GroupListActivity::class),
    GROUP_SEARCH_RESULT(GroupSearchResultActivity::class),
    GROUP_DETAIL(GroupDetailActivity::class),
    GROUP_CREATE(GroupCreateActivity::class),
    GROUP_CREATE_RULE(GroupCreateRuleActivity::class),

    // endregion

    // region Timeline
    TIMELINE_TAG_FILTER(TimelineTagFilterActivity::class),
    TIMELINE_POST(TimelinePostActivity::class),
    TIMELINE_PHOTO_DISPLAY(TimelinePhotoDisplayActivity::class),
    TIMELINE_TAG_SUGGEST(TimelineTagSuggestActivity::class),
    TIMELINE_TAG_SEARCH_RESULT(TimelineTagSearchResultActivity::class),
    TIMELINE_PARTNER(TimelinePartnerActivity::class),
    TIMELINE_ARTICLE(TimelineArticleActivity::class),
    TIMELINE_LIKE(TimelineLikeActivity::class),
    TIMELINE_CONDITION(TimelineConditionActivity::class),

    // endregion

    // region Exchange
    EXCHANGE_MESSAGE_DETAIL(ExchangeMessageDetailActivity::class),
    EXCHANGE_SCALE_PHOTO(ExchangeScalePhotoActivity::class),
    EXCHANGE_POST_DETAIL(PostDetailActivity::class),
    EXCHANGE_NICETOME_CONDITION(NiceToMeConditionActivity::class),
    EXCHANGE_SKIP_USER_LIST(SkipUserListActivity::class),

    // endregion

    WEB(IntentWebviewActivity::class),

    ABUSE(AbuseActivity::class),

    LOADING_NAVIGATOR(LoadingNavigatorActivity::class),

    /**
     * The closing semicolon ends the constant list, so a key added after this one must move the
     * semicolon. This key also fixes its address in the table, whereas the generic WEB key leaves
     * url null.
     */
    EKYC(IntentWebviewActivity::class, url = "https://userform.example/ekyc/?service=part");
  }

  /**
   * 遷移先Activityに渡すExtrasのキーを管理する
   */
  object IntentExtras {
    /**
     * @return [Intent]のroutingKeyを取得する
     */
    @JvmStatic
    fun Intent.getRoutingKey(): Key? = getSerializableExtra("ROUTING_KEY") as Key?

    /**
     * @return [Intent]のbundleを取得する
     */
    @JvmStatic
    fun Intent.getBundle(): Bundle? = getBundleExtra("BUNDLE")
  }

  /**
   * Builds the intent for the system app-details settings screen of this app but does not start
   * it; the caller must pass it to startActivity itself.
   */
  @JvmStatic
  fun appDetailsSettingsIntent(): Intent {
    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // Uri.fromParts with a null fragment gives a URI of the form package:<name>, which is how this
    // settings action identifies the app to show.
    val uri = Uri.fromParts("package", PartnerApplication.instance.packageName, null)
    intent.data = uri
    return intent
  }

  /**
   * 遷移先クラスの決定と遷移先画面で用いられるExtrasの生成を行う
   *
   * @param context 遷移元[Context]
   * @param routingKey 遷移先画面識別のための遷移キー
   * @param bundle 遷移先画面で用いられるExtras
   * @return [Intent] 構築の完了したインテント
   */
  @JvmStatic
  fun createIntent(context: Context, routingKey: Key, bundle: Bundle?): Intent {
    // The intent is explicit: the target comes from the key's activityClass, not from an intent
    // filter. A key naming an activity missing from the manifest therefore fails with
    // ActivityNotFoundException when started.
    return Intent(context, routingKey.activityClass.java).apply {
      // The enum constant goes in as a Serializable extra. Enums serialize by name, so
      // getRoutingKey returns the same constant, and renaming a constant changes what is stored.
      putExtra("ROUTING_KEY", routingKey)
      // This extra is put even when bundle is null; in that case getBundle() on the receiving side
      // returns null, so receivers must handle a missing bundle.
      putExtra("BUNDLE", bundle)
    }
  }

  /**
   * 画面遷移アクションで呼び出し可能な総称関数
   * [RoutingManager.Key] の遷移先Activityに遷移する
   *
   * @param context 遷移元
   * @param routingKey 遷移先画面識別のための遷移キー
   */
  @JvmStatic
  fun start(context: Context, routingKey: Key) {
    // Shortcut for launches that need no extras beyond the key; no result is requested.
    startActivity(context, routingKey, null)
  }

  @JvmStatic
  fun startActivity(context: Context, routingKey: Key, bundle: Bundle?) {
    // Starts through whatever Context is given, with no request code, so no result comes back to
    // the caller.
    context.startActivity(createIntent(context, routingKey, bundle))
  }

  /**
   * 外部ブラウザ起動
   */
  @JvmStatic
  fun openUrl(activity: Activity, url: String?) {
    // Whatever URL the caller passes goes to any app that handles ACTION_VIEW for it. The only
    // exception caught is ActivityNotFoundException, which is raised when no app can handle the
    // intent.
    try {
      val uri = Uri.parse(url)
      val intent = Intent(Intent.ACTION_VIEW, uri).apply {
        // NEW_TASK together with MULTIPLE_TASK opens the viewer in a fresh task, instead of in
        // this app's back stack or an existing task of the viewer.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
      }
      activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      // 上記インテントでブラウザを起動できない場合はストアへのリンクに切り替え
      val uri = Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")
      // This second startActivity sits outside the try, so if it also finds no handler, the
      // exception reaches the caller of openUrl.
      val intent = Intent(Intent.ACTION_VIEW, uri).apply {
        // The same flags as the first attempt, so both paths open in a separate task.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
      }
      activity.startActivity(intent)
    }

  }

  /**
   * 画面遷移アクションで呼び出し可能な総称関数
   * [RoutingManager.Key] の遷移先Activityに遷移する
   *
   * 遷移キーから決定される一意のIDを用いて返り値を受け取る
   * 他のActivity(Fragment)からの呼び出しの場合はこのメソッドが使われる
   *
   * @param activity 遷移元
   * @param routingKey 遷移先画面識別のための遷移キー
   */
  @JvmStatic
  fun startForResult(activity: Activity, routingKey: Key) {
    // With a null bundle, the target gets only the routing key in its extras.
    startForResultWithBundle(activity, routingKey, null)
  }

  @JvmStatic
  fun startForResultWithBundle(activity: Activity, routingKey: Key, bundle: Bundle?) {
    // The request code is RoutingIds.idOf(routingKey), so the caller's onActivityResult should
    // compare requestCode with idOf for the key it launched with.
    activity.startActivityForResult(
        createIntent(activity, routingKey, bundle),
        RoutingIds.idOf(routingKey))
  }

  @JvmStatic
  fun startFragmentForResult(fragment: Fragment, context: Context, routingKey: Key, bundle: Bundle?) {
    // Launching through the fragment instead of its host sends the result to this fragment's
    // onActivityResult. Fragment.startActivityForResult throws IllegalStateException if the
    // fragment is not attached. The context argument is used only to build the intent.
    fragment.startActivityForResult(
        createIntent(context, routingKey, bundle),
        RoutingIds.idOf(routingKey))
  }

  @JvmStatic
  fun startFragmentForResultFromActivity(fragment: Fragment, context: FragmentActivity, routingKey: Key) {
    // Convenience form that takes the host FragmentActivity as the context and sends no bundle, so
    // the target receives only the key.
    startFragmentForResult(fragment, context, routingKey, null)
  }
}
