/*
 * Declares the full set of dialog identifiers as plain enum constants, each named by a screen
 * prefix followed by the case, for example ABUSE_REPORT_ACTIVITY_CONFIRM. The enum has no fields,
 * constructor or methods, so each constant carries only its name and its ordinal. Inserting,
 * removing or reordering constants changes the ordinal and values() position of every constant
 * after the change. Renaming one changes what name() returns and what valueOf accepts.
 */
package jp.co.weltalin.android.partnerofficial.entity.enums;

public enum DialogId {
    /**
     * BaseActivity. 再ログイン案内
     */
    BASE_ACTIVITY_RE_LOGIN_INFO,

    /**
     * 通報画面. 通報項目未選択
     */
    ABUSE_REPORT_ACTIVITY_INPUT_ERROR_NO_SELECT,

    /**
     * 通報画面. 通報理由未入力
     */
    ABUSE_REPORT_ACTIVITY_INPUT_ERROR_NO_REASON,

    /**
     * 通報画面. 通報理由文字数制限外
     */
    ABUSE_REPORT_ACTIVITY_INPUT_ERROR_INVALID_LENGTH,

    /**
     * 通報画面. 送信確認
     */
    ABUSE_REPORT_ACTIVITY_CONFIRM,

    /**
     * 非表示/ブロック設定画面. 選択項目のエラー
     */
    HIDE_BLOCK_ACTIVITY_SELECT_ERROR,

    /**
     * 非表示/ブロック設定画面. 非表示設定確認
     */
    HIDE_BLOCK_ACTIVITY_CONFIRM_HIDE,

    /**
     * 非表示/ブロック設定画面. ブロック設定確認
     */
    HIDE_BLOCK_ACTIVITY_CONFIRM_BLOCK,

    /**
     * ログイン画面. 荒し監視のエラー
     */
    PARTNER_LOGIN_ACTIVITY_ABUSE,

    /**
     * Unlike its login-screen neighbours, this constant has no Javadoc, so its name is the only
     * description the code gives.
     */
    PARTNER_LOGIN_ACTIVITY_DENIED_CREATE_PROFILE,


    /**
     * ログイン画面. 18歳未満制限エラー
     */
    PARTNER_LOGIN_ACTIVITY_UNDER_18,

    /**
     * ログイン画面. トークン失効エラー
     */
    PARTNER_LOGIN_ACTIVITY_TOKEN_EXPIRE,

    SPLASH_ACTIVITY_ERROR,

    /**
     * First of the message-detail group. The AGE_FEMALE and AGE_MALE cases each come in a plain
     * form and a _REVIEW form, and these are four separate constants, so a switch over this group
     * needs a case for each.
     */
    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ABUSE_REPORT,

    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_FEMALE_REVIEW,

    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_FEMALE,

    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_MALE_REVIEW,

    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_MALE,

    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_FREE_MALE,

    /**
     * メール詳細画面. 内容空文字
     */
    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_EMPTY,

    /**
     * メール詳細画面. 本文文字数オーバー
     */
    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_OVER,

    /**
     * メール詳細画面. 本文正規表現未一致
     */
    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_REGEX,

    /**
     * メール詳細画面. 審査中アラート
     */
    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_REVIEWING,

    /**
     * メール詳細画面. 送信失敗
     */
    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_SEND_FAIL,

    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_MAIL,

    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ERROR_FIRST_MSG_IMG,
    /**
     * The only message-detail constant that ends in plain ERROR with no narrower suffix, so it is
     * distinct from ERROR_FIRST_MSG_IMG just above it.
     */
    EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ERROR,

    /**
     * グループ作成画面. 入力内容の確認
     */
    GROUP_CREATE_ACTIVITY_CONFIRM,

    GROUP_CREATE_ACTIVITY_SUCCESS,

    /**
     * グループ作成画面. グループ名短すぎ
     */
    GROUP_CREATE_ACTIVITY_INPUT_ERROR_SHORT,

    /**
     * グループ作成画面. グループ名長すぎ
     */
    GROUP_CREATE_ACTIVITY_INPUT_ERROR_OVER,

    /**
     * グループ作成画面. グループ名が正規表現不一致
     */
    GROUP_CREATE_ACTIVITY_INPUT_ERROR_REGEX,

    /**
     * グループ作成画面. カテゴリが未選択
     */
    GROUP_CREATE_ACTIVITY_INPUT_ERROR_NO_CATEGORY,

    /**
     * グループ作成画面. 写真が未選択
     */
    GROUP_CREATE_ACTIVITY_INPUT_ERROR_NO_PHOTO,

