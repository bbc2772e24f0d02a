/*
 * Groups the helpers that move data between the app's server JSON, its entity classes and Android
 * platform services. Hand-written org.json parsers build entities field by field: parseMyProfile,
 * parsePost and parseRelation all go through parseProfileObject and parseTag. The Gson-based
 * JsonMapper parsers instead unwrap a top-level "result" object and return an empty entity when it
 * is missing. The reverse direction turns a MyProfile or Post into request JSON or a query map,
 * using ClassificationFormatter for the "1"/"2"/"0" flag strings. Shared state lives outside the
 * objects: WebView cookies written by setCookies and clearLoginCookies and read by getLoginCookie
 * and hasSessionCookie, reward flags in RewardPrefs written by saveRewardStates and read by
 * shouldShowBadge, and the companion's mutable fields.
 */
package app.tracking

import alerts.AlertPresenter
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.TextUtils
import android.util.Pair
import android.util.Size
import android.util.SizeF
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import androidx.activity.PartnerUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.app.ActivityCompat
import app.areacheck.AvailableAreaFragment
import app.classification.ClassificationFormatter
import app.classification.JsonMapper
import app.classification.RewardPrefs
import app.core.CodeUtils
import app.crypto2.ViewFinder
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import app.pageview.ClickTarget
import app.pageview.PageBase
import app.util.EventType
import app.subscription.AuthSubscription
import app.subscription.NoAuthSubscription
import app.subscription.OtherAuthSubscription
import app.subscription.SubscriptionBase
import app.customlog.service.LogSettings
import app.task.LogLevel
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import androidx.core.app.BundleCompat
import okio.Buffer
import com.google.gson.internal.ObjectConstructor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity
import jp.co.weltalin.android.partnerofficial.common.ClassificationName
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify
import jp.co.weltalin.android.partnerofficial.entity.AppealMessage
import jp.co.weltalin.android.partnerofficial.entity.Group
import jp.co.weltalin.android.partnerofficial.entity.Interest
import jp.co.weltalin.android.partnerofficial.entity.Layout
import jp.co.weltalin.android.partnerofficial.entity.Message
import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import jp.co.weltalin.android.partnerofficial.entity.Nicable
import jp.co.weltalin.android.partnerofficial.entity.Notifications
import jp.co.weltalin.android.partnerofficial.entity.Pid
import jp.co.weltalin.android.partnerofficial.entity.Post
import jp.co.weltalin.android.partnerofficial.entity.Profile
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto
import jp.co.weltalin.android.partnerofficial.entity.Reward
import jp.co.weltalin.android.partnerofficial.entity.Tag
import jp.co.weltalin.android.partnerofficial.entity.UploadPhoto
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus
import jp.co.weltalin.android.partnerofficial.entity.enums.ReasonMask
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus
import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories
import jp.co.weltalin.android.partnerofficial.http.response.Relation
import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles
import jp.co.weltalin.android.partnerofficial.http.response.Tags
import jp.co.weltalin.android.partnerofficial.http.response.UsedTags
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonDecoder
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import okhttp3.internal.parseHexDigit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import androidx.core.content.ContextCompat
import kotlinx.serialization.MissingFieldException
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker
import kotlin.reflect.jvm.internal.impl.types.AbstractStrictEqualityTypeChecker
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import java.io.BufferedReader
import java.io.Closeable
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.Serializable
import java.net.IDN
import java.net.InetAddress
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.TreeSet
import java.util.regex.Pattern

/**
 * Gson calls construct() through ObjectConstructor, and the area-check flow calls showAlert and
 * dismissAlert through AlertPresenter. All other behaviour sits in static companion helpers. The
 * class declares no instance fields, so every AppUtils instance behaves the same.
 */
class AppUtils : ObjectConstructor<Any>, AlertPresenter {

