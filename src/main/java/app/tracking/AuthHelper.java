/*
 * Groups static helpers with one class that also serves as several callbacks. verifyIdToken checks
 * an ID token's signature against a public key chosen by its kid header, then checks issuer,
 * audience, nonce, expiry and age against the fetched server time. verifyAndMatch adds a hash
 * check of the access token and reports every failure as false. Other helpers walk Kotlin type
 * hierarchies, pick a random future time, and configure text views and link spans. The instance
 * methods answer an error reporter, an image load callback and a map constructor. Instances come
 * from getInstance, which also creates the shared TrackerRegistry, or from getDefault.
 */
package app.tracking;

import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.core.widget.AutoSizeableTextView;

import app.image.LoadCallback;
import app.oidc.PublicKeyFetcher;
import app.photo.ResourceUtils;
import app.ui.link.LinkSpan;
import auth.idtoken.IdToken;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;
import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oidc.PublicKeysException;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.internal.ObjectConstructor;

import kotlin.ranges.LongRange;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

public final class AuthHelper implements ErrorReporter, LoadCallback, ObjectConstructor<Object> {

  /**
   * Shared across calls and overwritten by each verifyIdToken run with the key fetcher's time. The
   * expiry and age checks compare against it.
   */
  public static long serverTime = 0L;

  public static AuthHelper instance = null;
  public static AuthHelper defaultInstance = null;
  /**
   * Assigned only by the first getInstance call.
   */
  public static TrackerRegistry keyStore = null;

  public static long refreshTime;
  public static GetPurchaseStatus purchaseStatus;

  public static final AuthHelper INSTANCE = new AuthHelper();

  /**
   * Lazily creates an instance separate from getInstance's. Unlike getInstance, this accessor is
   * not synchronized.
   */
  public static AuthHelper getDefault() {
    if (defaultInstance == null) {
      defaultInstance = new AuthHelper();
    }
    return defaultInstance;
  }

  /**
   * Only the first call creates the instance and TrackerRegistry, and later calls ignore their
   * application argument.
   */
  public static synchronized AuthHelper getInstance(Application application) {
    if (instance == null) {
      instance = new AuthHelper();
      keyStore = new TrackerRegistry(application);
    }
    return instance;
  }

  // Random time, in seconds, between 8 and 12 hours from now.
  public static long pickRandomFutureTime() {
    long currentUTC = System.currentTimeMillis() / 1000;
    long startRange = currentUTC + (3600 * 8);
    long endRange = currentUTC + (3600 * 12);
    // LongRange is inclusive, so the list holds 14401 candidate seconds, from 28800 through 43200
    // past now. Shuffling and taking the first gives a uniform pick.
    List candidates = CollectionsKt.toList(new LongRange(startRange, endRange));

    Collections.shuffle(candidates);
    return ((Number) CollectionsKt.first(candidates)).longValue();
  }

  public static boolean verifyAndMatch(String mToken, String clientId, String nonce, String mAccessToken) {
    try {
      // A token that does not split into three parts throws IdTokenException, and the catch below
      // turns that into false.
      if (!verifyIdToken(clientId, nonce, mToken)) {
        return false;
      }
      IdToken idTokenObj = new IdToken(mToken);
      if (mAccessToken != null) {
        // startsWith rather than equals: encodeToString with URL_SAFE alone keeps padding and a
        // trailing line break, so the encoded digest can be longer than cHash.
        if (!digestTruncated(mAccessToken).startsWith(idTokenObj.cHash)) {
          return false;
        }
      }
    } catch (IdTokenException e) {
      return false;
    }
    return true;
  }