    /**
     * グループ作成画面. グループ名が重複
     */
    GROUP_CREATE_ACTIVITY_API_ERROR_GROUP_NAME_NOT_UNIQUE,

    /**
     * グループ詳細画面. グループ退会
     */
    GROUP_DETAIL_ACTIVITY_WITHDRAWAL,

    AGE_VERIFY_PHOTO_ACTIVITY_SEND_ERROR,

    HIDE_LIST_ACTIVITY_CONFIRM_HIDE_RELEASE,

    /**
     * 写真アプロードリワードアラート.
     */
    MY_PAGE_ACTIVITY_PHOTO_UPLOAD_REWARD,

    /**
     * プロフィール完成アラート.
     */
    MY_PAGE_ACTIVITY_PROFILE_COMPLETE,

    /**
     * サブ写真選択時のエラーアラート.
     */
    MY_PAGE_ACTIVITY_SUB_PHOTO_SELECT_ERROR,

    /**
     * マイページ書き込み審査中
     */
    MY_PAGE_ACTIVITY_JUDGE,

    /**
     * The MALE and FEMALE solicit-option constants differ only in their suffix but are separate
     * values, and code that picks one by gender must handle both.
     */
    SEARCH_CONDITION_ACTIVITY_SOLICIT_OPTION_MALE,

    SEARCH_CONDITION_ACTIVITY_SOLICIT_OPTION_FEMALE,

    /**
     * いいね機能 短すぎ
     */
    NICE_ADD_ACTIVITY_SHORT,

    /**
     * いいね機能 確認
     */
    NICE_ADD_ACTIVITY_CONFIRM,

    /**
     * SMS認証コード入力画面: 再送のため認証電話番号画面に戻る
     */
    SMS_AUTH_CODE_ACTIVITY_RE_SEND_PHONE_NUMBER,

    /**
     * SMS認証コード入力画面: 入力コードが誤っている
     */
    SMS_AUTH_CODE_ACTIVITY_CORRECT_ERROR,

    /**
     * SMS認証電話番号入力画面: 不正電話番号
     */
    SMS_AUTH_PHONE_NUMBER_ACTIVITY_INVALID_ERROR,

    /**
     * SMS認証電話番号入力画面: 使用済NO電話番号
     */
    SMS_AUTH_PHONE_NUMBER_ACTIVITY_USED_NO_ERROR,

    /**
     * 設定画面. ログアウト
     */
    SETTING_TOP_ACTIVITY_LOGOUT,

    /**
     * This name uses the prefix SETTING_TO_, not SETTING_TOP_ACTIVITY_ as on the logout constant
     * above, so a lookup through valueOf must spell it exactly as written.
     */
    SETTING_TO_YID_DELETE_CONFIRM,

    /**
     * マイページ詳細編集画面 再審査アラート.
     */
    MY_PAGE_DETAIL_EDIT_ACTIVITY_JUDGE,

    /**
     * マイページ詳細編集画面 自己PR定型文適応確認.
     */
    MY_PAGE_MY_DESC_TEMPLATES_ACTIVITY_CONFIRM,

    TIMELINE_POST_ACTIVITY_EXIST_PHOTO_ERROR,

    TIMELINE_POST_ACTIVITY_NO_EDIT_ERROR,

    TIMELINE_POST_ACTIVITY_LOAD_PHOTO_ERROR,

    TIMELINE_POST_ACTIVITY_ARTICLE_PHOTO_ERROR,

    /**
     * 文字数オーバー
     */
    TIMELINE_POST_ACTIVITY_OVER_ERROR,

    /**
     * 正規表現マッチせず
     */
    TIMELINE_POST_ACTIVITY_REGEX_ERROR,

    TIMELINE_POST_ACTIVITY_MAIL_ERROR,

    TIMELINE_TAG_SUGGEST_ACTIVITY_MAX_COUNT,

    /**
     * 入力文字数オーバー
     */
    TIMELINE_TAG_SUGGEST_ACTIVITY_MAX_LENGTH,

    TIMELINE_TAG_SUGGEST_ACTIVITY_INVALID_NAME,

    /**
     * From here to PRESENTER_CONFIRM_NICE_ERROR, the prefixes name fragments and a presenter
     * rather than activities. The enum groups constants only by the order they are declared in.
     */
    CREATE_PROFILE_FRAGMENT_GENDER_MATCH,

    EXCHANGE_NICE_TO_ME_TAB_FRAGMENT_ERROR,

    NICE_COMMENT_DIALOG_FRAGMENT_ERROR,

    GROUP_TOP_FRAGMENT_FIRST_GROUP,