    companion object {
        /**
         * Left null until the first getInstance call creates it. It is a different object from the
         * eagerly created primary, secondary, tertiary and quaternary instances.
         */
        @JvmField
        var instance: AppUtils? = null

        @JvmField
        var searchProfiles: SearchProfiles? = null

        @JvmField
        var savedTime: Long = 0L

        /**
         * Created when the companion initializes, like secondary, tertiary and quaternary. The
         * four are distinct objects, but none carries instance state.
         */
        @JvmField
        val primary = AppUtils()

        @JvmField
        val secondary = AppUtils()

        /**
         * Returned by toArrayCollection for an empty collection. Its length is zero, so nothing
         * can be stored in it and one shared instance serves every caller.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val tertiary = AppUtils()

        @JvmField
        val quaternary = AppUtils()

        /** Joins the strings, each followed by "; ", and drops the final character. */
        @JvmStatic
        fun joinWithSemicolons(list: List<String>): String {
            // An empty list returns early because substring(0, -1) on the empty builder would
            // throw StringIndexOutOfBoundsException.
            if (list.size == 0) return ""
            val sb = StringBuilder()
            for (s in list) {
                sb.append(s)
                sb.append("; ")
            }
            // Only the trailing space is dropped, so the last separator's ';' stays. Example:
            // ["a", "b"] builds "a; b; " and returns "a; b;".
            return sb.substring(0, sb.length - 1)
        }

        /** Replaces an empty list by the shared empty list and a one-element list by a singleton list. */
        @JvmStatic
        fun asSingleOrEmpty(list: List<Any?>): List<Any?> {
            // A list of two or more elements comes back as the same instance, not a copy. Only
            // size 0 and size 1 are replaced by immutable results.
            var result = list
            val size = list.size
            if (size != 0) {
                if (size == 1) {
                    result = singletonList2(list[0])
                }
            } else {
                result = emptyList()
            }
            return result
        }

        /** Validates toIndex against size. */
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex is treated as an exclusive end, so toIndex == size passes and only a larger
            // value throws. Example: toIndex 5 with size 4 throws "toIndex (5) is greater than
            // size (4).". Negative values are not checked here.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /** Builds a Message from a message JSON object. */
        @JvmStatic
        fun parseMessage(jsonObject: JSONObject): Message {
            // Each key is read only when has() reports it, so absent keys leave the Message
            // defaults. has() is also true for a key mapped to JSON null, which is why "post"
            // additionally checks isNull: getJSONObject throws JSONException on a null value.
            val message = Message()
            if (jsonObject.has("message_id")) {
                message.setMessageid(jsonObject.getString("message_id"))
            }
            if (jsonObject.has("time")) {
                message.setTime(jsonObject.getString("time"))
            }
            if (jsonObject.has("time_text")) {
                message.setTimeText(jsonObject.getString("time_text"))
            }
            if (jsonObject.has("direction")) {
                message.setDirection(jsonObject.getString("direction"))
            }
            if (jsonObject.has("body")) {
                message.setBody(jsonObject.getString("body"))
            }
            if (jsonObject.has("message_type")) {
                message.setMessageType(jsonObject.getString("message_type"))
            }
            if (jsonObject.has("is_masked")) {
                // Flag strings are turned into booleans by ClassificationFormatter.parseFlag, the
                // counterpart of the formatFlag used when profiles are written back.
                message.setMasked(ClassificationFormatter.parseFlag(jsonObject.getString("is_masked")))
            }
            if (jsonObject.has("is_review")) {
                message.setReview(ClassificationFormatter.parseFlag(jsonObject.getString("is_review")))
            }
            if (jsonObject.has("post") && !jsonObject.isNull("post")) {
                // The nested post is built by parsePost, which in turn uses parseProfileObject for
                // its author and parseTag for its tags.
                message.setPost(parsePost(jsonObject.getJSONObject("post")))
            }
            if (jsonObject.has("reason_masked")) {
                // The raw string is mapped through ReasonMask.fromValue, so what an unknown value
                // gives depends on that enum helper.
                message.setReasonMasked(ReasonMask.fromValue(jsonObject.getString("reason_masked")))
            }
            return message
        }

        /** Build list of (code, label) ParcelablePairs for classification. */
        @JvmStatic
        fun buildClassificationPairs(classificationName: ClassificationName): ArrayList<ParcelablePair> {
            // The result is never null. When ClassificationFormatter has no codes for the name,
            // the caller gets an empty list. Otherwise pairs keep the order of codesOf, each
            // mapping a code to its label within this classification.
            val result = ArrayList<ParcelablePair>()
            val classifications = ClassificationFormatter.codesOf(classificationName)
            if (classifications == null) return result
            for (code in classifications) {
                result.add(ParcelablePair(code, ClassificationFormatter.labelOf(code, classificationName)))
            }
            return result
        }

        /** Builds a MyProfile from API JSON response. */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseMyProfile(jsonString: String): MyProfile {
            // Throws JSONException when "result" or "profile" is missing, or when any key read
            // here without a guard is absent. The fields shared with other profiles are parsed
            // first by parseProfileObject and wrapped in the MyProfile, and the account-only
            // fields are added afterwards.
            val jsonObject = JSONObject(jsonString).getJSONObject("result").getJSONObject("profile")
            val profile = MyProfile(parseProfileObject(jsonObject))
            profile.setActivity(jsonObject.getString("activity"))
            // org.json's isNull is true both for a missing key and for a JSON null, so every
            // isNull-guarded key here may be omitted. Keys read directly, such as activity or
            // ctime, must be present.
            if (!jsonObject.isNull("completion_rate")) {
                profile.setCompletionRate(jsonObject.getInt("completion_rate"))
            }
            profile.setCTime(jsonObject.getString("ctime"))
            profile.setUsageStartTime(jsonObject.getString("usage_start_time"))
            profile.setIsSubscribed(ClassificationFormatter.parseFlag(jsonObject.getString("is_subscribed")))
            profile.setHasAdditionalOption(ClassificationFormatter.parseFlag(jsonObject.getString("has_additional_option")))
            if (!jsonObject.isNull("hide_online")) {
                profile.setHideOnline(ClassificationFormatter.parseFlag(jsonObject.getString("hide_online")))
            }
            if (!jsonObject.isNull("leave_footprint")) {
                profile.setLeaveFootprint(ClassificationFormatter.parseFlag(jsonObject.getString("leave_footprint")))
            }
            if (!jsonObject.isNull("limit_post_per_day")) {
                profile.setLimitPostPerDay(jsonObject.getInt("limit_post_per_day"))
            }
            // limit_nice_per_day is kept as a string, while limit_post_per_day and max_nice are
            // read as ints. profileToJson writes limit_nice_per_day back as a string.
            profile.setLimitNicePerDay(jsonObject.getString("limit_nice_per_day"))
            if (!jsonObject.isNull("max_nice")) {
                profile.setMaxNice(jsonObject.getInt("max_nice"))
            }
            if (!jsonObject.isNull("mail_enable")) {
                profile.setMailEnable(ClassificationFormatter.parseFlag(jsonObject.getString("mail_enable")))
            }
            if (!jsonObject.isNull("mail_matching")) {
                profile.setMailMatching(ClassificationFormatter.parseFlag(jsonObject.getString("mail_matching")))
            }
            if (!jsonObject.isNull("mail_message")) {
                profile.setMailMessage(ClassificationFormatter.parseFlag(jsonObject.getString("mail_message")))
            }
            if (!jsonObject.isNull("mail_nice")) {
                profile.setMailNice(ClassificationFormatter.parseFlag(jsonObject.getString("mail_nice")))
            }
            if (!jsonObject.isNull("mail_post")) {
                profile.setMailPost(ClassificationFormatter.parseFlag(jsonObject.getString("mail_post")))
            }
            if (!jsonObject.isNull("mail_prof_judge")) {
                profile.setMailProfJudge(ClassificationFormatter.parseFlag(jsonObject.getString("mail_prof_judge")))
            }
            if (!jsonObject.isNull("mail_promo")) {
                profile.setMailPromo(ClassificationFormatter.parseFlag(jsonObject.getString("mail_promo")))
            }
            if (jsonObject.has("mail_summary") && !jsonObject.isNull("mail_summary")) {
                profile.setMailSummary(ClassificationFormatter.parseFlag(jsonObject.getString("mail_summary")))
            }
            // The nice grant dates and counts and the no-push window are read unguarded, so a
            // response without any of them fails the whole parse.
            profile.setNiceToMemberGrantDate(jsonObject.getString("nice2member_grant_date"))
            profile.setNiceToMemberGrantCount(jsonObject.getInt("nice2member_grant_count"))
            profile.setNiceToAdditionalGrantDate(jsonObject.getString("nice2additional_grant_date"))
            profile.setNiceToAdditionalGrantCount(jsonObject.getInt("nice2additional_grant_count"))
            profile.setNoPushStart(jsonObject.getString("no_push_start"))
            profile.setNoPushEnd(jsonObject.getString("no_push_end"))
            if (!jsonObject.isNull("no_push_enable")) {
                profile.setNoPushEnable(ClassificationFormatter.parseFlag(jsonObject.getString("no_push_enable")))
            }
            profile.setProfileStatus(jsonObject.getString("profile_status"))
            if (!jsonObject.isNull("push_matching")) {
                profile.setPushMatching(ClassificationFormatter.parseFlag(jsonObject.getString("push_matching")))
            }
            if (!jsonObject.isNull("push_message")) {
                profile.setPushMessage(ClassificationFormatter.parseFlag(jsonObject.getString("push_message")))
            }
            if (!jsonObject.isNull("push_nice")) {
                profile.setPushNice(ClassificationFormatter.parseFlag(jsonObject.getString("push_nice")))
            }
            if (!jsonObject.isNull("push_post")) {
                profile.setPushPost(ClassificationFormatter.parseFlag(jsonObject.getString("push_post")))
            }
            if (!jsonObject.isNull("push_prof_judge")) {
                profile.setPushProfJudge(ClassificationFormatter.parseFlag(jsonObject.getString("push_prof_judge")))
            }
            if (!jsonObject.isNull("push_promo")) {
                profile.setPushPromo(ClassificationFormatter.parseFlag(jsonObject.getString("push_promo")))
            }
            if (jsonObject.has("push_summary") && !jsonObject.isNull("push_summary")) {
                profile.setPushSummary(ClassificationFormatter.parseFlag(jsonObject.getString("push_summary")))
            }
            profile.setWithdrawal(jsonObject.getString("withdrawal"))
            profile.setMigrated(ClassificationFormatter.parseFlag(jsonObject.getString("is_migrated")))
            profile.setMigrateTime(jsonObject.getString("migrate_time"))
            profile.setPrivate(ClassificationFormatter.parseFlag(jsonObject.getString("private")))
            if (jsonObject.has("yid_assigned_at") && !jsonObject.isNull("yid_assigned_at")) {
                profile.setYidAssignedAt(jsonObject.getString("yid_assigned_at"))
            }
            if (jsonObject.has("hashpid")) {
                profile.setHashPid(jsonObject.getString("hashpid"))
            }
            // These r_ search-condition keys are the ones conditionToJson and profileToMap send
            // back, so a key renamed here must change there too.
            profile.setQuery(jsonObject.getString("query"))
            profile.setRBirthplace(jsonObject.getString("r_birthplace"))
            profile.setRBodyType(jsonObject.getString("r_body_type"))
            if (!jsonObject.isNull("r_burst")) {
                profile.setRBurst(ClassificationFormatter.parseFlag(jsonObject.getString("r_burst")))
            }
            if (!jsonObject.isNull("r_common_group")) {
                profile.setRCommonGroup(ClassificationFormatter.parseFlag(jsonObject.getString("r_common_group")))
            }
            profile.setRDrinking(jsonObject.getString("r_drinking"))
            profile.setREducation(jsonObject.getString("r_education"))
            if (!jsonObject.isNull("r_has_desc")) {
                profile.setRHasDesc(ClassificationFormatter.parseFlag(jsonObject.getString("r_has_desc")))
            }
            profile.setRHasKids(jsonObject.getString("r_has_kids"))
            if (!jsonObject.isNull("r_has_photo")) {
                profile.setRHasPhoto(ClassificationFormatter.parseFlag(jsonObject.getString("r_has_photo")))
            }
            profile.setRHoliday(jsonObject.getString("r_holiday"))
            if (!jsonObject.isNull("r_latest_regist")) {
                profile.setRLatestRegist(ClassificationFormatter.parseFlag(jsonObject.getString("r_latest_regist")))
            }
            profile.setRLiving(jsonObject.getString("r_living"))
            profile.setRLocId(jsonObject.getString("r_locid"))
            profile.setRMaritalStatus(jsonObject.getString("r_marital_status"))
            profile.setRMaxActivity(jsonObject.getString("r_max_activity"))
            // When an age or height bound is absent or null, the setter is not called and the
            // getter keeps MyProfile's default. profileToMap later leaves out any of these bounds
            // that equal 0.
            if (jsonObject.has("r_max_age") && !jsonObject.isNull("r_max_age")) {
                profile.setRMaxAge(jsonObject.getInt("r_max_age"))
            }
            if (jsonObject.has("r_max_height") && !jsonObject.isNull("r_max_height")) {
                profile.setRMaxHeight(jsonObject.getInt("r_max_height"))
            }
            profile.setRMaxIncome(jsonObject.getString("r_max_income"))
            profile.setRMeetPlan(jsonObject.getString("r_meet_plan"))
            if (jsonObject.has("r_min_age") && !jsonObject.isNull("r_min_age")) {
                profile.setRMinAge(jsonObject.getInt("r_min_age"))
            }
            if (jsonObject.has("r_min_height") && !jsonObject.isNull("r_min_height")) {
                profile.setRMinHeight(jsonObject.getInt("r_min_height"))
            }
            profile.setRMinIncome(jsonObject.getString("r_min_income"))
            profile.setROccupation(jsonObject.getString("r_occupation"))
            if (!jsonObject.isNull("r_reply_well")) {
                profile.setRReplyWell(ClassificationFormatter.parseFlag(jsonObject.getString("r_reply_well")))
            }
            profile.setRSmoking(jsonObject.getString("r_smoking"))
            if (!jsonObject.isNull("r_sms_auth")) {
                profile.setRSmsAuth(ClassificationFormatter.parseFlag(jsonObject.getString("r_sms_auth")))
            }
            profile.setRWedCommitment(jsonObject.getString("r_wed_commitment"))
            profile.setSort(jsonObject.getString("sort"))
            // is_default_cond is read unguarded and must be present, unlike the optional r_ flags
            // above it.
            profile.setDefaultCond(ClassificationFormatter.parseFlag(jsonObject.getString("is_default_cond")))
            // The nicetome and timeline filter values parsed here are what nicetomeFilterToJson
            // and timelineFilterToJson send back, each under the same key.
            if (!jsonObject.isNull("r_min_age_nicetome_filter")) {
                profile.setRMinAgeNiceToMeFilter(jsonObject.getInt("r_min_age_nicetome_filter"))
            }
            if (!jsonObject.isNull("r_max_age_nicetome_filter")) {
                profile.setRMaxAgeNiceToMeFilter(jsonObject.getInt("r_max_age_nicetome_filter"))
            }
            if (!jsonObject.isNull("r_locid_nicetome_filter")) {
                profile.setRLocIdNiceToMeFilter(jsonObject.getString("r_locid_nicetome_filter"))
            }
            if (!jsonObject.isNull("r_min_age_timeline_filter")) {
                profile.setRMinAgeTimelineFilter(jsonObject.getInt("r_min_age_timeline_filter"))
            }
            if (!jsonObject.isNull("r_max_age_timeline_filter")) {
                profile.setRMaxAgeTimelineFilter(jsonObject.getInt("r_max_age_timeline_filter"))
            }
            if (!jsonObject.isNull("r_locid_timeline_filter")) {
                profile.setRLocIdTimelineFilter(jsonObject.getString("r_locid_timeline_filter"))
            }
            // These two flags are checked with has() only, so a key present with a JSON null value
            // still reaches getString.
            if (jsonObject.has("is_show_footprint_setting")) {
                profile.setShowFootprintSetting(ClassificationFormatter.parseFlag(jsonObject.getString("is_show_footprint_setting")))
            }
            if (jsonObject.has("is_ekyc_dialog_target")) {
                profile.setEkycDialogTarget(ClassificationFormatter.parseFlag(jsonObject.getString("is_ekyc_dialog_target")))
            }
            return profile
        }

        /** Creates the resumable for [block] bound to [receiver] and [completion]. */
        @JvmStatic
        fun invokeWithCompletion(receiver: Any?, completion: Continuation<Any?>, block: Function2<*, *, *>): Continuation<Unit> {
            // The cast makes block callable as a suspending extension of receiver. The returned
            // continuation has not started. Resuming it with Unit runs block with receiver as
            // this, and its result or exception is delivered to completion. It is not intercepted,
            // so it runs on the resuming thread unless passed through intercepted first.
            @Suppress("UNCHECKED_CAST")
            return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
        }

        /** Parses a Nicable response; the "result" object is used when present. */
        @JvmStatic
        fun parseNicable(responseString: String): Nicable? {
            // Example: {"result": {...}} decodes the inner object, and an object without "result"
            // is decoded as a whole. Only a null root from JsonMapper gives a default Nicable.
            var jsonObjectNode = JsonMapper.fromJson(JsonObject::class.java, responseString) as JsonObject?
            if (jsonObjectNode != null && jsonObjectNode.has("result")) {
                jsonObjectNode = jsonObjectNode.getAsJsonObject("result")
            }
            if (jsonObjectNode == null) {
                return Nicable()
            }
            return JsonMapper.fromJson(Nicable::class.java, jsonObjectNode.toString()) as Nicable?
        }

        /** Builds a JVM type from its descriptor string. */
        @JvmStatic
        fun fromDescriptor(representation: String): JvmType {
            // An empty string throws StringIndexOutOfBoundsException here. Otherwise the first
            // character is compared with the first character of each JvmPrimitiveType descriptor,
            // and the first match in values() order wins.
            val first = representation[0]
            var kind: JvmPrimitiveType? = null
            for (candidate in JvmPrimitiveType.values()) {
                if (candidate.desc[0] == first) {
                    kind = candidate
                    break
                }
            }
            if (kind == null) {
                val type: JvmType
                // Void is represented as a Primitive with a null kind, and toDescriptor maps that
                // null back to "V", so the two functions round-trip.
                if (first == 'V') {
                    type = JvmType.Primitive(null)
                } else if (first == '[') {
                    // Arrays recurse on the remainder of the string. Example: "[[I" gives
                    // Array(Array(Primitive(INT))).
                    val inner = fromDescriptor(representation.substring(1))
                    type = JvmType.Array(inner)
                } else {
                    if (first == 'L' && representation.length > 0) {
                        representation[representation.lastIndex].equals(';', false)
                    }
                    // Any other leading character is treated as an object type, with the first and
                    // last characters removed. Example: "Ljava/lang/String;" gives
                    // Object("java/lang/String").
                    type = JvmType.Object(representation.substring(1, representation.length - 1))
                }
                return type
            }
            return JvmType.Primitive(kind)
        }

        /** Parse a notifications response JSON string into a Notifications entity. */
        @JvmStatic
        fun parseNotifications(jsonString: String): Notifications? {
            // There are three outcomes. A missing root or "result" gives an empty Notifications. A
            // "result" without "notifications" also gives an empty one. Otherwise the inner object
            // is decoded, which may be null if the mapper returns null.
            val result = Notifications()
            val root = JsonMapper.fromJson(JsonObject::class.java, jsonString) as JsonObject?
            if (root != null && root.has("result")) {
                val resultNode = root.getAsJsonObject("result")
                if (!resultNode.has("notifications")) {
                    return result
                }
                return JsonMapper.fromJson(Notifications::class.java, resultNode.getAsJsonObject("notifications").toString()) as Notifications?
            }
            return result
        }

        /** Creates a Post from a JSON object. */
        @JvmStatic
        fun parsePost(json: JSONObject): Post {
            // Every key is optional through has(). Only "profile" is also checked with isNull,
            // because getJSONObject throws JSONException on a JSON null. getJSONArray on "tags"
            // likewise throws if that key holds something other than an array.
            val post = Post()
            if (json.has("post_type")) {
                post.setPostType(json.getString("post_type"))
            }
            if (json.has("body")) {
                post.setBody(json.getString("body"))
            }
            if (json.has("post_time")) {
                post.setPostTime(json.getString("post_time"))
            }
            if (json.has("id")) {
                post.setId(json.getString("id"))
            }
            if (json.has("image_url")) {
                post.setImageUrl(json.getString("image_url"))
            }
            if (json.has("thumb_url")) {
                post.setThumbUrl(json.getString("thumb_url"))
            }
            if (json.has("image_path")) {
                post.setImagePath(json.getString("image_path"))
            }
            if (json.has("like")) {
                post.setLike(ClassificationFormatter.parseFlag(json.getString("like")))
            }
            if (json.has("like_count")) {
                post.setLikeCount(json.getInt("like_count"))
            }
            if (json.has("pid")) {
                post.setPid(json.getString("pid"))
            }
            if (json.has("profile") && !json.isNull("profile")) {
                // The author goes through parseProfileObject, which can itself call parsePost for
                // that profile's posts, so nesting is bounded only by the JSON.
                post.setProfile(parseProfileObject(json.getJSONObject("profile")))
            }
            if (json.has("tags")) {
                val tagsArray = json.getJSONArray("tags")
                val tags = ArrayList<Tag>()
                for (i in 0 until tagsArray.length()) {
                    tags.add(parseTag(tagsArray.getJSONObject(i)))
                }
                post.setTags(tags)
            }
            if (json.has("time_text")) {
                post.setTimeText(json.getString("time_text"))
            }
            if (json.has("article_id")) {
                post.setArticleId(json.getString("article_id"))
            }
            if (json.has("group_id")) {
                post.setGroupId(json.getString("group_id"))
            }
            if (json.has("group_name")) {
                post.setGroupName(json.getString("group_name"))
            }
            return post
        }

        /** Parse the "result.profile" JSON into a Profile. Returns a default Profile if a level is missing. */
        @JvmStatic
        fun parseProfile(jsonString: String): Profile? {
            // A default Profile is returned when the root, "result" or "profile" is missing. When
            // "profile" exists, the mapper's Profile replaces the default, and the phrequesting
            // timestamps are read by hand afterwards.
            var profile: Profile? = Profile()
            val resultRoot = JsonMapper.fromJson(JsonObject::class.java, jsonString) as JsonObject?
            if (resultRoot != null && resultRoot.has("result")) {
                val resultNode = resultRoot.getAsJsonObject("result")
                if (resultNode != null && resultNode.has("profile")) {
                    val profileString = resultNode.getAsJsonObject("profile").toString()
                    profile = Profile()
                    // The profile subtree is turned back into text and parsed again into a
                    // JsonObject, so the same node serves both the typed mapping and the manual
                    // phrequesting lookup.
                    val profileNode = JsonMapper.fromJson(JsonObject::class.java, profileString) as JsonObject?
                    if (profileNode != null) {
                        profile = JsonMapper.fromJson(Profile::class.java, profileNode.toString()) as Profile?
                        if (profileNode.has("phrequesting")) {
                            // The setters run after the mapper built the Profile, so these two
                            // timestamps override whatever the mapper stored. Each level is
                            // skipped when it is JsonNull, and "main" and "sub" are handled
                            // independently of each other.
                            val phRequesting = profileNode.get("phrequesting")
                            if (phRequesting !is JsonNull) {
                                val requestingNode = phRequesting as JsonObject
                                if (requestingNode.has("main")) {
                                    val mainNode = requestingNode.get("main")
                                    if (mainNode !is JsonNull) {
                                        val mainJson = mainNode as JsonObject
                                        if (mainJson.has("created_at")) {
                                            val createdAtNode = mainJson.get("created_at")
                                            if (createdAtNode !is JsonNull) {
                                                profile!!.setPhRequestingMainCreatedAt(createdAtNode.asString)
                                            }
                                        }
                                    }
                                }
                                if (requestingNode.has("sub")) {
                                    val subNode = requestingNode.get("sub")
                                    if (subNode !is JsonNull) {
                                        val subJson = subNode as JsonObject
                                        if (subJson.has("created_at")) {
                                            val createdAtNode2 = subJson.get("created_at")
                                            if (createdAtNode2 !is JsonNull) {
                                                profile!!.setPhRequestingSubCreatedAt(createdAtNode2.asString)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return profile
        }

        /** Build list of (age_value, label) ParcelablePairs for selection lists. */
        @JvmStatic
        fun buildAgeOptions(defaultAge: Int): ArrayList<ParcelablePair> {
            val result = ArrayList<ParcelablePair>()
            // The first entry pairs defaultAge with the label from resource 2131820824, the same
            // one formatPairLabel returns when both ends are at their defaults. Then come 18
            // through 65, giving 48 entries labeled with the resource formatAge uses, so the list
            // has 49 entries.
            result.add(ParcelablePair(defaultAge.toString(), PartnerUtils.getStringRes(2131820824)))
            for (age in 18..65) {
                val ageStr = age.toString()
                result.add(ParcelablePair(ageStr, PartnerUtils.getFormattedString(2131820978, ageStr)))
            }
            return result
        }

        /** Parses JSON profile object fields into a Profile entity. */
        @JvmStatic
        fun parseProfileObject(json: JSONObject): Profile {
            // Shared by parseMyProfile, parsePost and parseRelation for every profile object in a
            // response. Keys are optional through has(), and numeric keys also skip JSON null so
            // that getInt is not called on it.
            val profile = Profile()
            if (json.has("activity_status")) {
                profile.setActivityStatus(json.getString("activity_status"))
            }
            if (json.has("age") && !json.isNull("age")) {
                profile.setAge(json.getInt("age"))
            }
            if (json.has("affinity") && !json.isNull("affinity")) {
                profile.setAffinity(json.getInt("affinity"))
            }
            if (json.has("birthplace")) {
                profile.setBirthplace(json.getString("birthplace"))
            }
            if (json.has("blood_type")) {
                profile.setBloodType(json.getString("blood_type"))
            }
            if (json.has("brother")) {
                profile.setBrother(json.getString("brother"))
            }
            if (json.has("body_type")) {
                profile.setBodyType(json.getString("body_type"))
            }
            if (json.has("burst")) {
                profile.setBurst(ClassificationFormatter.parseFlag(json.getString("burst")))
            }
            if (json.has("drinking")) {
                profile.setDrinking(json.getString("drinking"))
            }
            if (json.has("education")) {
                profile.setEducation(json.getString("education"))
            }
            if (json.has("expense")) {
                profile.setExpense(json.getString("expense"))
            }
            if (json.has("gender")) {
                profile.setGender(json.getString("gender"))
            }
            if (json.has("gender_pref")) {
                profile.setGenderPref(json.getString("gender_pref"))
            }
            if (json.has("has_kids")) {
                profile.setHasKids(json.getString("has_kids"))
            }
            if (json.has("has_photo")) {
                profile.setHasPhoto(ClassificationFormatter.parseFlag(json.getString("has_photo")))
            }
            if (json.has("height") && !json.isNull("height")) {
                profile.setHeight(json.getInt("height"))
            }
            if (json.has("holiday")) {
                profile.setHoliday(json.getString("holiday"))
            }
            if (json.has("house_moving")) {
                profile.setHouseMoving(json.getString("house_moving"))
            }
            if (json.has("housework")) {
                profile.setHousework(json.getString("housework"))
            }
            if (json.has("humor")) {
                profile.setHumor(json.getString("humor"))
            }
            if (json.has("income")) {
                profile.setIncome(json.getString("income"))
            }
            // Each interest element must be an object. Its text comes from
            // PartnerUtils.parseTextJudge, and "id" is copied only when present.
            if (json.has("interest_list")) {
                val interests = ArrayList<Interest>()
                val jsonArray = json.getJSONArray("interest_list")
                for (i in 0 until jsonArray.length()) {
                    val interestJson = jsonArray.getJSONObject(i)
                    val interest = Interest(PartnerUtils.parseTextJudge(interestJson))
                    if (interestJson.has("id")) {
                        interest.setId(interestJson.getString("id"))
                    }
                    interests.add(interest)
                }
                profile.setInterestList(interests)
            }
            if (json.has("is_new")) {
                profile.setNew(ClassificationFormatter.parseFlag(json.getString("is_new")))
            }
            if (json.has("language")) {
                profile.setLanguage(json.getString("language"))
            }
            if (json.has("living")) {
                profile.setLiving(json.getString("living"))
            }
            if (json.has("locid")) {
                profile.setLocId(json.getString("locid"))
            }
            if (json.has("marital_status")) {
                profile.setMaritalStatus(json.getString("marital_status"))
            }
            if (json.has("main_photo") && !json.isNull("main_photo")) {
                // Photos are converted by ViewFinder.toProfilePhoto. profileToJson turns them back
                // with ViewFinder.profilePhotoToJson.
                profile.setMainPhoto(ViewFinder.toProfilePhoto(json.getJSONObject("main_photo")))
            }
            if (json.has("meet_plan")) {
                profile.setMeetPlan(json.getString("meet_plan"))
            }
            if (json.has("more_kids")) {
                profile.setMoreKids(json.getString("more_kids"))
            }
            if (json.has("my_desc") && !json.isNull("my_desc")) {
                profile.setMyDesc(PartnerUtils.parseTextJudge(json.getJSONObject("my_desc")))
            }
            if (json.has("nice_count")) {
                profile.setNiceCount(json.getInt("nice_count"))
            }
            if (json.has("nice_status")) {
                profile.setNiceStatus(NiceStatus.fromValue(json.getString("nice_status")))
            }
            if (json.has("nickname") && !json.isNull("nickname")) {
                profile.setNickName(PartnerUtils.parseTextJudge(json.getJSONObject("nickname")))
            }
            if (json.has("occupation")) {
                profile.setOccupation(json.getString("occupation"))
            }
            // When "main" or "sub" is present it must be an object with "created_at", otherwise
            // getJSONObject or getString throws JSONException. Unlike parseProfile, nulls inside
            // these objects are not skipped.
            if (json.has("phrequesting") && !json.isNull("phrequesting")) {
                val phRequesting = json.getJSONObject("phrequesting")
                if (phRequesting.has("main")) {
                    profile.setPhRequestingMainCreatedAt(phRequesting.getJSONObject("main").getString("created_at"))
                }
                if (phRequesting.has("sub")) {
                    profile.setPhRequestingSubCreatedAt(phRequesting.getJSONObject("sub").getString("created_at"))
                }
            }
            if (json.has("pid")) {
                profile.setPid(json.getString("pid"))
            }
            // There is no has() check, but isNull is true for a missing key, so an absent
            // post_count is skipped just like a null one.
            if (!json.isNull("post_count")) {
                profile.setPostCount(json.getInt("post_count"))
            }
            // Posts are parsed by parsePost, whose nested profiles come back through this method.
            if (json.has("posts")) {
                val posts = ArrayList<Post>()
                val postsArray = json.getJSONArray("posts")
                for (i in 0 until postsArray.length()) {
                    posts.add(parsePost(postsArray.getJSONObject(i)))
                }
                profile.setPosts(posts)
            }
            if (json.has("reply_well")) {
                profile.setReplyWell(ClassificationFormatter.parseFlag(json.getString("reply_well")))
            }
            if (json.has("smoking")) {
                profile.setSmoking(json.getString("smoking"))
            }
            if (json.has("sms_auth")) {
                profile.setSmsAuth(ClassificationFormatter.parseFlag(json.getString("sms_auth")))
            }
            if (json.has("social")) {
                profile.setSocial(json.getString("social"))
            }
            if (json.has("sub_photos")) {
                val photos = ArrayList<ProfilePhoto>()
                val photosArray = json.getJSONArray("sub_photos")
                for (i in 0 until photosArray.length()) {
                    photos.add(ViewFinder.toProfilePhoto(photosArray.getJSONObject(i)))
                }
                profile.setSubPhotos(photos)
            }
            // tags is guarded by isNull as well as has(), so a JSON null leaves the tag list unset
            // instead of throwing in getJSONArray.
            if (json.has("tags") && !json.isNull("tags")) {
                val tags = ArrayList<Tag>()
                val tagsArray = json.getJSONArray("tags")
                for (i in 0 until tagsArray.length()) {
                    tags.add(parseTag(tagsArray.getJSONObject(i)))
                }
                profile.setTags(tags)
            }
            if (json.has("wed_commitment")) {
                profile.setWedCommitment(json.getString("wed_commitment"))
            }
            if (json.has("is_yellow")) {
                profile.setYellow(ClassificationFormatter.parseFlag(json.getString("is_yellow")))
            }
            if (json.has("ultkey")) {
                profile.setUltKey(json.getString("ultkey"))
            }
            if (json.has("is_24h_withdrawal")) {
                profile.setIs24hWithdrawal(ClassificationFormatter.parseFlag(json.getString("is_24h_withdrawal")))
            }
            if (json.has("abuse_prs")) {
                profile.setAbusePrs(ClassificationFormatter.parseFlag(json.getString("abuse_prs")))
            }
            if (json.has("hashpid")) {
                profile.setHashPid(json.getString("hashpid"))
            }
            if (json.has("is_ekyc_confirmed")) {
                profile.setEkycConfirmed(ClassificationFormatter.parseFlag(json.getString("is_ekyc_confirmed")))
            }
            return profile
        }

        /** Build list of (height_cm, label) ParcelablePairs for selection lists. */
        @JvmStatic
        fun buildHeightOptions(defaultHeight: Int): ArrayList<ParcelablePair> {
            val result = ArrayList<ParcelablePair>()
            // 130..210 step 5 yields 130, 135, ..., 210, which is 17 values. With the default
            // entry first, that makes 18 entries, each value labeled with the height resource.
            result.add(ParcelablePair(defaultHeight.toString(), PartnerUtils.getStringRes(2131820824)))
            for (h in 130..210 step 5) {
                val heightStr = h.toString()
                result.add(ParcelablePair(heightStr, PartnerUtils.getFormattedString(2131820985, heightStr)))
            }
            return result
        }

        /** Creates a Tag from a JSON object. */
        @JvmStatic
        fun parseTag(json: JSONObject): Tag {
            // Used for the tags of posts, profiles and groups. Every key is optional, and
            // entry_count is read with getInt, so it must be numeric when present.
            val tag = Tag()
            if (json.has("id")) {
                tag.setId(json.getString("id"))
            }
            if (json.has("name")) {
                tag.setName(json.getString("name"))
            }
            if (json.has("type")) {
                tag.setType(json.getString("type"))
            }
            if (json.has("group_id")) {
                tag.setGroupId(json.getString("group_id"))
            }
            if (json.has("article_id")) {
                tag.setArticleId(json.getString("article_id"))
            }
            if (json.has("is_common")) {
                tag.setCommon(ClassificationFormatter.parseFlag(json.getString("is_common")))
            }
            if (json.has("entry_count")) {
                tag.setEntryCount(json.getInt("entry_count"))
            }
            return tag
        }

        /** Parses an IPv6 address (optionally ending in an IPv4 part) in host[pos, limit); null when invalid. */
        @JvmStatic
        fun parseIpv6Address(pos: Int, limit: Int, host: String): InetAddress? {
            // address receives the 16 result bytes, b is the next byte to write, compress is the
            // byte index where "::" occurred (or -1), and groupOffset is where the current group's
            // text begins.
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            outer@ while (i < limit) {
                // Writing a ninth group would pass 16 bytes, so the text is rejected.
                if (b == 16) {
                    return null
                }
                // A second "::" is rejected. b is advanced by one group before compress is
                // recorded, so "::" always stands for at least one zero group.
                if (i + 2 <= limit && host.startsWith("::", i)) {
                    if (compress != -1) {
                        return null
                    }
                    i += 2
                    b += 2
                    compress = b
                    if (i == limit) {
                        break
                    }
                    groupOffset = i
                } else {
                    // Every group after the first must be preceded by ':'. A '.' instead means the
                    // group just read was really the first octet of an IPv4 tail. Any other
                    // character rejects the text.
                    if (b != 0) {
                        if (!host.startsWith(":", i)) {
                            if (host.startsWith(".", i)) {
                                // The last group read starts an embedded IPv4 address.
                                val addressOffset = b - 2
                                // The IPv4 octets overwrite the two bytes of the group just read.
                                // Parsing restarts at that group's text, now as decimal, and
                                // continues until limit.
                                var index = addressOffset
                                var ipv4Valid = false
                                while (true) {
                                    if (groupOffset < limit) {
                                        if (index == 16) {
                                            break
                                        }
                                        if (index != addressOffset) {
                                            if (host[groupOffset] != '.') {
                                                break
                                            }
                                            groupOffset++
                                        }
                                        var value = 0
                                        var j = groupOffset
                                        var invalid = false
                                        while (j < limit) {
                                            val c = host[j]
                                            if (c < '0' || c > '9') {
                                                break
                                            }
                                            // A digit after a leading 0 is rejected, so "01" is
                                            // invalid while "0" alone is allowed.
                                            if (value == 0 && groupOffset != j) {
                                                invalid = true
                                                break
                                            }
                                            value = value * 10 + c.code - '0'.code
                                            // An octet over 255 is rejected, so "256" fails as
                                            // soon as its third digit is read.
                                            if (value > 255) {
                                                invalid = true
                                                break
                                            }
                                            j++
                                        }
                                        if (invalid || j - groupOffset == 0) {
                                            break
                                        }
                                        address[index] = value.toByte()
                                        index++
                                        groupOffset = j
                                    } else {
                                        // The tail is accepted only when the text ran out after
                                        // exactly four octets. Example: "1.2.3" stops at three and
                                        // returns null.
                                        ipv4Valid = index == addressOffset + 4
                                        break
                                    }
                                }
                                if (!ipv4Valid) {
                                    return null
                                }
                                // Four IPv4 bytes replace one group that b already counted, so b
                                // moves on by one more group.
                                b += 2
                                break@outer
                            }
                            return null
                        }
                        i++
                    }
                    groupOffset = i
                }
                // A group is 1 to 4 hex digits read from groupOffset. Example: "12345" is five
                // digits and gives null, and an empty group also gives null.
                i = groupOffset
                var value = 0
                while (i < limit) {
                    val hex = host[i].parseHexDigit()
                    if (hex == -1) {
                        break
                    }
                    value = (value shl 4) + hex
                    i++
                }
                val groupLength = i - groupOffset
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                address[b++] = (value ushr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }
            // A short result without "::" is invalid. Otherwise the bytes written after compress
            // move to the end and the gap is zero-filled. Example: "::1" ends with b=4 and
            // compress=2, so bytes 2 to 3 move to 14 to 15, and bytes 2 to 13 become zero.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                val length = b - compress
                System.arraycopy(address, compress, address, 16 - length, length)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            // For 16 bytes that form an IPv4-mapped address, java.net.InetAddress.getByAddress
            // returns an Inet4Address. toCanonicalHost relies on this when it checks for 4 bytes.
            return InetAddress.getByAddress(address)
        }

        /** Parses the "result" object into an UploadPhoto; an empty UploadPhoto when it is missing. */
        @JvmStatic
        fun parseUploadPhoto(jsonString: String): UploadPhoto? {
            // A missing root or "result" gives a new UploadPhoto instead of null. A present
            // "result" is decoded as a whole by the mapper.
            val root = JsonMapper.fromJson(JsonObject::class.java, jsonString) as JsonObject?
            if (root != null && root.has("result")) {
                return JsonMapper.fromJson(UploadPhoto::class.java, root.getAsJsonObject("result").toString()) as UploadPhoto?
            }
            return UploadPhoto()
        }

        /** Picks the deserializer named by the class discriminator and decodes with it. */
        @JvmStatic
        fun decodePolymorphic(decoder: JsonDecoder, deserializer: DeserializationStrategy<*>): Any? {
            // JsonDecoder.decodeSerializableValue reads the class discriminator of a polymorphic
            // deserializer and decodes with the one it names.
            return decoder.decodeSerializableValue(deserializer)
        }

        /** Parse GetPurchaseStatus response JSON. */
        @JvmStatic
        fun parsePurchaseStatus(jsonString: String): GetPurchaseStatus? {
            // root.get is used instead of getAsJsonObject, so a non-object "result" is still
            // handed to the mapper as its JSON text.
            val root = JsonMapper.fromJson(JsonObject::class.java, jsonString) as JsonObject?
            if (root != null && root.has("result")) {
                return JsonMapper.fromJson(GetPurchaseStatus::class.java, root.get("result").toString()) as GetPurchaseStatus?
            }
            return GetPurchaseStatus()
        }

        /** Parses attribute text like name="value" into a map of trimmed names and values. */
        @JvmStatic
        fun parseAttributes(attributes: String): HashMap<String, String> {
            // Example: id="5" name=" x " gives {id=5, name=x}. Names must be word characters, and
            // values may not contain a double quote.
            val result = HashMap<String, String>()
            val matcher = Pattern.compile("\\w+=\"[^\"]*\"").matcher(attributes)
            while (matcher.find()) {
                // After the quotes are removed, dropLastWhile strips trailing empty parts. So
                // a=\"\" becomes ["a"] and is skipped, and a value containing '=' splits into more
                // than two parts and is also skipped.
                val pair = matcher.group().replace("\"", "").split("=").dropLastWhile { it.isEmpty() }
                if (pair.size == 2) {
                    // A repeated name overwrites the earlier value, because the map keeps only the
                    // last put.
                    result.put(pair[0].trim { it <= ' ' }, pair[1].trim { it <= ' ' })
                }
            }
            return result
        }

        /** Parses the "result" object into GroupCategories. */
        @JvmStatic
        fun parseGroupCategories(jsonString: String): GroupCategories? {
            // Like the other result-unwrapping parsers, this returns an empty GroupCategories
            // instead of null when "result" is missing.
            val root = JsonMapper.fromJson(JsonObject::class.java, jsonString) as JsonObject?
            if (root != null && root.has("result")) {
                return JsonMapper.fromJson(GroupCategories::class.java, root.getAsJsonObject("result").toString()) as GroupCategories?
            }
            return GroupCategories()
        }

        /** Builds { "profile": {...} } with the profile's non-null fields. */
        @JvmStatic
        @Throws(JSONException::class)
        fun profileToJson(profile: MyProfile): JSONObject {
            // Only fields that are set are sent. Strings go through putIfNotNull, booleans through
            // putBooleanIfNotNull, and the nested lists and objects are checked for null before
            // they are written.
            val profileJson = JSONObject()
            putIfNotNull(profileJson, "gender", profile.getGender())
            putIfNotNull(profileJson, "locid", profile.getLocId())
            putIfNotNull(profileJson, "brother", profile.getBrother())
            putIfNotNull(profileJson, "birthplace", profile.getBirthplace())
            putIfNotNull(profileJson, "blood_type", profile.getBloodType())
            putIfNotNull(profileJson, "body_type", profile.getBodyType())
            putIfNotNull(profileJson, "drinking", profile.getDrinking())
            putIfNotNull(profileJson, "education", profile.getEducation())
            putIfNotNull(profileJson, "gender_pref", profile.getGenderPref())
            putIfNotNull(profileJson, "has_kids", profile.getHasKids())
            if (profile.getHeight() != null) {
                profileJson.put("height", profile.getHeight())
            }
            putIfNotNull(profileJson, "holiday", profile.getHoliday())
            putIfNotNull(profileJson, "humor", profile.getHumor())
            putIfNotNull(profileJson, "income", profile.getIncome())
            // Each interest is serialized by PartnerUtils.toJson and then gets its "id" added,
            // mirroring how parseProfileObject reads the id separately.
            val interestList = profile.getInterestList()
            if (interestList != null) {
                val interestArray = JSONArray()
                for (interest in interestList) {
                    val interestJson = PartnerUtils.toJson(interest)
                    if (interest.getId() != null) {
                        interestJson.put("id", interest.getId())
                    }
                    interestArray.put(interestJson)
                }
                profileJson.put("interest_list", interestArray)
            }
            putIfNotNull(profileJson, "living", profile.getLiving())
            if (profile.getMainPhoto() != null) {
                profileJson.put("main_photo", ViewFinder.profilePhotoToJson(profile.getMainPhoto()))
            }
            putIfNotNull(profileJson, "marital_status", profile.getMaritalStatus())
            putIfNotNull(profileJson, "more_kids", profile.getMoreKids())
            if (profile.getMyDesc() != null) {
                profileJson.put("my_desc", PartnerUtils.toJson(profile.getMyDesc()))
            }
            if (profile.getNickName() != null) {
                profileJson.put("nickname", PartnerUtils.toJson(profile.getNickName()))
            }
            putIfNotNull(profileJson, "occupation", profile.getOccupation())
            // Booleans are written with ClassificationFormatter.formatFlag, the inverse of the
            // parseFlag used when the profile was read.
            putBooleanIfNotNull(profileJson, "mail_enable", profile.getMailEnable())
            putBooleanIfNotNull(profileJson, "mail_matching", profile.getMailMatching())
            putBooleanIfNotNull(profileJson, "mail_message", profile.getMailMessage())
            putBooleanIfNotNull(profileJson, "mail_nice", profile.getMailNice())
            putBooleanIfNotNull(profileJson, "mail_post", profile.getMailPost())
            putBooleanIfNotNull(profileJson, "mail_prof_judge", profile.getMailProfJudge())
            putBooleanIfNotNull(profileJson, "mail_promo", profile.getMailPromo())
            putBooleanIfNotNull(profileJson, "mail_summary", profile.getMailSummary())
            putIfNotNull(profileJson, "no_push_start", profile.getNoPushStart())
            putIfNotNull(profileJson, "no_push_end", profile.getNoPushEnd())
            putBooleanIfNotNull(profileJson, "no_push_enable", profile.getNoPushEnable())
            putBooleanIfNotNull(profileJson, "push_matching", profile.getPushMatching())
            putBooleanIfNotNull(profileJson, "push_message", profile.getPushMessage())
            putBooleanIfNotNull(profileJson, "push_nice", profile.getPushNice())
            putBooleanIfNotNull(profileJson, "push_post", profile.getPushPost())
            putBooleanIfNotNull(profileJson, "push_prof_judge", profile.getPushProfJudge())
            putBooleanIfNotNull(profileJson, "push_promo", profile.getPushPromo())
            putBooleanIfNotNull(profileJson, "push_summary", profile.getPushSummary())
            putIfNotNull(profileJson, "limit_nice_per_day", profile.getLimitNicePerDay())
            putIfNotNull(profileJson, "smoking", profile.getSmoking())
            putIfNotNull(profileJson, "social", profile.getSocial())
            putIfNotNull(profileJson, "meet_plan", profile.getMeetPlan())
            putIfNotNull(profileJson, "housework", profile.getHousework())
            putIfNotNull(profileJson, "house_moving", profile.getHouseMoving())
            putIfNotNull(profileJson, "expense", profile.getExpense())
            putIfNotNull(profileJson, "language", profile.getLanguage())
            val subPhotos = profile.getSubPhotos()
            if (subPhotos != null) {
                val photosArray = JSONArray()
                for (photo in subPhotos) {
                    photosArray.put(ViewFinder.profilePhotoToJson(photo))
                }
                profileJson.put("sub_photos", photosArray)
            }
            putIfNotNull(profileJson, "wed_commitment", profile.getWedCommitment())
            putBooleanIfNotNull(profileJson, "leave_footprint", profile.getLeaveFootprint())
            // jp_pers_birthday is written here but is not among the keys parseMyProfile reads.
            putIfNotNull(profileJson, "jp_pers_birthday", profile.getJpPersBirthday())
            val root = JSONObject()
            root.put("profile", profileJson)
            return root
        }

        /** Parse the JSON response into a Relation object (reads fields from "result"). */
        @JvmStatic
        fun parseRelation(json: JSONObject): Relation {
            // A response without "result" gives an empty Relation. Each entry of "pids" becomes a
            // Pid with its optional profile, appeal messages, groups and photo-request timestamps.
            val relation = Relation()
            if (!json.has("result")) {
                return relation
            }
            val result = json.getJSONObject("result")
            if (result.has("pids")) {
                val pidsArray = result.getJSONArray("pids")
                val pids = ArrayList<Pid>()
                for (i in 0 until pidsArray.length()) {
                    val pidJson = pidsArray.getJSONObject(i)
                    val pid = Pid()
                    if (pidJson.has("ppid")) {
                        pid.setPpid(pidJson.getString("ppid"))
                    }
                    // The profile is guarded by isNull because getJSONObject throws JSONException
                    // on a JSON null, and it is parsed by parseProfileObject.
                    if (pidJson.has("profile") && !pidJson.isNull("profile")) {
                        pid.setProfile(parseProfileObject(pidJson.getJSONObject("profile")))
                    }
                    if (pidJson.has("time")) {
                        pid.setTime(pidJson.getString("time"))
                    }
                    if (pidJson.has("nice_status")) {
                        pid.setNiceStatus(pidJson.getString("nice_status"))
                    }
                    if (pidJson.has("fav_status")) {
                        pid.setFavStatus(pidJson.getString("fav_status"))
                    }
                    if (pidJson.has("message")) {
                        pid.setMessage(pidJson.getString("message"))
                    }
                    // look_message entries become AppealMessage objects and are stored through
                    // setAppealComments, with detail and time each optional.
                    if (pidJson.has("look_message")) {
                        val messagesArray = pidJson.getJSONArray("look_message")
                        val messages = ArrayList<AppealMessage>()
                        for (j in 0 until messagesArray.length()) {
                            val msgJson = messagesArray.getJSONObject(j)
                            val appealMessage = AppealMessage()
                            if (msgJson.has("detail")) {
                                appealMessage.setDetail(msgJson.getString("detail"))
                            }
                            if (msgJson.has("time")) {
                                appealMessage.setTime(msgJson.getString("time"))
                            }
                            messages.add(appealMessage)
                        }
                        pid.setAppealComments(messages)
                    }
                    // Groups are parsed inline here, including their optional layout and tags.
                    // parseTag handles each tag.
                    if (pidJson.has("groups")) {
                        val groupsArray = pidJson.getJSONArray("groups")
                        val groups = ArrayList<Group>()
                        for (j in 0 until groupsArray.length()) {
                            val groupJson = groupsArray.getJSONObject(j)
                            val group = Group()
                            if (groupJson.has("id")) {
                                group.setId(groupJson.getString("id"))
                            }
                            if (groupJson.has("category_id")) {
                                group.setCategoryId(groupJson.getString("category_id"))
                            }
                            if (groupJson.has("category_name")) {
                                group.setCategoryName(groupJson.getString("category_name"))
                            }
                            if (groupJson.has("category_icon_name")) {
                                group.setCategoryIconName(groupJson.getString("category_icon_name"))
                            }
                            if (groupJson.has("category_icon_class")) {
                                group.setCategoryIconClass(groupJson.getString("category_icon_class"))
                            }
                            if (groupJson.has("name")) {
                                group.setName(groupJson.getString("name"))
                            }
                            if (groupJson.has("image_url")) {
                                group.setImageUrl(groupJson.getString("image_url"))
                            }
                            if (groupJson.has("count")) {
                                group.setCount(groupJson.getInt("count"))
                            }
                            if (groupJson.has("target_count")) {
                                group.setTargetCount(groupJson.getInt("target_count"))
                            }
                            if (groupJson.has("official")) {
                                group.setOfficial(ClassificationFormatter.parseFlag(groupJson.getString("official")))
                            }
                            // Every layout key is optional. A JSON null layout leaves the group
                            // without a layout instead of throwing.
                            if (groupJson.has("layout") && !groupJson.isNull("layout")) {
                                val layoutJson = groupJson.getJSONObject("layout")
                                val layout = Layout()
                                if (layoutJson.has("banner")) {
                                    layout.setBanner(layoutJson.getString("banner"))
                                }
                                if (layoutJson.has("banner_sp")) {
                                    layout.setBannerSp(layoutJson.getString("banner_sp"))
                                }
                                if (layoutJson.has("background")) {
                                    layout.setBackground(layoutJson.getString("background"))
                                }
                                if (layoutJson.has("background_color")) {
                                    layout.setBackgroundColor(layoutJson.getString("background_color"))
                                }
                                if (layoutJson.has("category_text_color")) {
                                    layout.setCategoryTextColor(layoutJson.getString("category_text_color"))
                                }
                                if (layoutJson.has("category_bg_color")) {
                                    layout.setCategoryBgColor(layoutJson.getString("category_bg_color"))
                                }
                                if (layoutJson.has("category_icon_name")) {
                                    layout.setCategoryIconName(layoutJson.getString("category_icon_name"))
                                }
                                if (layoutJson.has("category_icon_class")) {
                                    layout.setCategoryIconClass(layoutJson.getString("category_icon_class"))
                                }
                                if (layoutJson.has("title_text_color")) {
                                    layout.setTitleTextColor(layoutJson.getString("title_text_color"))
                                }
                                if (layoutJson.has("button_text_color")) {
                                    layout.setButtonTextColor(layoutJson.getString("button_text_color"))
                                }
                                if (layoutJson.has("button_bg_color")) {
                                    layout.setButtonBgColor(layoutJson.getString("button_bg_color"))
                                }
                                group.setLayout(layout)
                            }
                            if (groupJson.has("start_time")) {
                                group.setStartTime(groupJson.getString("start_time"))
                            }
                            if (groupJson.has("end_time")) {
                                group.setEndTime(groupJson.getString("end_time"))
                            }
                            if (groupJson.has("is_join")) {
                                group.setJoin(ClassificationFormatter.parseFlag(groupJson.getString("is_join")))
                            }
                            if (groupJson.has("tags")) {
                                val tagsArray = groupJson.getJSONArray("tags")
                                val tags = ArrayList<Tag>()
                                for (k in 0 until tagsArray.length()) {
                                    tags.add(parseTag(tagsArray.getJSONObject(k)))
                                }
                                group.setTags(tags)
                            }
                            groups.add(group)
                        }
                        pid.setGroups(groups)
                    }
                    // Unlike the other optional objects, "main" and "sub" here must hold a
                    // created_at string when present, or getString throws JSONException.
                    if (pidJson.has("judgedphrequest") && !pidJson.isNull("judgedphrequest")) {
                        val judgedJson = pidJson.getJSONObject("judgedphrequest")
                        if (judgedJson.has("main")) {
                            pid.setPhRequestMainCreatedAt(judgedJson.getJSONObject("main").getString("created_at"))
                        }
                        if (judgedJson.has("sub")) {
                            pid.setPhRequestSubCreatedAt(judgedJson.getJSONObject("sub").getString("created_at"))
                        }
                    }
                    pids.add(pid)
                }
                relation.setPids(pids)
            }
            // The paging counts are optional and read as ints, so each must be numeric when
            // present.
            if (result.has("total_results")) {
                relation.setTotalResults(result.getInt("total_results"))
            }
            if (result.has("items_per_page")) {
                relation.setItemsPerPage(result.getInt("items_per_page"))
            }
            if (result.has("start_index")) {
                relation.setStartIndex(result.getInt("start_index"))
            }
            if (result.has("nice_num")) {
                relation.setNiceNum(result.getInt("nice_num"))
            }
            return relation
        }

        /** Creates { "profile": {...nicetome filter fields...} } JSON. */
        @JvmStatic
        @Throws(JSONException::class)
        fun nicetomeFilterToJson(profile: MyProfile): JSONObject {
            val profileJson = JSONObject()
            // All three keys are put unconditionally. This differs from profileToJson, which skips
            // unset fields.
            profileJson.put("r_min_age_nicetome_filter", profile.getRMinAgeNiceToMeFilter())
            profileJson.put("r_max_age_nicetome_filter", profile.getRMaxAgeNiceToMeFilter())
            profileJson.put("r_locid_nicetome_filter", profile.getRLocIdNiceToMeFilter())
            val root = JSONObject()
            root.put("profile", profileJson)
            return root
        }

        /** Parse SearchPosts response (reads "result" object). */
        @JvmStatic
        fun parseSearchPosts(json: JSONObject): SearchPosts {
            // A response without "result" gives an empty SearchPosts. Otherwise the posts are
            // parsed with parsePost, and items_per_page and items_last_id are copied when present.
            val searchPosts = SearchPosts()
            if (!json.has("result")) {
                return searchPosts
            }
            val result = json.getJSONObject("result")
            if (result.has("posts")) {
                val postsArray = result.getJSONArray("posts")
                val posts = ArrayList<Post>()
                for (i in 0 until postsArray.length()) {
                    posts.add(parsePost(postsArray.getJSONObject(i)))
                }
                searchPosts.setPosts(posts)
            }
            if (result.has("items_per_page")) {
                searchPosts.setItemsPerPage(result.getInt("items_per_page"))
            }
            if (result.has("items_last_id")) {
                searchPosts.setItemsLastId(result.getString("items_last_id"))
            }
            return searchPosts
        }

        /** Serializes a Post into JSON object { "post": { ... } }. */
        @JvmStatic
        @Throws(JSONException::class)
        fun postToJson(post: Post): JSONObject {
            // Only post_type, body, image_path, tags, article_id and group_id are sent. Each tag
            // is reduced to its id and name.
            val postJson = JSONObject()
            postJson.put("post_type", post.getPostType())
            postJson.put("body", post.getBody())
            postJson.put("image_path", post.getImagePath())
            val tags = post.getTags()
            if (tags != null) {
                val tagArray = JSONArray()
                for (tag in tags) {
                    val tagJson = JSONObject()
                    tagJson.put("id", tag.getId())
                    tagJson.put("name", tag.getName())
                    tagArray.put(tagJson)
                }
                postJson.put("tags", tagArray)
            }
            postJson.put("article_id", post.getArticleId())
            postJson.put("group_id", post.getGroupId())
            val root = JSONObject()
            root.put("post", postJson)
            return root
        }

        /** Parses a Tags response; Tags with an empty list when "result" is missing. */
        @JvmStatic
        fun parseTags(jsonString: String): Tags? {
            // The default carries an empty tag list, not null, so callers can iterate the result
            // without a null check when "result" is missing.
            val tags = Tags()
            tags.setTags(ArrayList<Tag>())
            val root = JsonMapper.fromJson(JsonObject::class.java, jsonString) as JsonObject?
            if (root != null && root.has("result")) {
                return JsonMapper.fromJson(Tags::class.java, root.getAsJsonObject("result").toString()) as Tags?
            }
            return tags
        }

        /** Returns the two values in ascending order when the second is positive and smaller. */
        @JvmStatic
        fun orderedPair(query: Int, dbIndex: Int): Pair<Int, Int> {
            // Swapping happens only when dbIndex is positive and smaller than query. Example: (5,
            // 3) gives (3, 5), while (5, 0) and (2, 7) come back unchanged.
            var qIndex = query
            var dbIdx = dbIndex
            if (dbIdx > 0 && qIndex > dbIdx) {
                val tmp = dbIdx
                dbIdx = qIndex
                qIndex = tmp
            }
            return Pair(qIndex, dbIdx)
        }

        /** Parse UsedTags response string (reads "result" object). */
        @JvmStatic
        fun parseUsedTags(jsonString: String): UsedTags? {
            // Same fallback as parseTags: an empty tag list when the root or "result" is missing.
            val usedTags = UsedTags()
            usedTags.setTags(ArrayList<Tag>())
            val root = JsonMapper.fromJson(JsonObject::class.java, jsonString) as JsonObject?
            return if (root != null && root.has("result")) {
                JsonMapper.fromJson(UsedTags::class.java, root.getAsJsonObject("result").toString()) as UsedTags?
            } else {
                usedTags
            }
        }

        /** Creates { "profile": {...search condition fields...} } JSON. */
        @JvmStatic
        @Throws(JSONException::class)
        fun conditionToJson(profile: MyProfile): JSONObject {
            // Every condition key is written even when unset. Boolean filters go through
            // formatFlag. profileToMap sends the same condition but leaves out unset values.
            val profileJson = JSONObject()
            profileJson.put("r_min_age", profile.getRMinAge())
            profileJson.put("r_max_age", profile.getRMaxAge())
            profileJson.put("r_min_height", profile.getRMinHeight())
            profileJson.put("r_max_height", profile.getRMaxHeight())
            profileJson.put("r_locid", profile.getRLocId())
            profileJson.put("r_occupation", profile.getROccupation())
            profileJson.put("r_min_income", profile.getRMinIncome())
            profileJson.put("r_max_income", profile.getRMaxIncome())
            profileJson.put("r_education", profile.getREducation())
            profileJson.put("r_living", profile.getRLiving())
            profileJson.put("r_body_type", profile.getRBodyType())
            profileJson.put("r_holiday", profile.getRHoliday())
            profileJson.put("r_drinking", profile.getRDrinking())
            profileJson.put("r_smoking", profile.getRSmoking())
            profileJson.put("r_meet_plan", profile.getRMeetPlan())
            profileJson.put("r_wed_commitment", profile.getRWedCommitment())
            profileJson.put("r_marital_status", profile.getRMaritalStatus())
            profileJson.put("r_has_kids", profile.getRHasKids())
            profileJson.put("r_birthplace", profile.getRBirthplace())
            profileJson.put("query", profile.getQuery())
            profileJson.put("r_has_photo", ClassificationFormatter.formatFlag(profile.getRHasPhoto()))
            profileJson.put("r_has_desc", ClassificationFormatter.formatFlag(profile.getRHasDesc()))
            profileJson.put("r_sms_auth", ClassificationFormatter.formatFlag(profile.getRSmsAuth()))
            profileJson.put("r_latest_regist", ClassificationFormatter.formatFlag(profile.getRLatestRegist()))
            profileJson.put("r_burst", ClassificationFormatter.formatFlag(profile.getRBurst()))
            profileJson.put("r_reply_well", ClassificationFormatter.formatFlag(profile.getRReplyWell()))
            profileJson.put("r_common_group", ClassificationFormatter.formatFlag(profile.getRCommonGroup()))
            profileJson.put("r_max_activity", profile.getRMaxActivity())
            profileJson.put("sort", profile.getSort())
            val root = JSONObject()
            root.put("profile", profileJson)
            return root
        }

        /** Return true if method is neither GET nor HEAD. */
        @JvmStatic
        fun isWriteMethod(method: String): Boolean {
            // The comparison is case-sensitive. Example: "POST" and "get" both return true, "GET"
            // and "HEAD" return false.
            return method != "GET" && method != "HEAD"
        }

        /** Converts the search condition of a profile into query parameters; null fields are left out. */
        @JvmStatic
        fun profileToMap(profile: MyProfile): HashMap<String, Any?> {
            // The gender keys are crossed over: r_gender takes the profile's gender preference and
            // r_gender_pref takes its gender. Age and height bounds of 0 are left out, and the
            // other bounds are sent as decimal strings. Example: rMinAge 25 becomes "25", and
            // rMaxAge 0 is omitted.
            val map = HashMap<String, Any?>()
            if (profile.getGenderPref() != null) {
                map["r_gender"] = profile.getGenderPref()
            }
            if (profile.getGender() != null) {
                map["r_gender_pref"] = profile.getGender()
            }
            if (profile.getRMinAge() != 0) {
                map["r_min_age"] = profile.getRMinAge().toString()
            }
            if (profile.getRMaxAge() != 0) {
                map["r_max_age"] = profile.getRMaxAge().toString()
            }
            if (profile.getRMinHeight() != 0) {
                map["r_min_height"] = profile.getRMinHeight().toString()
            }
            if (profile.getRMaxHeight() != 0) {
                map["r_max_height"] = profile.getRMaxHeight().toString()
            }
            if (profile.getRLocId() != null) {
                map["r_locid"] = profile.getRLocId()
            }
            if (profile.getROccupation() != null) {
                map["r_occupation"] = profile.getROccupation()
            }
            if (profile.getRMinIncome() != null) {
                map["r_min_income"] = profile.getRMinIncome()
            }
            if (profile.getRMaxIncome() != null) {
                map["r_max_income"] = profile.getRMaxIncome()
            }
            if (profile.getREducation() != null) {
                map["r_education"] = profile.getREducation()
            }
            if (profile.getRLiving() != null) {
                map["r_living"] = profile.getRLiving()
            }
            if (profile.getRBodyType() != null) {
                map["r_body_type"] = profile.getRBodyType()
            }
            if (profile.getRHoliday() != null) {
                map["r_holiday"] = profile.getRHoliday()
            }
            if (profile.getRDrinking() != null) {
                map["r_drinking"] = profile.getRDrinking()
            }
            if (profile.getRSmoking() != null) {
                map["r_smoking"] = profile.getRSmoking()
            }
            if (profile.getRMeetPlan() != null) {
                map["r_meet_plan"] = profile.getRMeetPlan()
            }
            if (profile.getRWedCommitment() != null) {
                map["r_wed_commitment"] = profile.getRWedCommitment()
            }
            if (profile.getRMaritalStatus() != null) {
                map["r_marital_status"] = profile.getRMaritalStatus()
            }
            if (profile.getRHasKids() != null) {
                map["r_has_kids"] = profile.getRHasKids()
            }
            if (profile.getRBirthplace() != null) {
                map["r_birthplace"] = profile.getRBirthplace()
            }
            if (profile.getQuery() != null) {
                map["query"] = profile.getQuery()
            }
            if (profile.getRHasPhoto() != null) {
                map["r_has_photo"] = ClassificationFormatter.formatFlag(profile.getRHasPhoto())
            }
            if (profile.getRHasDesc() != null) {
                map["r_has_desc"] = ClassificationFormatter.formatFlag(profile.getRHasDesc())
            }
            if (profile.getRSmsAuth() != null) {
                map["r_sms_auth"] = ClassificationFormatter.formatFlag(profile.getRSmsAuth())
            }
            if (profile.getRLatestRegist() != null) {
                map["r_latest_regist"] = ClassificationFormatter.formatFlag(profile.getRLatestRegist())
            }
            if (profile.getRBurst() != null) {
                map["r_burst"] = ClassificationFormatter.formatFlag(profile.getRBurst())
            }
            if (profile.getRReplyWell() != null) {
                map["r_reply_well"] = ClassificationFormatter.formatFlag(profile.getRReplyWell())
            }
            if (profile.getRCommonGroup() != null) {
                map["r_common_group"] = ClassificationFormatter.formatFlag(profile.getRCommonGroup())
            }
            if (profile.getRMaxActivity() != null) {
                map["r_max_activity"] = profile.getRMaxActivity()
            }
            if (profile.getSort() != null) {
                map["sort"] = profile.getSort()
            }
            return map
        }

        /** Plays the animators together, preceded by an idle animator lasting as long as the longest one. */
        @JvmStatic
        fun playAnimatorsTogether(animatorSet: AnimatorSet, animatorList: ArrayList<Animator>) {
            // Example: animators of (300 ms, delay 100) and (200 ms, delay 0) give maxEnd 400. A
            // do-nothing ValueAnimator of 400 ms is then inserted at index 0 of the caller's list,
            // which this method changes, so the set runs at least as long as its latest-ending
            // member.
            val listSize = animatorList.size
            var maxEnd = 0L
            for (i in 0 until listSize) {
                val animator = animatorList.get(i)
                val startDelay = animator.startDelay
                maxEnd = Math.max(maxEnd, animator.duration + startDelay)
            }
            val startTime: Animator = ValueAnimator.ofInt(0, 0)
            startTime.duration = maxEnd
            animatorList.add(0, startTime)
            animatorSet.playTogether(animatorList)
        }

        /** Builds { "profile": { timeline filter fields } } JSON. */
        @JvmStatic
        @Throws(JSONException::class)
        fun timelineFilterToJson(profile: MyProfile): JSONObject {
            // As with nicetomeFilterToJson, the three keys are put unconditionally, under the same
            // names parseMyProfile reads.
            val profileJson = JSONObject()
            profileJson.put("r_min_age_timeline_filter", profile.getRMinAgeTimelineFilter())
            profileJson.put("r_max_age_timeline_filter", profile.getRMaxAgeTimelineFilter())
            profileJson.put("r_locid_timeline_filter", profile.getRLocIdTimelineFilter())
            val root = JSONObject()
            root.put("profile", profileJson)
            return root
        }

        /** Puts key/value pair into JSONObject only when value != null. */
        @JvmStatic
        fun putIfNotNull(json: JSONObject, key: String, value: String?) {
            if (value != null) {
                json.put(key, value)
            }
        }

        /** Formats an age label. */
        @JvmStatic
        fun formatAge(age: Int): String {
            // Uses the same resource as the age labels of buildAgeOptions and as the equal-ends
            // case of formatRange.
            return PartnerUtils.getFormattedString(2131820978, age)
        }

        /** Puts boolean value as classification string if Boolean != null. */
        @JvmStatic
        fun putBooleanIfNotNull(json: JSONObject, key: String, value: Boolean?) {
            if (value != null) {
                json.put(key, ClassificationFormatter.formatFlag(value))
            }
        }

        /** Formats a min/max age range label. */
        @JvmStatic
        fun formatRange(min: Int, max: Int): String {
            // With defaults 17 and 99: (17, 99) gives the shared no-preference label, (20, 99) the
            // from-only form of 20, (17, 40) the to-only form of 40, (30, 30) the single-age form,
            // and (25, 35) the range form.
            return formatPairLabel(min, max, 17, 99, 2131820978, 2131820979, 2131820981, 2131820980)
        }

        /** Expires the login cookies (Y, T, SSL, YLF, _n), then flushes. */
        @JvmStatic
        fun clearLoginCookies(context: Context?) {
            // Each expireCookie call also makes sure a CookieSyncManager exists. A single flush at
            // the end persists all five expirations.
            val manager = CookieManager.getInstance()
            expireCookie(context, manager, "Y")
            expireCookie(context, manager, "T")
            expireCookie(context, manager, "SSL")
            expireCookie(context, manager, "YLF")
            expireCookie(context, manager, "_n")
            flushCookies()
        }

        /** Occupation classification for a gender code: "2" -> male list, "1" -> female list, else null. */
        @JvmStatic
        fun occupationName(code: String?): ClassificationName? {
            // Example: "2" gives occupation_m, "1" gives occupation_f, and null or any other code
            // gives null.
            return selectByFlag(code, ClassificationName.occupation_m, ClassificationName.occupation_f, null) as ClassificationName?
        }

        /** Fill all elements in [a] between indices [from, to) with null. */
        @JvmStatic
        fun fillNull(from: Int, to: Int, a: Array<Any?>) {
            // When from >= to nothing happens. Indexes outside the array throw
            // ArrayIndexOutOfBoundsException at the first bad write.
            var i = from
            while (i < to) {
                a[i] = null
                i++
            }
        }

        /** Collects the permissions that are not granted. */
        @JvmStatic
        fun filterUngrantedPermissions(context: Context?, permissions: List<String>): ArrayList<String> {
            // 0 is PackageManager.PERMISSION_GRANTED. The input order is kept. The non-null
            // assertion on context fails only when the list has at least one entry.
            val out = ArrayList<String>()
            for (perm in permissions) {
                if (ContextCompat.checkSelfPermission(context!!, perm) == 0) {
                    continue
                }
                out.add(perm)
            }
            return out
        }

        /** Enables cookies, including third-party cookies, for the WebView. */
        @JvmStatic
        fun enableCookies(webView: WebView?) {
            // CookieManager is process-wide, so accepting cookies applies to every WebView. The
            // third-party setting is applied to the given webView only.
            val manager = CookieManager.getInstance()
            manager.setAcceptCookie(true)
            manager.setAcceptThirdPartyCookies(webView, true)
        }

        /** Find the entry in [list] equal (ignoring case) to [value], or null if none. */
        @JvmStatic
        fun findIgnoreCase(value: String?, list: ArrayList<String?>?): String? {
            // The list's own entry is returned, keeping its casing, and the first match wins. Null
            // entries never match.
            if (list != null && value != null) {
                for (listItem in list) {
                    if (value.equals(listItem, ignoreCase = true)) {
                        return listItem
                    }
                }
            }
            return null
        }

        /** Writes an expired cookie for key [name]. */
        @JvmStatic
        fun expireCookie(context: Context?, cookieManager: CookieManager, name: String) {
            // An expiry in the past makes the cookie store drop the cookie. The domain attribute
            // is the same one setCookies adds, so the write targets the cookie stored there.
            val cookie = "$name=;domain=.portal.example;expires=1 Jan 1970 00:00:00 GMT;"
            // CookieSyncManager.getInstance throws IllegalStateException until createInstance has
            // run. With a null context it stays uncreated, and the cookie is still written.
            try {
                CookieSyncManager.getInstance()
            } catch (ise: IllegalStateException) {
                if (context != null) {
                    CookieSyncManager.createInstance(context)
                }
            }
            cookieManager.setCookie("https://portal.example", cookie)
        }

        /** Maps "2" to "1" and "1" to "2"; anything else to "". */
        @JvmStatic
        fun swapFlag(code: String?): String {
            // Example: "2" gives "1", "1" gives "2", and null or "0" gives "".
            if (isTwoFlag(code)) {
                return "1"
            }
            if (isOne(code)) {
                return "2"
            }
            return ""
        }

        /** Stores for each reward whether it has been acquired. */
        @JvmStatic
        fun saveRewardStates(rewards: List<Reward>, pid: String?) {
            // The key has the shape RewardPrefs.key("is_acquired", id, pid), the same shape
            // shouldShowBadge reads for R011. Status "1" stores true and anything else stores
            // false. apply() queues each write asynchronously.
            for (reward in rewards) {
                val code = reward.getId()
                val acquired = "1" == reward.getStatus()
                RewardPrefs.prefs.edit().putBoolean(RewardPrefs.key("is_acquired", code, pid), acquired).apply()
            }
        }

        /** Returns the shared instance, creating it on first use. */
        @JvmStatic
        fun getInstance(): AppUtils {
            // Later calls return the cached instance. It is kept in the public field instance, so
            // any caller that resets that field to null causes a new instance on the next call.
            if (instance == null) {
                instance = AppUtils()
            }
            return instance!!
        }

        /** Returns an immutable set holding only [element]. */
        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> {
            return Collections.singleton(element)
        }

        /** Index of the last element of [list]. */
        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // An empty list gives -1.
            return list.size - 1
        }

        /** Returns a set of [elements], or the empty set when there are none. */
        @JvmStatic
        fun setOfElements(vararg elements: Any?): Set<Any?> {
            // Duplicates collapse, so setOfElements("a", "a") has one element. No arguments gives
            // the shared empty set.
            return if (elements.size > 0) elements.toSet() else emptySet()
        }

        /** Returns "1" when granted, "2" when a rationale should be shown, otherwise "0". */
        @JvmStatic
        fun permissionState(activity: BaseActivity, permission: String): String {
            // A granted permission wins over the rationale check, and both failing gives "0".
            // Example: a permission denied once, so that the platform asks for a rationale, gives
            // "2".
            if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
                return "1"
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return "2"
            }
            return "0"
        }

        /** Stores the cookies, adding the portal domain where missing, then flushes. */
        @JvmStatic
        fun setCookies(context: Context?, cookies: List<String>?) {
            // A null or empty list does nothing, including no flush. Example: "a=1" is stored as
            // "a=1;domain=" followed by the portal domain. A cookie that already names that domain
            // is stored unchanged.
            if (cookies != null && cookies.size != 0) {
                val cookieManager = CookieManager.getInstance()
                for (cookie in cookies) {
                    var domainCookie = cookie
                    if (!domainCookie.contains("domain=.portal.example")) {
                        domainCookie = domainCookie + ";domain=.portal.example"
                    }
                    try {
                        CookieSyncManager.getInstance()
                    } catch (ise: IllegalStateException) {
                        if (context != null) {
                            CookieSyncManager.createInstance(context)
                        }
                    }
                    cookieManager.setCookie("https://portal.example", domainCookie)
                }
                flushCookies()
            }
        }

        /** Formats [num] into [strLimitOver], capped at 99. */
        @JvmStatic
        fun formatCountLimit(num: Int, strLimitOver: Int): String {
            // The count is first formatted alone and then inserted into strLimitOver. Example: 150
            // uses the over-limit resource with 99, and 42 uses the plain resource with 42.
            return PartnerUtils.getFormattedString(strLimitOver, if (99 < num) PartnerUtils.getFormattedString(2131820994, Integer.valueOf(99)) else PartnerUtils.getFormattedString(2131820995, Integer.valueOf(num)))
        }

        /** Compares two simple types structurally, argument by argument. */
        @JvmStatic
        fun equalTypes(context: TypeSystemContext, a: RigidTypeMarker, b: RigidTypeMarker): Boolean {
            // The comparison is delegated to the kotlin-reflect strict equality checker with the
            // given type-system context.
            return AbstractStrictEqualityTypeChecker.INSTANCE.strictEqualTypes(context, a, b)
        }

        /** Formats a range label, with separate labels when one or both ends are at their defaults. */
        @JvmStatic
        fun formatPairLabel(from: Int, to: Int, fromDefault: Int, toDefault: Int,
                            sameRes: Int, fromOnlyRes: Int, toOnlyRes: Int, rangeRes: Int): String {
            // The order of the checks decides overlapping cases. Example with defaults 17 and 99:
            // (17, 17) gives the to-only form of 17, because the from-default test comes before
            // the from == to test.
            if (from == fromDefault && to == toDefault) {
                return PartnerUtils.getStringRes(2131820824)
            }
            if (to == toDefault) {
                return PartnerUtils.getFormattedString(fromOnlyRes, from)
            }
            if (from == fromDefault) {
                return PartnerUtils.getFormattedString(toOnlyRes, to)
            }
            if (from == to) {
                return PartnerUtils.getFormattedString(sameRes, from)
            }
            return PartnerUtils.getFormattedString(rangeRes, from, to)
        }

        /** Compares two types; flexible types are compared by both bounds. */
        @JvmStatic
        fun areArgumentsEqual(context: TypeSystemContext, a: KotlinTypeMarker, b: KotlinTypeMarker): Boolean {
            return AbstractStrictEqualityTypeChecker.INSTANCE.strictEqualTypes(context, a, b)
        }

        /** "2" -> [firstPick], "1" -> [secondPick], otherwise [defaultValue]. */
        @JvmStatic
        fun selectByFlag(code: String?, firstPick: Any?, secondPick: Any?, defaultValue: String?): Any? {
            // "2" gives firstPick and "1" gives secondPick. Null and every other string fall
            // through to defaultValue.
            if (isTwoFlag(code)) {
                return firstPick
            }
            if (isOne(code)) {
                return secondPick
            }
            return defaultValue
        }

        /** Flushes pending cookie writes. */
        @JvmStatic
        fun flushCookies() {
            // Writes cookies held in memory to persistent storage, so they survive a process
            // restart.
            CookieManager.getInstance().flush()
        }

        /** Returns the scope stored on the view model, creating and storing one when absent. */
        @JvmStatic
        fun getViewModelScope(viewModel: ViewModel): CoroutineScope {
            // The scope is tied to the ViewModel and is cancelled when the ViewModel is cleared,
            // so work launched in it stops at that point.
            return viewModel.viewModelScope
        }

        /** Removes [prefix] and the following '.' from [name] when [prefix] is one of its parent packages. */
        @JvmStatic
        fun dropPackagePrefix(name: FqName, prefix: FqName): FqName {
            // Example: name a.b.c with prefix a.b gives c, and a.b with a.b gives ROOT. a.bc with
            // a.b is not a child and comes back unchanged, as does any name when the prefix is
            // ROOT.
            var result = name
            val isChild: Boolean
            if (name != prefix && !prefix.isRoot()) {
                val nameText = name.asString()
                val prefixText = prefix.asString()
                isChild = nameText.startsWith(prefixText) && nameText[prefixText.length] == '.'
            } else {
                isChild = true
            }
            if (isChild && !prefix.isRoot()) {
                if (name == prefix) {
                    result = FqName.ROOT
                } else {
                    result = FqName(name.asString().substring(prefix.asString().length + 1))
                }
            }
            return result
        }

        /** Reads the cookie string of the portal. */
        @JvmStatic
        fun getLoginCookie(context: Context?): String? {
            // Returns the cookie header string for the portal, which is null when no cookie is
            // stored.
            val cookieManager = CookieManager.getInstance()
            try {
                CookieSyncManager.getInstance()
            } catch (ise: IllegalStateException) {
                if (context != null) {
                    CookieSyncManager.createInstance(context)
                }
            }
            return cookieManager.getCookie("https://portal.example")
        }

        /** Throws the index overflow error. */
        @JvmStatic
        fun throwIndexOverflow() {
            // Always throws and never returns normally.
            throw ArithmeticException("Index overflow has happened.")
        }

        /** Check whether a non-empty "_n" session cookie exists. */
        @JvmStatic
        fun hasSessionCookie(context: Context?): Boolean {
            // Example: "Y=abc; _n=xyz" returns true. "_n=" is false because its value is blank,
            // and "_nx=1" is false because the name must equal "_n" after trimming.
            val rawCookie = getLoginCookie(context)
            if (!isBlank(rawCookie)) {
                val cookies = Pattern.compile("[; ]+").split(rawCookie!!)
                // Segments without '=' keep their [null, null] slot, and the isBlank checks below
                // skip them.
                val cookiePairs = Array(cookies.size) { arrayOfNulls<String>(2) }
                var i = 0
                for (segment in cookies) {
                    if (segment.contains("=")) {
                        val parts: List<String?> = segment.split("=", limit = 2)
                        cookiePairs[i] = parts.toTypedArray()
                    }
                    i++
                }
                for (pair in cookiePairs) {
                    if (!isBlank(pair[0]) && !isBlank(pair[1]) && pair[0]!!.trim { it <= ' ' } == "_n") {
                        return true
                    }
                }
            }
            return false
        }

        /** Throws for the fields present in [mask] but missing in [seen1]. */
        @JvmStatic
        fun throwMissingFields(seen1: Int, mask: Int, descriptor: SerialDescriptor) {
            // Each set bit i of missing names element i of the descriptor. Example: seen1 0b101
            // with mask 0b111 gives missing 0b010, so only element 1 is reported. The method
            // throws even when the list is empty.
            val fields = ArrayList<String>()
            var missing = seen1.inv() and mask
            for (i in 0 until 32) {
                if ((missing and 1) != 0) {
                    fields.add(descriptor.getElementName(i))
                }
                missing = missing ushr 1
            }
            throw MissingFieldException(fields, descriptor.serialName)
        }

        /** Returns the intercepted resumable, computing and caching it on first use. */
        @JvmStatic
        fun <T> intercepted(continuation: Continuation<T>): Continuation<T> {
            // The returned continuation dispatches through the ContinuationInterceptor of the
            // continuation's context, for example a coroutine dispatcher.
            return continuation.intercepted()
        }

        /** Copies the collection into a new array; tolerates the collection changing size while iterating. */
        @JvmStatic
        fun toArrayCollection(collection: Collection<*>): Array<Any?> {
            // The array is sized from collection.size but filled from the iterator, so it grows or
            // is trimmed if the iteration yields a different count. An empty collection gives the
            // shared EMPTY_ARRAY.
            val size = collection.size
            var result: Array<Any?> = EMPTY_ARRAY
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Growth is about 1.5 times. Example: next 4 gives (4*3+1) ushr 1 = 6.
                            // On overflow the size is capped at 2147483645, and OutOfMemoryError
                            // is thrown when even that is reached.
                            var newSize = next * 3 + 1 ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // A collection that yielded fewer elements than it reported is trimmed
                            // to the count actually read.
                            result = Arrays.copyOf(result, next)
                            return result
                        }
                        i = next
                    }
                }
            }
            return result
        }

        /** Return true when code is "0". */
        @JvmStatic
        fun isZero(code: String?): Boolean {
            // Null and any other string give false.
            return "0" == code
        }

        /** Copies the collection into [preferred] when it fits, else into a new array of the same component type. */
        @JvmStatic
        fun toTypedArrayCollection(collection: Collection<*>, preferred: Array<Any?>): Array<Any?> {
            // When the elements fit in preferred and leave room, the slot after the last element
            // is set to null, marking the end for callers. Growing past preferred's length
            // switches to a new array, and preferred is no longer the result.
            val size = collection.size
            var i = 0
            if (size == 0) {
                if (preferred.size > 0) {
                    preferred[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= preferred.size) {
                        preferred
                    } else {
                        // The new array has preferred's runtime component type, so, for example, a
                        // String array stays a String array.
                        java.lang.reflect.Array.newInstance(preferred.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = next * 3 + 1 ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            if (result === preferred) {
                                preferred[next] = null
                                return preferred
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                if (preferred.size > 0) {
                    preferred[0] = null
                }
            }
            return preferred
        }

        /** True when an age verification is present and its status is "1" (0 is unverified, 2 pending). */
        @JvmStatic
        fun isVerified(verify: AgeVerify?): Boolean {
            return verify != null && isOne(verify.ageVeriState)
        }

        /** True when an age verification is present and its status is "0". */
        @JvmStatic
        fun isNotVerified(verify: AgeVerify?): Boolean {
            return verify != null && isZero(verify.ageVeriState)
        }

        /** Canonical form of a host: compressed IPv6 text, IPv4 text, or lower-case ASCII name; null when invalid. */
        @JvmStatic
        fun toCanonicalHost(host: String): String? {
            // Any ':' sends the host through parseIpv6Address, with or without surrounding
            // brackets, and an invalid address gives null.
            if (host.contains(":")) {
                val address = (if (host.startsWith("[") && host.endsWith("]")) {
                    parseIpv6Address(1, host.length - 1, host)
                } else {
                    parseIpv6Address(0, host.length, host)
                }) ?: return null
                val bytes = address.address
                if (bytes.size == 16) {
                    // This loop finds the longest run of zero groups, stepping two bytes per
                    // group.
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < bytes.size) {
                        var runEnd = i
                        while (runEnd < 16 && bytes[runEnd].toInt() == 0 && bytes[runEnd + 1].toInt() == 0) {
                            runEnd += 2
                        }
                        val runLength = runEnd - i
                        // Only runs of at least two groups are compressed, and a strictly longer
                        // later run is needed to replace an earlier one, so ties go to the first
                        // run. Example: 1:0:0:2:0:0:0:3 compresses the second run to give
                        // 1:0:0:2::3.
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = i
                            longestRunLength = runLength
                        }
                        i = runEnd + 2
                    }
                    // Byte 58 is ':'. Groups are printed in lower-case hex without leading zeros.
                    // A run that reaches the end gets a second ':', so an all-zero address prints
                    // "::".
                    val buffer = Buffer()
                    i = 0
                    while (i < bytes.size) {
                        if (i == longestRunOffset) {
                            buffer.writeByte(58)
                            i += longestRunLength
                            if (i == 16) {
                                buffer.writeByte(58)
                            }
                            continue
                        }
                        if (i > 0) {
                            buffer.writeByte(58)
                        }
                        buffer.writeHexadecimalUnsignedLong((((bytes[i].toInt() and 0xff) shl 8) or (bytes[i + 1].toInt() and 0xff)).toLong())
                        i += 2
                    }
                    return buffer.readString(buffer.size, Charsets.UTF_8)
                }
                if (bytes.size != 4) {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
                return address.hostAddress
            }
            try {
                // IDN.toASCII turns Unicode labels into punycode and throws
                // IllegalArgumentException for labels it rejects, which the catch below turns into
                // null. The ASCII result is then lower-cased.
                val asciiHost = IDN.toASCII(host).lowercase(Locale.US)
                if (asciiHost.length == 0) {
                    return null
                }
                var invalid = false
                for (c in asciiHost) {
                    // Control characters, DEL and above, and the listed URL delimiters are
                    // rejected. Example: "a b" fails on the space.
                    if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                        invalid = true
                        break
                    }
                }
                if (invalid) {
                    return null
                }
                return asciiHost
            } catch (_: IllegalArgumentException) {
            }
            return null
        }

        /** True when completion is at least 100 and the R011 reward is not yet acquired. */
        @JvmStatic
        fun shouldShowBadge(profile: MyProfile): Boolean {
            // The rate must be at least 100, and the R011 flag written by saveRewardStates must be
            // false or absent for this profile's pid.
            var show = false
            if (profile.getCompletionRate() >= 100) {
                val key = RewardPrefs.key("is_acquired", "R011", profile.getPid())
                if (!RewardPrefs.prefs.getBoolean(key, false)) {
                    show = true
                }
            }
            return show
        }

        /** True when [flags] is not empty and none of its entries is set. */
        @JvmStatic
        fun hasNoSelection(fields: Array<String>, flags: IntArray): Boolean {
            // An empty flags array gives false. Otherwise the result is true only when every flag
            // is 0. fields must be at least as long as flags, or indexing it throws. Example: [0,
            // 0] gives true and [0, 1] gives false.
            if (flags.size <= 0) return false
            val list = ArrayList<String>()
            for (i in flags.indices) {
                if (flags[i] != 0) {
                    list.add(fields[i])
                }
            }
            return list.isEmpty()
        }

        /** Builds the JVM descriptor string of a type. */
        @JvmStatic
        fun toDescriptor(type: JvmType): String {
            // Inverse of fromDescriptor. Example: Array(Primitive(INT)) gives "[I", and
            // Object("java/lang/String") gives "Ljava/lang/String;".
            val result: String
            if (type is JvmType.Array) {
                result = "[" + toDescriptor(type.elementType)
            } else if (type is JvmType.Primitive) {
                val primitive = type.jvmPrimitiveType
                result = primitive?.desc ?: "V"
            } else {
                if (type !is JvmType.Object) {
                    throw NoWhenBranchMatchedException()
                }
                result = CodeUtils.appendSuffix(StringBuilder("L"), type.internalName, ';')
            }
            return result
        }

        /** Check whether [string] is null, empty, or trimmed-empty. */
        @JvmStatic
        fun isBlank(string: String?): Boolean {
            // Any character up to ' ', including tabs and newlines, counts as blank.
            return TextUtils.isEmpty(string) || string!!.trim { it <= ' ' }.length == 0
        }

        /** True when the photo is present and has a URL. */
        @JvmStatic
        fun hasPhotoUrl(profilePhoto: ProfilePhoto?): Boolean {
            // Null, an empty URL and a missing photo all give false, as judged by
            // PartnerUtils.isNullOrEmpty.
            return profilePhoto != null && !PartnerUtils.isNullOrEmpty(profilePhoto.getUrl())
        }

        /** Reads a JSON file from private storage ("private") or assets ("assets"); null on any failure. */
        @Synchronized
        @JvmStatic
        fun readJsonFile(context: Context, filePath: String, fileType: String): JSONObject? {
            // Lines are joined without separators, which JSON parsing tolerates. Any other
            // fileType returns null before a stream is opened. An I/O error or malformed JSON also
            // gives null. readJsonFile and writeJsonFile are @Synchronized members of the same
            // companion, so they do not overlap.
            val textBuilder = StringBuilder()
            var inputStream: InputStream? = null
            var reader: BufferedReader? = null
            try {
                inputStream = when (fileType) {
                    "private" -> context.openFileInput(filePath)
                    "assets" -> context.assets.open(filePath)
                    else -> return null
                }
                reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                while (true) {
                    val line = reader.readLine() ?: break
                    textBuilder.append(line)
                }
            } catch (e: IOException) {
                return null
            } finally {
                try {
                    // The reader is closed before the stream it wraps. A failure while closing is
                    // ignored and does not change the result.
                    reader?.close()
                    inputStream?.close()
                } catch (ignore: IOException) {
                }
            }
            return try {
                JSONObject(textBuilder.toString())
            } catch (e: JSONException) {
                null
            }
        }

        /** Check whether the code is "1". */
        @JvmStatic
        fun isOne(s: String?): Boolean {
            // Shared by swapFlag, selectByFlag and isVerified as the test for code "1".
            return "1" == s
        }

        /** Writes a non-empty [jsonObject] to first-launch.json in private storage; write errors are ignored. */
        @Synchronized
        @JvmStatic
        fun writeJsonFile(context: Context, jsonObject: JSONObject) {
            // An empty object writes nothing, so an existing file stays. Otherwise MODE_PRIVATE
            // replaces the file's contents.
            if (jsonObject.length() == 0) return
            var writer: PrintWriter? = null
            var fileOutput: FileOutputStream? = null
            try {
                fileOutput = context.openFileOutput("first-launch.json", Context.MODE_PRIVATE)
                writer = PrintWriter(OutputStreamWriter(fileOutput, "UTF-8"))
                writer.append(jsonObject.toString())
            } catch (ignore: IOException) {
            } finally {
                try {
                    // Closing the PrintWriter flushes the text to the stream. I/O and security
                    // errors on close are ignored, so a failed write goes unreported.
                    writer?.close()
                    fileOutput?.close()
                } catch (ignore: IOException) {
                } catch (ignore: SecurityException) {
                }
            }
        }

        /** Check whether the code is "2". */
        @JvmStatic
        fun isValueTwo(code: String?): Boolean {
            return "2" == code
        }

        /** Adds click targets for each post: profile, photo, each tag, like and menu. */
        @JvmStatic
        fun writePostRecords(targets: PageBase, posts: List<Post>) {
            // Positions are 1-based. Each post adds, in order, a profile target, a photo target,
            // one target per tag with its own 1-based pos2, then like and menu targets. Example: a
            // first post with two tags adds six targets at position "1".
            var i = 0
            while (i < posts.size) {
                val post = posts[i]
                i++
                val position = i.toString()
                val profileTarget = ClickTarget("post", "prf", position)
                profileTarget.addParam("postid", post.getId())
                profileTarget.addParam("ppid", post.getPid())
                targets.addTarget(profileTarget)
                val photoTarget = ClickTarget("post", "post_photo", position)
                photoTarget.addParam("postid", post.getId())
                targets.addTarget(photoTarget)
                var tagIndex = 0
                while (tagIndex < post.getTags().size) {
                    val tagTarget = ClickTarget("post", "post_tag", position)
                    val next = tagIndex + 1
                    tagTarget.addParam("pos2", next.toString())
                    tagTarget.addParam("tagid", (post.getTags()[tagIndex] as Tag).getId())
                    tagTarget.addParam("postid", post.getId())
                    targets.addTarget(tagTarget)
                    tagIndex = next
                }
                val likeTarget = ClickTarget("post", "post_like", position)
                likeTarget.addParam("postid", post.getId())
                targets.addTarget(likeTarget)
                val menuTarget = ClickTarget("post", "post_menu", position)
                menuTarget.addParam("postid", post.getId())
                targets.addTarget(menuTarget)
            }
        }

        /** Check whether the code is "2". */
        @JvmStatic
        fun isTwoFlag(s: String?): Boolean {
            return "2" == s
        }

        /** Returns a new array of [capacity] nulls. */
        @JvmStatic
        fun newObjectArray(capacity: Int): Array<Any?> {
            // A negative capacity throws IllegalArgumentException with the given message, and zero
            // gives an empty array.
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        /** True when the reward result is "ok". */
        @JvmStatic
        fun isRewardOk(reward: Reward?): Boolean {
            // A null reward or any result other than exactly "ok" gives false.
            if (reward == null) {
                return false
            }
            return "ok" == reward.getResult()
        }

        /** Creates the subscription for the configured kind; null when the config is incomplete or the kind unknown. */
        @JvmStatic
        fun createDatabase(context: Context?, config: LogSettings?): SubscriptionBase? {
            if (context == null) {
                return null
            }
            if (config == null) {
                return null
            }
            // Zero environment, miniMode or maxResults, or a null prodId or target, gives null
            // instead of a partly configured object.
            val width = config.environment
            if (width == 0) {
                return null
            }
            val height = config.miniMode
            if (height == 0) {
                return null
            }
            if (config.prodId == null) {
                return null
            }
            if (config.target == null) {
                return null
            }
            val interval = config.maxResults
            if (interval == 0) {
                return null
            }
            // Ordinal 0 builds AuthSubscription, 1 NoAuthSubscription and 2 OtherAuthSubscription;
            // any other ordinal gives null. appId is copied only for ordinals 1 and 2.
            val kind = EventType.ordinalOf(config.authType)
            val db: SubscriptionBase
            if (kind != 0) {
                if (kind != 1) {
                    if (kind != 2) {
                        return null
                    }
                    db = OtherAuthSubscription(context)
                } else {
                    db = NoAuthSubscription(context)
                }
                db.appId = config.appId
            } else {
                db = AuthSubscription(context)
            }
            LogLevel.log()
            db.productId = config.prodId
            db.target = config.target
            // initUrls runs right after environment is set and again right after miniMode is set.
            db.environment = width
            db.initUrls()
            db.miniMode = height
            db.initUrls()
            // maxResults is set only after both initUrls calls, and the product id and target are
            // already set before the first call.
            db.maxResults = interval
            LogLevel.log()
            return db
        }

        /** True when the first signing certificate of [packageName] has the expected SHA-256 fingerprint. */
        @JvmStatic
        fun hasTrustedSignature(context: Context, packageName: String): Boolean {
            // Only the first signing certificate is checked. Each byte of its SHA-256 digest is
            // printed as two upper-case hex digits and compared with the fixed fingerprint. A
            // missing package or digest algorithm gives false.
            val pm = context.packageManager
            try {
                val info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!![0].toByteArray()
                val shaResult = MessageDigest.getInstance("SHA-256").digest(info)
                val buffer = StringBuilder()
                for (b in shaResult) {
                    buffer.append(String.format("%02X", b))
                }
                val signature = buffer.toString()
                return "C0D9FE65AE0C2D761DA830418CF3B68F6D23C349D912BCABA9C2B1174D99CF04" == signature
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            } catch (ignore: NoSuchAlgorithmException) {
                return false
            }
        }

        /** Builds a Bundle from key/value pairs, choosing the put method by the value's type. */
        @JvmStatic
        fun toBundle(vararg pairs: kotlin.Pair<*, *>): Bundle {
            // Branch order matters. Bundle is matched before Parcelable, CharSequence before
            // Parcelable, and arrays before Serializable, because arrays are Serializable.
            // Example: arrayOf("a") goes to putStringArray, while an Array<Int> goes to
            // putSerializable whole. A null value is stored as a null String, and a non-String key
            // throws ClassCastException.
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first as String
                val value = pair.second
                when (value) {
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        val componentType = value.javaClass.componentType!!
                        @Suppress("UNCHECKED_CAST")
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else if (Serializable::class.java.isAssignableFrom(componentType)) {
                            bundle.putSerializable(key, value as Serializable)
                        } else {
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> BundleCompat.putBinder(bundle, key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        /** Returns an immutable list holding only [element]. */
        @JvmStatic
        fun singletonList2(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        /** Throws IllegalArgumentException if [pureExpression] is false. */
        @JvmStatic
        fun check(pureExpression: Boolean) {
            // Throws with no message, so the caller's stack trace is the only clue to which check
            // failed.
            if (!pureExpression) throw IllegalArgumentException()
        }

        /** Closes the closeable; with a [cause], a failure while closing is added to it instead of thrown. */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?, cause: Throwable?) {
            // Without a cause, a close failure propagates to the caller. With a cause, the failure
            // is attached to it as a suppressed exception, so the original error is the one
            // reported.
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeError: Throwable) {
                        cause.addSuppressed(closeError)
                    }
                }
            }
        }

        /** Returns the elements as a list backed by the array, or the empty list. */
        @JvmStatic
        fun listOf(vararg elements: Any?): List<Any?> {
            // The non-empty result is backed by the vararg array: its size is fixed and setting an
            // element writes through to that array.
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        /** Return a list containing element when it is not null. */
        @JvmStatic
        fun listOfNullable(element: Any?): List<Any?> {
            // A null element gives the empty list, so the result never contains null.
            return if (element != null) singletonList2(element) else emptyList()
        }

        /** Compares two nullable values; null sorts first. */
        @JvmStatic
        fun compareNullable(`this`: Comparable<Any?>?, other: Comparable<Any?>?): Int {
            // The same instance, or both null, gives 0. Null sorts before any value, and otherwise
            // the receiver's compareTo decides.
            if (`this` === other) {
                return 0
            }
            if (`this` == null) {
                return -1
            }
            if (other == null) {
                return 1
            }
            return `this`.compareTo(other)
        }
    }

    /** Creates the object type for a JVM internal name. */
    fun createObjectType(internalName: String): JvmType.Object {
        // internalName uses '/' separators, as in "java/lang/Class", with no leading 'L' or
        // trailing ';'. toDescriptor adds those.
        return JvmType.Object(internalName)
    }

    /** Maps a primitive kind, by its ordinal, to its JVM primitive type. */
    fun createPrimitiveType(kind: PrimitiveType): JvmType.Primitive {
        val result: JvmType.Primitive
        // The mapping depends on the declaration order of PrimitiveType, so reordering its
        // constants changes the result. Ordinals above 7 throw NoWhenBranchMatchedException.
        when (kind.ordinal) {
            0 -> result = JvmType.Primitive(JvmPrimitiveType.BOOLEAN)
            1 -> result = JvmType.Primitive(JvmPrimitiveType.CHAR)
            2 -> result = JvmType.Primitive(JvmPrimitiveType.BYTE)
            3 -> result = JvmType.Primitive(JvmPrimitiveType.SHORT)
            4 -> result = JvmType.Primitive(JvmPrimitiveType.INT)
            5 -> result = JvmType.Primitive(JvmPrimitiveType.FLOAT)
            6 -> result = JvmType.Primitive(JvmPrimitiveType.LONG)
            7 -> result = JvmType.Primitive(JvmPrimitiveType.DOUBLE)
            else -> throw NoWhenBranchMatchedException()
        }
        return result
    }

    /**
     * A second dialog is not shown while the fragment under the tag is an AvailableAreaFragment
     * with a showing dialog. Otherwise a new fragment gets config in its arguments, under the key
     * the fragment reads, and is shown under the same tag. toBundle picks the put method from the
     * config's runtime type.
     */
    override fun showAlert(fragmentManager: FragmentManager, config: AvailableAreaCheckConfiguration.AlertConfig) {
        val fragment: Fragment? = fragmentManager.findFragmentByTag("jp.co.weltalin.android.yrequiredcondition.AvailableArea.dialog")
        if (fragment is AvailableAreaFragment) {
            val dialog: Dialog? = fragment.dialog
            if (if (dialog != null) dialog.isShowing else false) {
                return
            }
        }
        val areaFragment = AvailableAreaFragment()
        areaFragment.arguments = toBundle(kotlin.Pair("yrequiredcondition_available_area", config))
        areaFragment.show(fragmentManager, "jp.co.weltalin.android.yrequiredcondition.AvailableArea.dialog")
    }

    /** The object type of java.lang.Class. */
    fun javaLangClassType(): JvmType.Object {
        // Built from the internal name, so toDescriptor gives "Ljava/lang/Class;".
        return JvmType.Object("java/lang/Class")
    }

    /**
     * Only an AvailableAreaFragment found under the tag whose dialog is showing is dismissed. A
     * missing fragment or a hidden dialog is left alone.
     */
    override fun dismissAlert(fragmentManager: FragmentManager) {
        val fragment: Fragment? = fragmentManager.findFragmentByTag("jp.co.weltalin.android.yrequiredcondition.AvailableArea.dialog")
        if (fragment is AvailableAreaFragment) {
            val dialogFragment: DialogFragment = fragment
            val dialog: Dialog? = dialogFragment.dialog
            if (if (dialog != null) dialog.isShowing else false) {
                dialogFragment.dismiss()
            }
        }
    }

    /** Descriptor string of a JVM type given as Any. */
    fun descriptorOf(type: Any): String {
        // A value that is not a JvmType throws ClassCastException before toDescriptor runs.
        return toDescriptor(type as JvmType)
    }

    /**
     * Each call returns a new empty TreeSet with natural ordering, so elements Gson adds to it
     * must be mutually Comparable.
     */
    override fun construct(): Any {
        return TreeSet<Any?>()
    }
}