  public static boolean verifyIdToken(String clientId, String nonce, String idToken)
      throws IdTokenException {
    // split drops trailing empty strings, so a token ending in a dot yields fewer than three parts
    // and is rejected.
    String[] splitIdTokens = idToken.split("\\.", 0);

    if (splitIdTokens.length != 3)
      throw new IdTokenException("Invalid ID Token.", "");

    boolean verified = false;
    String jwtToSign = splitIdTokens[0] + "." + splitIdTokens[1];
    byte[] bSignature = Base64.decode(splitIdTokens[2], Base64.URL_SAFE);
    String jwsAlg;

    try {
      String strJsonHeader = new String(Base64.decode(splitIdTokens[0], Base64.URL_SAFE));
      JSONObject jsonHeader = new JSONObject(strJsonHeader);
      // The header's kid value, or an empty string when it is absent, selects the public key.
      jwsAlg = jsonHeader.optString("kid");

    } catch (JSONException ex) {
      return false;
    }

    try {
      PublicKey publicKey;
      PublicKeyFetcher keyFetcher = new PublicKeyFetcher();
      // The key set is fetched on every call, and its time replaces the shared serverTime.
      keyFetcher.fetchPublicKeys();
      serverTime = keyFetcher.fetchTime;
      publicKey = keyFetcher.findPublicKey(jwsAlg);
      if (publicKey == null) {
        return false;
      }
      Signature verifySign = Signature.getInstance("SHA256withRSA");
      verifySign.initVerify(publicKey);
      verifySign.update(jwtToSign.getBytes());
      verified = verifySign.verify(bSignature);
    } catch (ApiClientException |
             PublicKeysException | NoSuchAlgorithmException |
             SignatureException | InvalidKeyException ex) {
      // Any fetch or signature exception leaves verified false, which ends in false below.
      ex.getMessage();
    }

    if (!verified)
      return false;

    // Decode IdToken and check "iss", "aud", "nonce", "exp", "iat" are valid or not.
    boolean isValid = false;
    IdToken idTokenObj = new IdToken(idToken);
    String iss = idTokenObj.issuer;
    String aud = idTokenObj.audience;
    String tokenNonce = idTokenObj.nonce;
    // Issuer must equal a fixed string, audience must equal clientId and the token nonce must
    // equal the given nonce. clientId and nonce are dereferenced, so they must be non-null.
    if (iss.equals("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2") && clientId.equals(aud) && nonce.equals(tokenNonce)) {
      long exp = idTokenObj.expiresAt;
      long iat = idTokenObj.issuedAt;
      // exp must not be before serverTime, and iat may be at most 600 behind it. Example: with
      // serverTime 1000, iat 400 passes and iat 399 fails.
      if (exp >= serverTime) {
        if ((serverTime - iat) <= 600) {
          isValid = true;
        }
      }
    }
    return isValid;
  }

  /**
   * Hashes the string's platform-default bytes, keeps the first half of the digest (16 of 32 bytes
   * for SHA-256) and encodes it as URL-safe Base64. A missing algorithm is rethrown as
   * IdTokenException.
   */
  public static String digestTruncated(String rawString) throws IdTokenException {
    try {
      MessageDigest digester = MessageDigest.getInstance("SHA256");
      digester.update(rawString.getBytes());
      byte[] buffer = digester.digest();
      byte[] truncatedBuffer = new byte[buffer.length / 2];
      System.arraycopy(buffer, 0, truncatedBuffer, 0, buffer.length / 2);
      return Base64.encodeToString(truncatedBuffer, Base64.URL_SAFE);
    } catch (NoSuchAlgorithmException e) {
      throw new IdTokenException("Failed to verification.", e.getMessage());
    }
  }

  // Walks the supertypes of the type breadth-first and reports whether any of them is not nullable.
  public static boolean hasNotNullableSupertype(TypeCheckerState state, SimpleTypeMarker type, TypeCheckerState.SupertypesPolicy supertypesPolicy) {
    TypeSystemContext typeContext = state.getTypeSystemContext();
    // A start type that is itself a non-nullable class type or definitely not null answers true at
    // once, without touching the state.
    if (!(typeContext.isClassType(type) && !typeContext.isMarkedNullable(type) || typeContext.isDefinitelyNotNullType(type))) {
      // After initialize, both returns call clear; only the too-many-supertypes throw leaves
      // without it.
      state.initialize();
      ArrayDeque<RigidTypeMarker> deque = state.getSupertypesDeque();
      Set<RigidTypeMarker> visited = state.getSupertypesSet();
      // push adds at the head, supertypes are added at the tail and pop takes the head, so nodes
      // are handled first-in first-out.
      deque.push(type);
      while (!deque.isEmpty()) {
        // More than 1000 visited types raises IllegalStateException, listing them.
        if (visited.size() > 1000) {
          throw new IllegalStateException(new StringBuilder("Too many supertypes for type: ").append(type)
              .append(". Supertypes = ").append(CollectionsKt.joinToString(visited, ", ", "", "", -1, "...", null)).toString());
        }
        RigidTypeMarker current = deque.pop();
        // Types already visited are skipped, so cycles in the hierarchy terminate.
        if (!visited.add(current)) {
          continue;
        }
        TypeCheckerState.SupertypesPolicy policy;
        // A nullable node never expands.
        if (typeContext.isMarkedNullable(current)) {
          policy = TypeCheckerState.SupertypesPolicy.None.INSTANCE;
        } else {
          policy = supertypesPolicy;
        }
        if (Intrinsics.areEqual(policy, TypeCheckerState.SupertypesPolicy.None.INSTANCE)) {
          policy = null;
        }
        // A node whose policy resolves to None contributes no supertypes.
        if (policy == null) {
          continue;
        }
        for (KotlinTypeMarker supertype : typeContext.supertypes(typeContext.typeConstructor(current))) {
          RigidTypeMarker next = policy.transformType(state, supertype);
          // Stops at the first supertype that passes the same non-null test used for the start
          // type.
          if (typeContext.isClassType(next) && !typeContext.isMarkedNullable(next) || typeContext.isDefinitelyNotNullType(next)) {
            state.clear();
            return true;
          }
          deque.add(next);
        }
      }
      state.clear();
      return false;
    }
    return true;
  }