    /**
     * The BESTMATCH female and male update-info constants form a pair, like the solicit-option
     * pair above, and are told apart only by their suffix.
     */
    PROFILE_SEARCH_FRAGMENT_BESTMATCH_FEMALE_UPDATE_INFO,

    PROFILE_SEARCH_FRAGMENT_BESTMATCH_MALE_UPDATE_INFO,

    TIMELINE_TOP_FRAGMENT_TIMELINE_GUIDE,

    PRESENTER_CONFIRM_NICE_ERROR,

    /**
     * タイムライン投稿の上限時エラー
     */
    POST_TIMELINE_VIEW_HELPER_OVER_LIMIT,

    LOADING_NAVIGATOR_ERROR,

    DESC_INPUT_ACTIVITY_PROFILE_COMPLETE,

    /**
     * 審査中
     */
    DESC_INPUT_ACTIVITY_JUDGE,

    REFER_POPULAR_MEMBER_ACTIVITY_LOADING_EMPTY,

    /**
     * 課金プランからの購入完了
     */
    MONTHLY_PLAN_PURCHASE_FINISH_PURCHASE,

    /**
     * 課金プランからの復元完了
     */
    MONTHLY_PLAN_PURCHASE_FINISH_RESTORE,

    /**
     * 課金プラン既購入済み
     */
    MONTHLY_PLAN_PURCHASE_ALREADY_SUBSCRIBE,

    /**
     * 課金プラン購入要年齢確認
     */
    MONTHLY_PLAN_PURCHASE_REQUIRE_AGE_VERIFY,

    /**
     * 課金プラン購入審査中アラート
     */
    MONTHLY_PLAN_PURCHASE_REVIEWING_AGE_VERIFY,

    /**
     * 課金プラン購入後の未反映の注意喚起アラート
     */
    MONTHLY_PLAN_PURCHASE_FINISH_PURCHASE_NOT_UPDATED_STATUS,

    /**
     * 課金プランからの復元の後の未反映の注意喚起アラート
     */
    MONTHLY_PLAN_PURCHASE_FINISH_RESTORE_NOT_UPDATED_STATUS,

    /**
     * 課金プラン購入中の注意喚起アラート
     */
    MONTHLY_PLAN_PURCHASE_ATTENTION_PURCHASE,

    /**
     * 課金プラン購入中アラート
     */
    MONTHLY_PLAN_PURCHASE_PENDING,

    /**
     * 追加機能 課金産後の完了アラート
     */
    ADDITIONAL_OPTION_PURCHASE_FINISH_PURCHASE,
    /**
     * 追加機能 復元購入保存完了
     */
    ADDITIONAL_OPTION_PURCHASE_FINISH_RESTORE,
    /**
     * 追加機能 既購入済みの案内アラート
     */
    ADDITIONAL_OPTION_PURCHASE_ALREADY_SUBSCRIBE,
    /**
     * 追加機能 課金プラン未購読案内
     */
    ADDITIONAL_OPTION_PURCHASE_MONTHLY_PLAN_NOT_SUBSCRIBED,
    /**
     * This constant has no Javadoc and sits between the NOT_SUBSCRIBED and API_ERROR constants of
     * the additional-option purchase group. Adding a constant anywhere in this group shifts the
     * ordinals of every constant after it.
     */
    ADDITIONAL_OPTION_PURCHASE_MONTHLY_PLAN_NOT_PAYMENT_IAB,
    /**
     * 追加機能 APIエラー
     */
    ADDITIONAL_OPTION_PURCHASE_REQUIRE_API_ERROR,
    /**
     * 追加機能 年齢確認必要
     */
    ADDITIONAL_OPTION_PURCHASE_REQUIRE_AGE_VERIFY,
    /**
     * 追加機能 年齢確認審査中の表示
     */
    ADDITIONAL_OPTION_PURCHASE_REVIEWING_AGE_VERIFY,
    /**
     * 追加機能 課金完了後未登録の案内アラート
     */
    ADDITIONAL_OPTION_PURCHASE_FINISH_PURCHASE_NOT_UPDATED_STATUS,
    /**
     * 追加機能 restore完了後未登録の案内アラート
     */
    ADDITIONAL_OPTION_PURCHASE_FINISH_RESTORE_NOT_UPDATED_STATUS,
    /**
     * 追加機能 購入アクション時のアラート
     */
    ADDITIONAL_OPTION_PURCHASE_ATTENTION_PURCHASE,
    /**
     * 追加機能 購入処理中のアラート
     */
    ADDITIONAL_OPTION_PURCHASE_PENDING,
    /**
     * Last constant. The trailing comma before the closing brace is legal Java, and adding new
     * constants after this one leaves every existing ordinal unchanged.
     */
    EKYC_SOLICIT,
}
