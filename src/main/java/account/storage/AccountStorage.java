/*
 * Keeps sign-in data for each account (access and refresh tokens, ID token, user info) and some
 * shared values (current account, nonce, login state) in SharedPreferences, encrypting each value
 * with one symmetric key held in memory. getSecretKey loads that key once per instance, either
 * unwrapping it through a CryptoProvider or undoing a bitwise inversion, and generates and stores
 * a new key when none is usable. Account ids given by callers are mapped to random UUIDs through
 * an encrypted account map in global prefs, and getAccountPrefs resolves that mapping before each
 * per-account read or write. migrate runs the migration steps in order from the stored
 * migration_version, and each step writes a higher version so the next one can run.
 */
package account.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.activity.p_2;

import app.crypto2.CipherHelper;
import app.crypto2.CipherHelper.EncryptedPair;
import app.crypto3.CryptoManager;
import app.crypto3.CryptoProvider;
import app.tracking.AppUtils;

import auth.idtoken.IdToken;
import auth.yconnect.AccessToken;

import collection.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import javax.crypto.BadPaddingException;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.data.cipher.AesCrypto;
import jp.co.weltalin.yconnect.data.storage.AccountKeyMap;
import jp.co.weltalin.yconnect.data.storage.FidoLogList;
import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;

import app.classification.JsonMapper;

import logging.ErrorLogger;

import prefs.AccountPrefs;
import prefs.GlobalPrefs;
import prefs.PreferenceStore;

import text.KeyUtil;

public final class AccountStorage {
    /**
     * Created once by getInstance. The constructor is public, so other instances can still exist,
     * and each of those has its own cached prefs and key.
     */
    public static AccountStorage instance;

    /**
     * Filled lazily by getGlobalPrefs. storeSecretKey reads this field directly, so getGlobalPrefs
     * must have run before it is called.
     */
    public GlobalPrefs globalPrefs;

    /**
     * Fixed at 1 by the constructor. getAccountId evicts one entry whenever the map grows past
     * this size, so only one caller id keeps a mapping.
     */
    public final int maxAccounts;

    /**
     * The key behind every encrypt and decrypt call here. It stays null until getSecretKey fills
     * it or migrateLegacyAccount assigns the legacy key.
     */
    public byte[] secretKey;

    public AccountStorage() {
        maxAccounts = 1;
        secretKey = null;
    }

    /*
     * Get an instance of this class.
     */
    public static synchronized AccountStorage getInstance() {
        // The whole method is synchronized on the class, so two threads cannot both see null and
        // build separate instances.
        if (instance == null) {
            instance = new AccountStorage();
        }
        return instance;
    }

    /**
     * Read accountMap from global prefs.
     *
     * @param globalPrefs GlobalPrefs
     * @param secretKey   secret key
     * @return accountMap
     */
    public static String readAccountMap(GlobalPrefs globalPrefs, byte[] secretKey) {
        // This is the same stored entry that readAccountList reads. getAccountId and migrateToV6
        // write a JSON map into it, and migrateToV2 and migrateToV4 write comma-separated text
        // into it.
        String encryptedAccountMap = globalPrefs.getRawString("87ba11ff889428d4ac285e8d1d74b1a8505e3ca96186fe8e8b864043e0357de0");
        if (TextUtils.isEmpty(encryptedAccountMap)) return null;

        String accountMap = null;
        try {
            // No separate IV entry is read, unlike readLegacyAccountList, so the stored string
            // alone is passed. A padding failure gives null, the same result as an absent entry,
            // and other exceptions propagate.
            accountMap = CipherHelper.decryptPrefixedIv(encryptedAccountMap, secretKey);
        } catch (BadPaddingException e) {
            // skip.
        }
        return accountMap;
    }

    /**
     * Reads the same entry as readAccountMap but splits the plain text on commas. For example,
     * "alice,bob" becomes [alice, bob]. It returns null when the entry is absent, fails to
     * decrypt, or decrypts to an empty string.
     */
    public static ArrayList<String> readAccountList(GlobalPrefs globalPrefs, byte[] secretKey) {
        String encryptedAccountList = globalPrefs.getRawString("87ba11ff889428d4ac285e8d1d74b1a8505e3ca96186fe8e8b864043e0357de0"); // same key
        if (TextUtils.isEmpty(encryptedAccountList)) return null;

        String _accountList = null;
        try {
            _accountList = CipherHelper.decryptPrefixedIv(encryptedAccountList, secretKey);
        } catch (BadPaddingException e) {
            return null;
        }
        if (TextUtils.isEmpty(_accountList)) return null;

        // String.split drops trailing empty strings, so "a,b," yields [a, b], while "a,,b" keeps
        // an empty middle element.
        String[] accountList = _accountList.split(",");
        final ArrayList<String> accountIdList = new ArrayList<>(accountList.length);
        Collections.addAll(accountIdList, accountList);
        return accountIdList;
    }

    /**
     * Reads the oldest list layout, where the ciphertext and its IV sit under two separate keys.
     * Both entries must be non-empty, or the method returns null before it tries to decrypt.
     */
    public static ArrayList<String> readLegacyAccountList(GlobalPrefs globalPrefs,
                                                          byte[] secretKey) {
        String encryptedAccountList =
                globalPrefs.getRawString("c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0");
        if (TextUtils.isEmpty(encryptedAccountList)) return null;
        String accountListIv =
                globalPrefs.getRawString("94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06");
        if (TextUtils.isEmpty(accountListIv)) return null;

        String _accountList = null;
        try {
            _accountList = CipherHelper.decrypt(secretKey, encryptedAccountList, accountListIv);
        } catch (BadPaddingException e) {
            return null;
        }
        if (TextUtils.isEmpty(_accountList)) return null;

        String[] accountList = _accountList.split(",");
        final ArrayList<String> accountIdList = new ArrayList<>(accountList.length);
        Collections.addAll(accountIdList, accountList);
        return accountIdList;
    }