  /**
   * Checks run in a fixed order. Nothing is accepted even before nullability is tested, a nullable
   * type is rejected, and a stub type is accepted only when the state lets stubs equal anything.
   * Otherwise the type constructors must match.
   */
  public static boolean isApplicableEndNode(TypeCheckerState state, SimpleTypeMarker type, TypeConstructorMarker constructor) {
    TypeSystemContext typeContext = state.getTypeSystemContext();
    if (typeContext.isNothing(type)) {
      return true;
    }
    if (typeContext.isMarkedNullable(type)) {
      return false;
    }
    if (state.isStubTypeEqualsToAnything() && typeContext.isStubType(type)) {
      return true;
    }
    return typeContext.areEqualTypeConstructors(typeContext.typeConstructor(type), constructor);
  }

  public static final void applyAutoSizeText(TextView view) {
    // Minimum height, minimum and maximum text size and step all come from resources. The final 0
    // passed to the autosize call is the unit TypedValue.COMPLEX_UNIT_PX.
    view.setMinHeight(ResourceUtils.dpToPx((int) PartnerUtils.getDimenRes(2131165612)));
    int minTextSize = (int) PartnerUtils.getDimenRes(2131165373);
    int maxTextSize = (int) PartnerUtils.getDimenRes(2131165372);
    int granularity = PartnerApplication.instance.getResources().getInteger(2131361824);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The new LinearLayout params replace whatever
    // the view had.
    view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    // Below API 27, only AutoSizeableTextView views get uniform autosizing. Other views keep fixed
    // text sizes.
    if (Build.VERSION.SDK_INT >= 27) {
      view.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, granularity, 0);
    } else if (view instanceof AutoSizeableTextView) {
      ((AutoSizeableTextView) view).setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, granularity, 0);
    }
  }

  public static final void linkifySpan(SpannableString string, String target, Function1 onClick) {
    // Only the first case-sensitive match is linked, and a missing target leaves the string
    // unchanged. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not linked.
    int start = StringsKt.indexOf(string, target, 0, false);
    if (start == -1) {
      return;
    }
    string.setSpan(new LinkSpan(onClick), start, target.length() + start, 33);
  }

  /**
   * Hides the view when loading failed.
   */
  @Override
  public void onLoadFailed(View view) {
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  @Override
  public void reportCannotInferVisibility(CallableMemberDescriptor descriptor) {
    // Neither reporter callback recovers; both throw IllegalStateException.
    throw new IllegalStateException(Intrinsics.stringPlus("Cannot infer visibility for ", descriptor));
  }

  @Override
  public void reportIncompleteHierarchy(ClassDescriptor classDescriptor, List<String> missingSupertypes) {
    throw new IllegalStateException("Incomplete hierarchy for class " + classDescriptor.getName() + ", unresolved classes " + missingSupertypes);
  }

  @Override
  public void onResourceReady(ImageView view, String filePath, Object drawable) {
    // The instanceof test also filters out a null view. drawable is cast to Drawable without a
    // check.
    if (view instanceof ImageView) {
      view.setImageDrawable((Drawable) drawable);
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public Object construct() {
    // Every call returns a new, empty ConcurrentHashMap.
    return new ConcurrentHashMap();
  }
}