    /**
     * For each account in the legacy list, the six values stored as ciphertext-and-IV pairs are
     * decrypted and written again under single keys, and then the old pairs are removed. The same
     * is then done for the three pairs in global prefs, including the account list, which ends up
     * under the key that readAccountList and readAccountMap read.
     */
    public void migrateToV2(final Context context) {
        final GlobalPrefs globalPrefs = getGlobalPrefs(context);
        byte[] secretKey = getSecretKey(context);

        final ArrayList<String> accountList = readLegacyAccountList(globalPrefs, secretKey);
        if (accountList != null) {
            for (String _accountId : accountList) {
                // The id is lower-cased to match the lower-casing migrateLegacyAccount used when
                // it named the per-account file.
                final String accountId = _accountId.toLowerCase();
                final AccountPrefs prefs = new AccountPrefs(context, accountId);
                // The editor is opened first, but its removals are committed only at the end of
                // the loop body, after all six old pairs have been read by getDecrypted.
                final SharedPreferences.Editor editor = prefs.preferences.edit();

                // Read
                String accessToken = prefs.getDecrypted(secretKey,
                        "4ba602b5a685df15fca8c6e049c0550bf668b431e9758e944b48f3e76bc3ecd4",
                        "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653");
                String refreshToken = prefs.getDecrypted(secretKey,
                        "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83",
                        "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21");
                String idToken = prefs.getDecrypted(secretKey,
                        "f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79",
                        "775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3");
                String userId = prefs.getDecrypted(secretKey,
                        "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                        "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6");
                String userInfo = prefs.getDecrypted(secretKey,
                        "9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b",
                        "47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9");
                String cookie = prefs.getDecrypted(secretKey,
                        "d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00",
                        "a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a");

                // Write
                prefs.putEncrypted(secretKey, accessToken, "60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771");
                // The target keys here are the base keys that migrateToV6 later combines with a
                // per-account tail.
                prefs.putEncrypted(secretKey, refreshToken, "9d94f08cda304f433b319faff2d3b05608dcf0f208a70107c6c3ca4c8eca4b3b");
                prefs.putEncrypted(secretKey, idToken, "e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0");
                prefs.putEncrypted(secretKey, userId, "d0ff38a5a108b12391a2d8204e743588ead575783542d2e561b39e25ac154e46");
                prefs.putEncrypted(secretKey, userInfo, "f71be584c3a235564a702e9653974105cfa19f31036ae15f578a752d60b8ce58");
                prefs.putEncrypted(secretKey, cookie, "a66675c5c30cf16210461afc87dc495c3279ba81cf491256dfd30e104201603c");

                // Remove
                editor.remove("4ba602b5a685df15fca8c6e049c0550bf668b431e9758e944b48f3e76bc3ecd4");
                editor.remove("4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653");
                editor.remove("6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83");
                editor.remove("460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21");
                editor.remove("f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79");
                editor.remove("775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3");
                editor.remove("f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b");
                editor.remove("e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6");
                editor.remove("9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b");
                editor.remove("47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9");
                editor.remove("d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00");
                editor.remove("a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a");

                // The removals are committed only after all six values have been read and passed
                // to putEncrypted.
                editor.apply();
            }
        }

        // これらのキーは1つしか存在しないため、ループの外で
        final SharedPreferences.Editor editor = globalPrefs.preferences.edit();
        // The third pair read here is the legacy account list. Writing it under the new key is
        // what lets migrateToV3 and the later steps find the accounts through readAccountList.
        String sharedIdToken = globalPrefs.getDecrypted(secretKey,
                "4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f",
                "36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994");
        String sharedUserId = globalPrefs.getDecrypted(secretKey,
                "6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5",
                "f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634");
        String accountListValue = globalPrefs.getDecrypted(secretKey,
                "c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0",
                "94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06");

        // Write
        globalPrefs.putEncrypted(secretKey, sharedIdToken, "ccc80ad95857d4ad202eef238d5f98c4a767385f9910d47b75c79f07194ded62");
        globalPrefs.putEncrypted(secretKey, sharedUserId, "74e2e7ee381fb2ee084cc9b125391d1a7d316fc05f9577f968c4e3631c2b7264");
        globalPrefs.putEncrypted(secretKey, accountListValue, "87ba11ff889428d4ac285e8d1d74b1a8505e3ca96186fe8e8b864043e0357de0");

        // Remove
        editor.remove("4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f");
        editor.remove("36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994");
        editor.remove("6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5");
        editor.remove("f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634");
        editor.remove("c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0");
        editor.remove("94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06");

        // The version bump goes through the same editor as the removals, so both land in a single
        // apply.
        editor.putInt("migration_version", 2);
        editor.apply();
    }

    /**
     * For each account in the comma list, this deletes entries that migrateLegacyAccount copied
     * into the legacy per-account file: the nonce and the values read there under the names
     * user_id, iss, aud, exp and iat. That includes the single-key user id written by migrateToV2.
     * It then drops account_migrated and records version 3.
     */
    public void migrateToV3(final Context context) {
        final GlobalPrefs globalPrefs = getGlobalPrefs(context);
        byte[] secret = getSecretKey(context);
        final ArrayList<String> accountList = readAccountList(globalPrefs, secret);
        if (accountList != null) {
            // 不要になった古い値を削除する
            String AccountPrefsName = "YConnectSecret4";
            for (String accountId : accountList) {
                // The legacy per-account file is opened directly by prefix plus the lower-cased
                // id, the same name migrateLegacyAccount created, instead of going through
                // AccountPrefs.
                SharedPreferences prefs = context.getSharedPreferences(AccountPrefsName + accountId.toLowerCase(), Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.remove("nonce");
                edit.remove("d0ff38a5a108b12391a2d8204e743588ead575783542d2e561b39e25ac154e46");
                edit.remove("f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06");
                edit.remove("4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654");
                edit.remove("dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07");
                edit.remove("3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae");
                edit.apply();
            }
        }

        final SharedPreferences.Editor editor = globalPrefs.preferences.edit();
        // migration_versionを3にする
        editor.remove("account_migrated");
        editor.putInt("migration_version", 3);
        editor.apply();
    }

    /**
     * Finds the first listed account whose legacy file has no ID token under the key written by
     * migrateToV2. It wipes that file, removes the id from the stored comma list, and clears the
     * current-account pointer if it names that id. It then records version 4 and empties the
     * legacy file of the default_yid account.
     */
    public void migrateToV4(final Context context) {
        final GlobalPrefs globalPrefs = getGlobalPrefs(context);
        byte[] secret = getSecretKey(context);
        final ArrayList<String> accountList = readAccountList(globalPrefs, secret);

        String yid = null;
        if (accountList != null) {
            for (String accountId : accountList) {
                SharedPreferences prefs = context.getSharedPreferences("YConnectSecret4" + accountId.toLowerCase(), Context.MODE_PRIVATE);
                // Accounts that still hold an ID token are kept and skipped. Only the first
                // account without one is handled, because the loop breaks right after it.
                if (!TextUtils.isEmpty(prefs.getString("e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0", null))) continue;

                // This is reached only for an account without an ID token, so that account's
                // legacy file is emptied.
                if (TextUtils.isEmpty(prefs.getString("e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0", null))) {
                    // トークンがない場合は保持する必要ないので削除しておく
                    prefs.edit().clear().apply();
                }

                yid = accountId;
                break;
            }
        }

        if (!TextUtils.isEmpty(yid)) {
            // yid is a local variable, so the check inside the lock sees the same value as the
            // outer one.
            synchronized (AccountStorage.this) {
                if (!TextUtils.isEmpty(yid)) {
                    // アカウント情報を削除する
                    ArrayList<String> currentAccounts = getAccountList(context);
                    String key = AppUtils.findIgnoreCase(yid, currentAccounts);
                    if (key != null) {
                        currentAccounts.remove(key);
                        final PreferenceStore store = getGlobalPrefs(context);
                        byte[] secretKey = getSecretKey(context);
                        // The remaining ids are written back as comma-joined text, the format
                        // readAccountList splits. For example, [alice, bob] with bob removed is
                        // stored as "alice".
                        store.putRawString("87ba11ff889428d4ac285e8d1d74b1a8505e3ca96186fe8e8b864043e0357de0",
                                CipherHelper.encryptToBase64(TextUtils.join(",", currentAccounts), secretKey));
                        yid = key;
                    }

                    // 最後に表示していたアカウントと同じyidの場合は最後に表示していたアカウントもクリアする
                    if (yid.equalsIgnoreCase(getCurrentAccountId(context))) {
                        getGlobalPrefs(context).remove("74e2e7ee381fb2ee084cc9b125391d1a7d316fc05f9577f968c4e3631c2b7264");
                    }
                }
            }
        }

        // The version is committed before the default_yid file is emptied. Those steps use
        // different files and separate applies.
        final SharedPreferences.Editor editor = globalPrefs.preferences.edit();
        // migration_versionを4にする
        editor.putInt("migration_version", 4);
        editor.apply();

        // デフォルトアカウントの情報をクリアする
        SharedPreferences prefs = context.getSharedPreferences("YConnectSecret4" + "default_yid".toLowerCase(), Context.MODE_PRIVATE);
        SharedPreferences.Editor wipeEdit = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            // 情報が存在する都度削除していく
            wipeEdit.remove(key);
        }
        wipeEdit.apply();
    }

    /**
     * Removes, from each listed account's legacy file, the key under which migrateToV2 wrote the
     * re-encrypted cookie, then records version 5.
     */
    public void migrateToV5(final Context context) {
        final GlobalPrefs globalPrefs = getGlobalPrefs(context);
        byte[] secret = getSecretKey(context);
        final ArrayList<String> accountIdList = readAccountList(globalPrefs, secret);

        if (accountIdList != null) {
            String accountPrefsName = "YConnectSecret4";
            for (String accountId : accountIdList) {
                SharedPreferences prefs = context.getSharedPreferences(accountPrefsName + accountId.toLowerCase(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("a66675c5c30cf16210461afc87dc495c3279ba81cf491256dfd30e104201603c");
                editor.apply();
            }
        }

        final SharedPreferences.Editor editor = globalPrefs.preferences.edit();
        // migration_versionを5にする
        editor.putInt("migration_version", 5);
        editor.apply();
    }

    /**
     * If the stored account entry already parses as a non-empty account map, that map is
     * re-encrypted and version 6 is recorded. Otherwise each id in the comma list gets a random
     * UUID, and its expiration, tokens, ID token and user info are copied into one shared file
     * under keys ending in a tail built from that UUID. The old-id-to-UUID map is then stored, the
     * version is recorded, and each legacy file is deleted.
     */
    public void migrateToV6(Context context) {
        final GlobalPrefs globalPrefs = getGlobalPrefs(context);
        byte[] secret = getSecretKey(context);

        // legacy keys
        final ArrayList<String> accountIdList = readAccountList(globalPrefs, secret);
        // Both reads decrypt the same entry. It holds JSON once this step has completed, and
        // comma-separated ids before that.
        final String accountMapJson = readAccountMap(globalPrefs, secret);
        final AccountKeyMap newMap = new AccountKeyMap();
        if (!TextUtils.isEmpty(accountMapJson)) {
            newMap.fromJson(accountMapJson);
            if (newMap.size() > 0) {
                final String json = newMap.toString();
                SharedPreferences.Editor editor = globalPrefs.preferences.edit();
                // On this path the already-converted map is simply encrypted again under the
                // current key, and no per-account data is moved.
                editor.putString("87ba11ff889428d4ac285e8d1d74b1a8505e3ca96186fe8e8b864043e0357de0", CipherHelper.encryptToBase64(json, secret));
                editor.putInt("migration_version", 6);
                editor.apply();
                return;
            }
            // Emptied so that any partial parse result is not mixed into the map rebuilt from the
            // comma list.
            newMap.clear();
        }

        if (accountIdList != null) {
            for (String oldAccountId : accountIdList) {
                final String newAccountId;
                synchronized (AccountStorage.this) {
                    // usernameをUUIDに
                    newAccountId = UUID.randomUUID().toString();
                }
                // The map is keyed by the old id as stored, in its original case. getAccountId
                // later matches callers against these keys case-insensitively through
                // findIgnoreCase.
                newMap.put(oldAccountId, newAccountId);

                // legacy prefs
                final String YConnectSecret4 = "YConnectSecret4";
                final SharedPreferences oldPrefs = context.getSharedPreferences(YConnectSecret4 + oldAccountId.toLowerCase(), Context.MODE_PRIVATE);
                // Every account writes into this one shared file, and each account's keys differ
                // only by the tail built from its UUID.
                final SharedPreferences newPrefs = context.getSharedPreferences("d9e396d683af4a394e2a36d34b930c071eb653395296d6b204e893b76941728", Context.MODE_PRIVATE);
                // Each new key combines a base key (the expiration key or a key written by
                // migrateToV2) with a tail derived from the new id. This lets several accounts
                // share one file without clashing.
                final String tail = p_2.e("_", newAccountId);
                final String newExpirationKey = KeyUtil.buildKey("bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6", tail);
                final String newAccessTokenKey = KeyUtil.buildKey("60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771", tail);
                final String newRefreshTokenKey = KeyUtil.buildKey("9d94f08cda304f433b319faff2d3b05608dcf0f208a70107c6c3ca4c8eca4b3b", tail);
                final String newIdTokenKey = KeyUtil.buildKey("e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0", tail);
                final String newUserInfoKey = KeyUtil.buildKey("f71be584c3a235564a702e9653974105cfa19f31036ae15f578a752d60b8ce58", tail);

                // new prefs
                final SharedPreferences.Editor editor = newPrefs.edit();
                // Values are copied as stored, still encrypted, and are not re-encrypted. A
                // missing expiration reads as -1 and is skipped, and empty strings are not copied.
                long exp = oldPrefs.getLong("bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6", -1L);
                if (exp != -1L) editor.putLong(newExpirationKey, exp);
                String accessToken = oldPrefs.getString("60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771", null);
                if (!TextUtils.isEmpty(accessToken)) editor.putString(newAccessTokenKey, accessToken);
                String refreshToken = oldPrefs.getString("9d94f08cda304f433b319faff2d3b05608dcf0f208a70107c6c3ca4c8eca4b3b", null);
                if (!TextUtils.isEmpty(refreshToken)) editor.putString(newRefreshTokenKey, refreshToken);
                String idToken = oldPrefs.getString("e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0", null);
                if (!TextUtils.isEmpty(idToken)) editor.putString(newIdTokenKey, idToken);
                String userInfo = oldPrefs.getString("f71be584c3a235564a702e9653974105cfa19f31036ae15f578a752d60b8ce58", null);
                if (!TextUtils.isEmpty(userInfo)) editor.putString(newUserInfoKey, userInfo);
                editor.apply();
            }
        }

        // 新しい AccountKeyMap の保存
        {
            // This block runs whenever the early return above was not taken. With no legacy
            // accounts, it stores an empty map and still records version 6.
            final String json = newMap.toString();
            SharedPreferences.Editor editor = globalPrefs.preferences.edit();
            {
                // update account map
                String encrypted = CipherHelper.encryptToBase64(json, secret);
                editor.putString("87ba11ff889428d4ac285e8d1d74b1a8505e3ca96186fe8e8b864043e0357de0", encrypted);
            }
            editor.putInt("migration_version", 6);
            editor.apply();
        }

        // remove legacy preferences
        if (accountIdList != null) {
            // The legacy files are deleted only after the new map and version have been applied,
            // so the copying loop above has already read them. deleteSharedPreferences requires
            // Android API level 24 or higher.
            for (String accountId : accountIdList) {
                String accountPrefsName = "YConnectSecret4";
                context.deleteSharedPreferences(accountPrefsName + accountId.toLowerCase());
            }
        }
    }

    /**
     * retrieve secret key.
     */
    public byte[] getSecretKey(final Context context) {
        // This fast path skips the lock once the key is cached. The field is otherwise set only
        // inside the synchronized block below, or by migrateLegacyAccount.
        if (secretKey != null)
            return secretKey;

        synchronized (AccountStorage.this) {
            if (secretKey == null) {
                final GlobalPrefs globalPrefs = getGlobalPrefs(context);
                byte[] _secretKey = null;
                // nullの場合は新しいキーを生成する
                final String encodedSecretKey;
                // The raw read is also locked on globalPrefs, the object that storeSecretKey's
                // writes reach through the same field.
                synchronized (globalPrefs) {
                    encodedSecretKey = globalPrefs.getRawString("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510");
                }
                if (!TextUtils.isEmpty(encodedSecretKey)) {
                    boolean migrated = false;
                    // Provider unwrapping is used only when keystore_migrated is true and the
                    // stored value is non-empty. When the flag is absent, the stored value is
                    // treated as the bit-inverted form instead.
                    if (globalPrefs.preferences.getBoolean("keystore_migrated", false)) {
                        String secretKeyBin;
                        synchronized (globalPrefs) {
                            secretKeyBin = globalPrefs.getRawString("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510");
                        }
                        if (!TextUtils.isEmpty(secretKeyBin)) {
                            migrated = true;
                        }
                    }

                    if (migrated) {
                        // Android KeyStore対応
                        final CryptoProvider provider = CryptoManager.getInitializedProvider(context);

                        try {
                            final byte[] encrypted = encodedSecretKey.getBytes();
                            // The stored text is Base64 of the provider's ciphertext, the same
                            // encoding storeSecretKey produces.
                            byte[] decoded = Base64.decode(encrypted, Base64.DEFAULT);

                            // Decryptする
                            _secretKey = provider.decrypt(decoded);
                        } catch (YConnectSecureException e) {
                            // dispose old key
                            globalPrefs.remove("74e2e7ee381fb2ee084cc9b125391d1a7d316fc05f9577f968c4e3631c2b7264");
                            // When the wrapped key cannot be unwrapped, every value that needs it
                            // is discarded: the current-account pointer, the entries read by
                            // getNonce and getSharedLoginState, the stored key itself and the
                            // account map.
                            globalPrefs.remove("ccc80ad95857d4ad202eef238d5f98c4a767385f9910d47b75c79f07194ded62");
                            globalPrefs.remove("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
                            globalPrefs.remove("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510");
                            globalPrefs.remove("87ba11ff889428d4ac285e8d1d74b1a8505e3ca96186fe8e8b864043e0357de0");

                            // The error is logged only when the login manager supplies a non-empty
                            // client id.
                            String clientId = YJLoginManager.getInstance().b();
                            if (!TextUtils.isEmpty(clientId)) {
                                ErrorLogger logger = new ErrorLogger(context, clientId);
                                logger.log("getSecretKey_error", e.getMessage());
                            }

                            // The fresh key is cached and returned from inside the lock, so the
                            // assignment further down is skipped on this path.
                            secretKey = AesCrypto.generateKey();

                            // store new key
                            storeSecretKey(provider, secretKey);
                            return secretKey;
                        }
                    }

                    // Reached when the flag path was not taken. Every byte is complemented, so a
                    // stored 0xF0 is restored to 0x0F, which undoes the inversion
                    // migrateLegacyAccount applies when it stores the key.
                    if (_secretKey == null) {
                        // ビット反転で保存されたキーを復元する
                        byte[] secretKeyBin = encodedSecretKey.getBytes();
                        byte[] decoded = Base64.decode(secretKeyBin, Base64.DEFAULT);
                        for (int i = 0; i < decoded.length; i++) decoded[i] = (byte) ~decoded[i];
                        _secretKey = decoded;
                    }
                }

                // When nothing usable is stored, the value from AesCrypto.generateKey() is cached in this
                // field and stored provider-encrypted, so later processes read the same key.
                if (_secretKey == null) {
                    _secretKey = AesCrypto.generateKey();
                    storeSecretKey(CryptoManager.getInitializedProvider(context), _secretKey);
                }
                // Publishing the key only here means other threads on the fast path see either
                // null or a complete key array.
                secretKey = _secretKey;
            }
        }

        return secretKey;
    }

    // Stores the key provider-encrypted and marks the store migrated; a failure leaves it unstored.
    private void storeSecretKey(final CryptoProvider provider, final byte[] key) {
        try {
            byte[] encrypt = provider.encrypt(key);
            String encodedNewKey = Base64.encodeToString(encrypt, Base64.DEFAULT);
            // This relies on the globalPrefs field having been set. Both callers run inside
            // getSecretKey after getGlobalPrefs has filled it.
            final SharedPreferences.Editor edit = globalPrefs.preferences.edit();
            edit.putString("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510", encodedNewKey);
            edit.putBoolean("keystore_migrated", true);
            edit.apply();
        } catch (YConnectSecureException ignored2) {
            // for some reason storing has failed
        }
    }

    /**
     * retrieve global prefs.
     *
     * @param context Context
     * @return GlobalPrefs
     */
    public GlobalPrefs getGlobalPrefs(final Context context) {
        // Not synchronized. The Context passed on the first call is the one the cached GlobalPrefs
        // is built with.
        if (globalPrefs == null) {
            globalPrefs = new GlobalPrefs(context);
        }
        return globalPrefs;
    }

    /**
     * retrieve account prefs.
     *
     * @param context   Context
     * @param accountId account id
     * @return AccountPrefs
     */
    public AccountPrefs getAccountPrefs(final Context context, final String accountId) {
        // Resolving the id goes through getAccountId, so even a read through these prefs can add a
        // map entry for an unknown id and evict another account.
        String _accountId = getAccountId(context, accountId);
        return new AccountPrefs(context, _accountId, 0);
    }

    /**
     * convert username to new account id
     *
     * @param context   Context
     * @param accountId username
     * @return new account id
     */
    public String getAccountId(final Context context, final String accountId) {
        // If no entry matches, a UUID is created, stored and returned, so the result is non-null
        // for any non-empty input.
        String _key = null;
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }

        // get account map
        String _accountMap;
        synchronized (AccountStorage.this) {
            // The map is decrypted from storage on every call, so each lookup reflects the latest
            // stored map and is not cached.
            _accountMap = readAccountMap(getGlobalPrefs(context), getSecretKey(context));
        }
        AccountKeyMap accountMap = new AccountKeyMap(_accountMap);

        // convert username to account id if possible
        String _accountId = accountMap.get(AppUtils.findIgnoreCase(accountId, accountMap.getKeyList()));
        if (TextUtils.isEmpty(_accountId)) {
            // not in map, create new one
            synchronized (AccountStorage.this) {
                final String newAccountId;
                synchronized (AccountStorage.this) {
                    // always create a new id
                    newAccountId = UUID.randomUUID().toString();
                }
                accountMap.put(accountId, newAccountId);

                // keep at most maxAccounts accounts
                if (accountMap.size() > maxAccounts) {
                    for (String _account : accountMap.keySet()) {
                        if (_account != null) {
                            _key = _account;
                            break;
                        }
                    }
                    accountMap.remove(_key);
                    // The stored map still holds the evicted id at this point, because the new map
                    // is written afterwards. That lets clearAccountData resolve the id to its
                    // existing UUID. Writing first would make the nested lookup create a new UUID
                    // for it.
                    clearAccountData(context, _key);
                }

                final String json = accountMap.toString();
                if (json != null) {
                    // update account map
                    getGlobalPrefs(context).putRawString("87ba11ff889428d4ac285e8d1d74b1a8505e3ca96186fe8e8b864043e0357de0",
                            CipherHelper.encryptToBase64(json, getSecretKey(context)));
                }
                // The new UUID is returned even when toString gives null and the map was therefore
                // not stored.
                return newAccountId;
            }
        }
        return _accountId;
    }

    /**
     * Save the access token.
     *
     * @param accountId   username
     * @param accessToken accessToken
     */
    public synchronized void saveToken(Context context, String accountId, AccessToken accessToken) {
        // An empty id or a null token makes this a no-op, and nothing is written.
        if (TextUtils.isEmpty(accountId)) return;

        if (accessToken == null) return;

        AccountPrefs prefs = getAccountPrefs(context, accountId);

        byte[] secretKey = getSecretKey(context);
        final String _accessToken = CipherHelper.encryptToBase64(accessToken.accessToken, secretKey);
        final String _refreshToken;
        final String token = accessToken.refreshToken;
        final long expirationTime = accessToken.expirationTime;
        // If the new token has no refresh token, no refresh key is written, so a refresh token
        // saved earlier stays in storage.
        if (!TextUtils.isEmpty(token)) {
            _refreshToken = CipherHelper.encryptToBase64(token, secretKey);
        } else {
            _refreshToken = null;
        }

        final SharedPreferences.Editor editor = prefs.preferences.edit();

        editor.putString(prefs.accessTokenKey, _accessToken);
        // The expiration is stored as a plain long. getToken treats a missing value (read as -1)
        // as having no token at all.
        editor.putLong(prefs.expirationKey, expirationTime);
        if (!TextUtils.isEmpty(_refreshToken)) {
            editor.putString(prefs.refreshTokenKey, _refreshToken);
        }

        editor.apply();
    }

    /**
     * save updated flag.
     *
     * @param context Context
     * @param updated updated to v2 token
     */
    public void setTokenUpdatedFlag(final Context context, boolean updated) {
        SharedPreferences.Editor editor = getGlobalPrefs(context).preferences.edit();
        // Stored unencrypted, as a plain boolean in global prefs.
        editor.putBoolean("updated_to_v2_token", updated);
        editor.apply();
    }

    /**
     * Save the IdToken.
     */
    public synchronized void saveIdToken(Context context, String accountId, String idToken) {
        // Both the id and the token must be non-empty. The token is then encrypted under the
        // cached key and written under the account's ID-token key.
        if (TextUtils.isEmpty(accountId)) return;

        if (TextUtils.isEmpty(idToken)) return;

        AccountPrefs prefs = getAccountPrefs(context, accountId);
        byte[] secretKey = getSecretKey(context);
        final String _idToken = CipherHelper.encryptToBase64(idToken, secretKey);
        prefs.putRawString(prefs.idTokenKey, _idToken);
    }

    /**
     * Save the UserInfo.
     */
    public synchronized void saveUserInfo(Context context,
                                          String accountId,
                                          UserInfoObject userInfoObj) {
        if (TextUtils.isEmpty(accountId)) return;

        AccountPrefs prefs = getAccountPrefs(context, accountId);
        // The user info is serialised to JSON and then encrypted. getUserInfo reverses both steps.
        final String userInfoStr = new JsonMapper().toJson(userInfoObj);
        final String _userInfo = CipherHelper.encryptToBase64(userInfoStr, getSecretKey(context));
        prefs.putRawString(prefs.userInfoKey, _userInfo);
    }

    /**
     * Save the nonce.
     */
    public synchronized void saveNonce(Context context, String nonce) {
        // The nonce is stored under the global key that getNonce reads and that getSecretKey
        // clears when the key cannot be unwrapped.
        if (TextUtils.isEmpty(nonce)) return;

        String encrypted = CipherHelper.encryptToBase64(nonce, getSecretKey(context));
        getGlobalPrefs(context).putRawString("ccc80ad95857d4ad202eef238d5f98c4a767385f9910d47b75c79f07194ded62", encrypted);
    }

    /**
     * Set the current account context.
     */
    public synchronized void setCurrentAccount(Context context, String accountId) {
        if (TextUtils.isEmpty(accountId))
            return;

        // The id is stored exactly as the caller gives it, not mapped to a UUID. removeAccount and
        // migrateToV4 compare against it case-insensitively.
        String encryptedAccountId = CipherHelper.encryptToBase64(accountId, getSecretKey(context));
        getGlobalPrefs(context).putRawString("74e2e7ee381fb2ee084cc9b125391d1a7d316fc05f9577f968c4e3631c2b7264", encryptedAccountId);
    }

    /**
     * Deletes the tokens and related information of the account specified by the user name.
     *
     * @param accountId username
     */
    public synchronized void clearAccount(Context context, String accountId) {
        // Only the access token, expiration and refresh token are removed. The ID token, user info
        // and map entry stay in place.
        if (TextUtils.isEmpty(accountId)) return;

        AccountPrefs prefs = getAccountPrefs(context, accountId);
        final SharedPreferences.Editor editor = prefs.preferences.edit();
        editor.remove(prefs.accessTokenKey);
        editor.remove(prefs.expirationKey);
        editor.remove(prefs.refreshTokenKey);
        editor.apply();
    }

    public void clearAccountData(Context context, String accountId) {
        if (TextUtils.isEmpty(accountId)) return;

        // This goes through getAccountPrefs, so an id missing from the map first gets a new
        // mapping and that new set of prefs is the one cleared.
        AccountPrefs accountPrefs = getAccountPrefs(context, accountId);
        accountPrefs.clearAll();
    }

    /**
     * Delete the accounts in the internal storage.
     */
    public synchronized void clearAllAccounts(Context context) {
        // Clears the data of every mapped account and empties each file named in the legacy list.
        // The account map and the current-account pointer are left in place.
        final GlobalPrefs globalPrefs = getGlobalPrefs(context);
        final byte[] secretKey = getSecretKey(context);
        ArrayList<String> accountList = getAccountList(context);
        if (accountList != null) {
            for (String name : accountList) {
                clearAccountData(context, name);
            }
        }
        ArrayList<String> _accountIdList = readLegacyAccountList(globalPrefs, secretKey);
        // Returns early when CollectionUtil.isEmpty reports that the legacy list is empty.
        if (CollectionUtil.isEmpty(_accountIdList)) return;

        for (String _accountId : _accountIdList) {
            final String accountId = _accountId.toLowerCase();
            final String AccountPrefsName = "YConnectSecret4";
            final SharedPreferences prefs = context.getSharedPreferences(AccountPrefsName + accountId.toLowerCase(), Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            for (String key : prefs.getAll().keySet()) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    /**
     * 指定したユーザーIDのアカウントをストレージから削除します。
     *
     * @param _accountId yid
     */
    public void removeAccount(final Context context, final String _accountId) {
        synchronized (AccountStorage.this) {
            // The outer lock is held for the whole method. The nested lock on the same object is
            // re-entrant.
            if (TextUtils.isEmpty(_accountId)) return;

            String accountId = _accountId;
            ArrayList<String> accountList = getAccountList(context);
            // The id is matched case-insensitively against the map's keys. Only the matching map
            // entry is dropped, and the tokens stored for its UUID are not removed here.
            String key = AppUtils.findIgnoreCase(accountId, accountList);
            if (key != null) {
                String _accountMap;
                synchronized (AccountStorage.this) {
                    _accountMap = readAccountMap(getGlobalPrefs(context), getSecretKey(context));
                }
                final AccountKeyMap accountMap = new AccountKeyMap(_accountMap);

                accountMap.remove(key);
                final String json = accountMap.toString();
                if (json != null) {
                    String encrypted = CipherHelper.encryptToBase64(json, getSecretKey(context));
                    getGlobalPrefs(context).putRawString("87ba11ff889428d4ac285e8d1d74b1a8505e3ca96186fe8e8b864043e0357de0", encrypted);
                }
                // accountId takes the stored spelling, so the check below compares the form that
                // was actually in the map.
                accountId = key;
            }
            // The current-account pointer is cleared even when the id was not in the map, as long
            // as it matches case-insensitively.
            if (accountId.equalsIgnoreCase(getCurrentAccountId(context))) {
                getGlobalPrefs(context).remove("74e2e7ee381fb2ee084cc9b125391d1a7d316fc05f9577f968c4e3631c2b7264");
            }
        }
    }

    /**
     * Clear the user info of the account.
     *
     * @param accountId username
     */
    public synchronized void clearUserInfo(Context context, String accountId) {
        if (TextUtils.isEmpty(accountId)) return;

        AccountPrefs prefs = getAccountPrefs(context, accountId);
        // Removes only the user-info entry of the resolved account, leaving its tokens in place.
        prefs.remove(prefs.userInfoKey);
    }

    /**
     * Get the access token of the account specified by the user name.
     *
     * @param accountId username
     * @return AccessToken
     */
    public synchronized AccessToken getToken(final Context context, final String accountId) {
        // A token is built only when the encrypted access token is non-empty and a stored
        // expiration exists. For example, an access token with no expiration stored gives null.
        if (TextUtils.isEmpty(accountId)) return null;

        AccountPrefs prefs = getAccountPrefs(context, accountId);
        byte[] secretKey = getSecretKey(context);

        AccessToken accessToken = null;

        final String _accessToken = prefs.getRawString(prefs.accessTokenKey);
        if (!TextUtils.isEmpty(_accessToken)) {
            final long expiration = prefs.preferences.getLong(prefs.expirationKey, -1L);
            if (expiration != -1L) {
                String refreshToken = prefs.getRawString(prefs.refreshTokenKey);
                // At this point the object still holds the encrypted strings. They are replaced by
                // the decrypted values further down.
                accessToken = new AccessToken(expiration, _accessToken, refreshToken);
            }
        }

        if (accessToken == null) return null;

        // decrypt
        final String _accessToken1;
        final String _accessToken_raw = accessToken.accessToken;
        String _accessToken2 = _accessToken_raw;
        try {
            // A padding failure on either the access or the refresh token clears all three token
            // entries through clearAccount, so the next call returns null without trying to
            // decrypt again.
            _accessToken2 = CipherHelper.decryptPrefixedIv(_accessToken_raw, secretKey);
        } catch (BadPaddingException e) {
            clearAccount(context, accountId);
            return null;
        }

        _accessToken1 = _accessToken2;

        final long _expirationTime = accessToken.expirationTime;
        final String _refreshToken_raw = accessToken.refreshToken;
        // The refresh token was read without checking for emptiness, so an empty stored string is
        // still passed to decryption.
        if (_refreshToken_raw != null) {
            String _refreshToken2 = _refreshToken_raw;
            try {
                _refreshToken2 = CipherHelper.decryptPrefixedIv(_refreshToken_raw, secretKey);
            } catch (BadPaddingException e) {
                clearAccount(context, accountId);
                return null;
            }
            accessToken = new AccessToken(_expirationTime, _accessToken1, _refreshToken2);
        } else {
            // Without a refresh token, the two-argument constructor is used, with the token first
            // and the expiration second.
            accessToken = new AccessToken(_accessToken1, _expirationTime);
        }

        return accessToken;
    }

    public FidoLogList getFidoLogList(Context context) {
        String fidoLogListKey = "fido_log_list_key";

        // Stored as plain JSON under a readable key, with no encryption. An absent or empty entry
        // gives null.
        final String json = getGlobalPrefs(context).getRawString(fidoLogListKey);
        if (TextUtils.isEmpty(json)) return null;

        JsonMapper mapper = new JsonMapper();
        return (FidoLogList) mapper.fromJson(FidoLogList.class, json);
    }

    /**
     * Get the idToken.
     *
     * @return IdToken
     */
    public synchronized IdToken getCurrentIdToken(Context context) {
        // Uses the stored current-account id. getIdToken then resolves it through the account map,
        // which can create a mapping if none exists.
        String currentAccountId = getCurrentAccountId(context);

        if (TextUtils.isEmpty(currentAccountId)) return null;

        return getIdToken(context, currentAccountId);
    }

    /**
     * Get the idToken of the account specified by the user name.
     *
     * @param accountId username
     * @return IdToken
     */
    public synchronized IdToken getIdToken(Context context, String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }

        String idTokenString = getIdTokenString(context, accountId);
        if (idTokenString == null) {
            return null;
        }
        IdToken idToken;
        try {
            // If the decrypted string fails to parse as an ID token, the stored ID token is
            // cleared and null is returned, so a malformed token is not parsed again.
            idToken = new IdToken(idTokenString);
        } catch (IdTokenException e) {
            synchronized (AccountStorage.this) {
                if (!TextUtils.isEmpty(accountId)) {
                    final AccountPrefs accountPrefs = getAccountPrefs(context, accountId);
                    accountPrefs.clearIdToken();
                }
            }
            return null;
        }
        return idToken;
    }

    /**
     * Get the idToken of the account specified by the user name.
     *
     * @param accountId username
     * @return IdToken
     */
    public synchronized String getIdTokenString(Context context, String accountId) {
        if (TextUtils.isEmpty(accountId)) return null;

        String _id_token = null;

        AccountPrefs prefs = getAccountPrefs(context, accountId);
        // A missing entry gives null without touching the key. Decryption happens only when
        // something is stored.
        String _idToken = prefs.getRawString(prefs.idTokenKey);
        if (!TextUtils.isEmpty(_idToken)) {
            byte[] secretKey = getSecretKey(context);

            // decrypt
            try {
                _id_token = CipherHelper.decryptPrefixedIv(_idToken, secretKey);
            } catch (BadPaddingException e) {
                synchronized (AccountStorage.this) {
                    String lastAccount = accountId;
                    if (!TextUtils.isEmpty(lastAccount)) {
                        final AccountPrefs lastUsedPrefs = getAccountPrefs(context, lastAccount);
                        // On a padding failure only the ID-token entry just read is removed. The
                        // account's access and refresh tokens stay.
                        lastUsedPrefs.remove(lastUsedPrefs.idTokenKey);
                    }
                }
                return null;
            }
        }

        return _id_token;
    }

    /**
     * 最後に使用したアカウントを取得します。
     *
     * @param context Context
     * @return account id
     */
    public synchronized String getCurrentAccountId(final Context context) {
        final GlobalPrefs globalPrefs = getGlobalPrefs(context);
        byte[] secretKey = getSecretKey(context);

        // fetch last used account id from global prefs
        final String encryptedAccountId = globalPrefs.getRawString("74e2e7ee381fb2ee084cc9b125391d1a7d316fc05f9577f968c4e3631c2b7264");
        // A missing entry or a padding failure both give null. Unlike getNonce, the stored entry
        // is not removed on failure.
        if (TextUtils.isEmpty(encryptedAccountId)) return null;

        // decrypt
        String lastUsedAccount;
        try {
            lastUsedAccount = CipherHelper.decryptPrefixedIv(encryptedAccountId, secretKey);
        } catch (BadPaddingException e) {
            return null;
        }
        return lastUsedAccount;
    }

    /**
     * Get the account list.
     *
     * @return account id list
     */
    public synchronized ArrayList<String> getAccountList(final Context context) {
        String accountMap = readAccountMap(getGlobalPrefs(context), getSecretKey(context));
        // The map's keys are the caller-facing ids, not the UUIDs. The result is null when no map
        // is stored or it fails to decrypt.
        if (TextUtils.isEmpty(accountMap)) return null;

        AccountKeyMap accountKeyMap = new AccountKeyMap(accountMap);
        return accountKeyMap.getKeyList();
    }

    /**
     * sharedSnonceを返すだけの機能
     *
     * @return sharedSnonce
     */
    public synchronized String getSharedSnonce(Context context) {
        // Returned as stored, without decryption. migrateLegacyAccount copies this value over from
        // the legacy prefs.
        return getGlobalPrefs(context).getRawString("shared_snonce");
    }

    /**
     * アカウントのuserinfoを取得します。
     *
     * @param accountId username
     * @return UserInfoObject
     */
    public synchronized UserInfoObject getUserInfo(Context context, String accountId) {
        if (TextUtils.isEmpty(accountId)) return null;

        AccountPrefs prefs = getAccountPrefs(context, accountId);
        String _userInfoJson = prefs.getRawString(prefs.userInfoKey);

        if (TextUtils.isEmpty(_userInfoJson)) return null;

        final byte[] secretKey = getSecretKey(context);

        // decrypt
        try {
            // A padding failure clears the stored user info, so a later call returns null early.
            _userInfoJson = CipherHelper.decryptPrefixedIv(_userInfoJson, secretKey);
        } catch (BadPaddingException e) {
            clearUserInfo(context, accountId);
            return null;
        }

        return new JsonMapper().fromJson(UserInfoObject.class, _userInfoJson);
    }

    /**
     * get the nonce.
     *
     * @return nonce
     */
    public synchronized String getNonce(Context context) {
        String encrypted = getGlobalPrefs(context).getRawString("ccc80ad95857d4ad202eef238d5f98c4a767385f9910d47b75c79f07194ded62");
        if (TextUtils.isEmpty(encrypted)) return null;

        // decrypt
        String nonce = null;
        try {
            nonce = CipherHelper.decryptPrefixedIv(encrypted, getSecretKey(context));
        } catch (BadPaddingException e) {
            // An entry that cannot be decrypted is removed, so the next call returns null without
            // trying again.
            getGlobalPrefs(context).remove("ccc80ad95857d4ad202eef238d5f98c4a767385f9910d47b75c79f07194ded62");
            return null;
        }
        return nonce;
    }

    /**
     * Get the sharedLoginState.
     *
     * @return sharedLoginState
     */
    public synchronized String getSharedLoginState(Context context) {
        String encrypted = getGlobalPrefs(context).getRawString("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
        if (TextUtils.isEmpty(encrypted)) return null;

        // decrypt
        String sharedLoginState = null;
        try {
            sharedLoginState = CipherHelper.decryptPrefixedIv(encrypted, getSecretKey(context));
        } catch (BadPaddingException e) {
            // As in getNonce, an entry that fails to decrypt is removed before null is returned.
            getGlobalPrefs(context).remove("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
            return null;
        }
        return sharedLoginState;
    }

    /**
     * 保存されているmigration_versionから順に移行処理を行う
     */
    public synchronized void migrate(final Context context) {
        GlobalPrefs globalPrefs = getGlobalPrefs(context);
        int version = globalPrefs.getMigrationVersion();
        // The steps are chained by re-reading the version after each one, so a step that writes a
        // higher version skips the ones in between. For example, version 0 with no legacy key
        // makes migrateLegacyAccount write 6, and then none of the later steps run. Versions
        // outside 0 to 6 run nothing.
        if (version == 6) return;

        if (version == 0) {
            // firstly, migrate from legacy account to v1
            migrateLegacyAccount(context);
            version = globalPrefs.getMigrationVersion();
        }

        if (version == 1) {
            // migrate to v2
            migrateToV2(context);
            version = globalPrefs.getMigrationVersion();
        }

        if (version == 2) {
            // migrate to v3
            migrateToV3(context);
            version = globalPrefs.getMigrationVersion();
        }

        if (version == 3) {
            // migrate to v4
            migrateToV4(context);
            version = globalPrefs.getMigrationVersion();
        }

        if (version == 4) {
            // migrate to v5
            migrateToV5(context);
            version = globalPrefs.getMigrationVersion();
        }

        if (version == 5) {
            // migrate to v6
            migrateToV6(context);
            globalPrefs.getMigrationVersion();
        }
    }

    /**
     * Finds the legacy key in the default_yid prefs, in one of three forms: bit-inverted,
     * provider-wrapped, or plain Base64 under secret_key. With no usable key, it records version
     * 6. Otherwise it adopts the key, decrypts the stored user id, copies that account's values
     * into its own legacy file as ciphertext-and-IV pairs, writes the id into the global user-id
     * and account-list pairs, stores the key again, and records version 1.
     */
    public void migrateLegacyAccount(Context context) {
        // global prefs
        GlobalPrefs globalPrefs = getGlobalPrefs(context);
        AccountPrefs legacyPrefs = new AccountPrefs(context, "default_yid");

        // read old secret key
        String encodedSecretKey = legacyPrefs.getRawString("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510");
        byte[] secretKey;
        if (!TextUtils.isEmpty(encodedSecretKey)) {
            // Without the keystore flag, every byte is complemented. For example, a stored 0xA5
            // gives a key byte of 0x5A.
            if (!globalPrefs.preferences.getBoolean("keystore_migrated", false)) {
                byte[] decoded = Base64.decode(encodedSecretKey.getBytes(), Base64.DEFAULT);
                int length = decoded.length;
                secretKey = new byte[length];
                for (int i = 0; i < length; i++) {
                    secretKey[i] = (byte) ~decoded[i];
                }
            } else {
                CryptoProvider provider = CryptoManager.getInitializedProvider(context);
                try {
                    secretKey = provider.decrypt(Base64.decode(encodedSecretKey.getBytes(), Base64.DEFAULT));
                } catch (YConnectSecureException e) {
                    // dispose legacy values
                    SharedPreferences.Editor editor = globalPrefs.preferences.edit();
                    // If the wrapped key cannot be unwrapped, the global pairs that migrateToV2
                    // would read are removed, and the null key sends the method down the skip path
                    // below.
                    editor.remove("4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f");
                    editor.remove("36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994");
                    editor.remove("6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5");
                    editor.remove("f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634");
                    editor.remove("c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0");
                    editor.remove("94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06");
                    editor.apply();
                    secretKey = null;
                }
            }
        } else {
            // The oldest form is the key stored as plain Base64 under secret_key, with no
            // inversion.
            String legacySecretKey = legacyPrefs.getRawString("secret_key");
            if (!TextUtils.isEmpty(legacySecretKey)) {
                secretKey = Base64.decode(legacySecretKey, Base64.DEFAULT);
            } else {
                secretKey = null;
            }
        }

        // Recording version 6 straight away makes migrate skip every later step, because there is
        // no key to decrypt old values with.
        if (secretKey == null) {
            // skip migration
            SharedPreferences.Editor editor = globalPrefs.preferences.edit();
            editor.putBoolean("account_migrated", true);
            editor.apply();

            // set to latest migration version
            SharedPreferences.Editor editor1 = globalPrefs.preferences.edit();
            editor1.putInt("migration_version", 6);
            editor1.apply();
            return;
        }
        // set new secret key
        this.secretKey = secretKey;

        // read yid
        String yid = PreferenceStore.readLegacyString(legacyPrefs,
                "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b", "user_id");
        if (!TextUtils.isEmpty(yid)) {
            String yidIv = PreferenceStore.readLegacyString(legacyPrefs,
                    "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6", "iv_id_token");
            // The id is decrypted with the IV from the paired legacy entry. A padding failure
            // leaves yid null, so the per-account copy is skipped, but the key is still stored and
            // version 1 recorded.
            try {
                yid = CipherHelper.decrypt(secretKey, yid, yidIv);
            } catch (BadPaddingException e) {
                yid = null;
            }
        }

        if (!TextUtils.isEmpty(yid)) {
            // This is the file that migrateToV3 through migrateToV6 open for this account, named
            // by the prefix plus the lower-cased id.
            SharedPreferences accountLegacyPrefs = context.getSharedPreferences("YConnectSecret4" + yid.toLowerCase(), Context.MODE_PRIVATE);
            SharedPreferences.Editor accountLegacyEditor = accountLegacyPrefs.edit();

            // ivs
            accountLegacyEditor.putString("4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653",
                    PreferenceStore.readLegacyString(legacyPrefs, "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653", "iv_access_token"));
            // IV entries are copied unchanged next to their ciphertexts, which are also copied as
            // stored. migrateToV2 later reads each pair with getDecrypted.
            accountLegacyEditor.putString("460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21",
                    PreferenceStore.readLegacyString(legacyPrefs, "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21", "iv_refresh_token"));
            accountLegacyEditor.putString("e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6",
                    PreferenceStore.readLegacyString(legacyPrefs, "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6", "iv_id_token"));

            // encrypted values
            PreferenceStore.copyEncryptedValue(accountLegacyEditor, legacyPrefs, "f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79",
                    "id_token_string", "775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3", secretKey);
            PreferenceStore.copyEncryptedValue(accountLegacyEditor, legacyPrefs, "9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b",
                    "user_info_json", "47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9", secretKey);

            // read values
            accountLegacyEditor.putString("4ba602b5a685df15fca8c6e049c0550bf668b431e9758e944b48f3e76bc3ecd4",
                    PreferenceStore.readLegacyString(legacyPrefs, "4ba602b5a685df15fca8c6e049c0550bf668b431e9758e944b48f3e76bc3ecd4", "access_token"));
            accountLegacyEditor.putString("6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83",
                    PreferenceStore.readLegacyString(legacyPrefs, "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83", "refresh_token"));
            PreferenceStore.copyLongValue(accountLegacyEditor, legacyPrefs, "bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6",
                    "access_token_exp");
            accountLegacyEditor.putString("f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06",
                    PreferenceStore.readLegacyString(legacyPrefs, "f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06", "iss"));
            accountLegacyEditor.putString("4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654",
                    PreferenceStore.readLegacyString(legacyPrefs, "4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654", "aud"));
            accountLegacyEditor.putString("f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                    PreferenceStore.readLegacyString(legacyPrefs, "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b", "user_id"));
            PreferenceStore.copyLongValue(accountLegacyEditor, legacyPrefs, "dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07", "exp");
            PreferenceStore.copyLongValue(accountLegacyEditor, legacyPrefs, "3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae", "iat");
            // nonce
            accountLegacyEditor.putString("nonce", PreferenceStore.readLegacyString(legacyPrefs, "nonce", null));
            // cookie
            String cookie = AppUtils.getLoginCookie(context);
            // The cookie is encrypted fresh. The first element of the pair goes into the IV slot
            // and the second into the ciphertext slot, the same split used for the yid below.
            if (!TextUtils.isEmpty(cookie)) {
                // 暗号化を行う
                EncryptedPair encrypted = CipherHelper.encrypt(cookie, secretKey);
                // SharedPreferencesの保存
                accountLegacyEditor.putString("a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a", encrypted.first);
                accountLegacyEditor.putString("d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00", encrypted.second);
            }

            // apply
            accountLegacyEditor.apply();

            // reencrypt yid
            EncryptedPair encryptedPair = CipherHelper.encrypt(yid, secretKey);
            // The yid is encrypted once with a fresh IV. The same pair becomes both the global
            // user id and the legacy account list, so that list holds exactly this one id.
            String encryptedYid = encryptedPair.second;
            String ivYid = encryptedPair.first;

            // store yid
            globalPrefs.putRawString("6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5", encryptedYid);
            globalPrefs.putRawString("f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634", ivYid);

            // account list
            globalPrefs.putRawString("c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0", encryptedYid);
            globalPrefs.putRawString("94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06", ivYid);
        }

        // store secret key
        final SharedPreferences.Editor edit = globalPrefs.preferences.edit();
        // The stored form follows the keystore flag: provider-wrapped when it is set, bit-inverted
        // otherwise, matching what getSecretKey expects to read. If wrapping fails, the key is not
        // written at all.
        if (globalPrefs.preferences.getBoolean("keystore_migrated", false)) {
            CryptoProvider provider = CryptoManager.getInitializedProvider(context);
            try {
                byte[] encryptedSecretKey = provider.encrypt(secretKey);
                edit.putString("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510",
                        Base64.encodeToString(encryptedSecretKey, Base64.DEFAULT));
            } catch (YConnectSecureException ignored2) {
                // for some reason storing has failed
            }
        } else {
            int length = secretKey.length;
            byte[] inverted = new byte[length];
            for (int i = 0; i < length; i++) {
                inverted[i] = (byte) ~secretKey[i];
            }
            edit.putString("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510",
                    Base64.encodeToString(inverted, Base64.DEFAULT));
        }
        // The shared ID token goes into the pair keys that migrateToV2 reads first when it
        // processes the global values.
        PreferenceStore.copyEncryptedValue(edit, legacyPrefs, "4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f", "shared_id_token",
                "36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994", secretKey);
        edit.putString("shared_snonce", PreferenceStore.readLegacyString(legacyPrefs, "shared_snonce", null));

        // set to migrated to v1
        edit.putBoolean("account_migrated", true);
        // Version 1 makes migrate run migrateToV2 next.
        edit.putInt("migration_version", 1);
        edit.apply();
    }
}
