/*
 * Serves SharedData to other processes as a bound service, reading, writing and clearing login
 * data kept in AccountStorage through the ISharedDataService binder. onBind hands out a single
 * Stub instance. Each of the three interface methods first runs isAllowedCaller, which requires
 * the calling package to pass AppUtils.hasTrustedSignature. Preference writes and removals run
 * while holding the AccountStorage instance lock.
 */
package jp.co.weltalin.yconnect.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import app.crypto2.CipherHelper;

import app.classification.JsonMapper;

import jp.co.weltalin.yconnect.data.storage.FidoLogList;

import account.storage.AccountStorage;

import app.tracking.AppUtils;

public class SharedDataService extends Service {

    public static final int ALLOWED_UID = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    public final ISharedDataService.Stub binder = new ISharedDataService.Stub() {

        @Override
        public final void saveSharedData(SharedData data) {
            if (!isAllowedCaller()) {
                // A rejected caller gets a normal return rather than an error, so it cannot tell
                // that the write was dropped.
                return;
            }

            AccountStorage instance = AccountStorage.getInstance();
            Context context = getApplicationContext();
            // Each field is stored only when it is non-empty, so an empty field leaves any earlier
            // stored value in place.
            if (!TextUtils.isEmpty(data.cookie)) {
                instance.saveNonce(context, data.cookie);
            }
            if (!TextUtils.isEmpty(data.snonce)) {
                String snonce = data.snonce;
                // Locking the storage singleton serializes this write with the other blocks here
                // that lock the same instance.
                synchronized (instance) {
                    if (!TextUtils.isEmpty(snonce)) {
                        instance.getGlobalPrefs(context).putRawString("shared_snonce", snonce);
                    }
                }
            }
            if (!TextUtils.isEmpty(data.token)) {
                String token = data.token;
                synchronized (instance) {
                    if (!TextUtils.isEmpty(token)) {
                        // The token is stored only as Base64 ciphertext under the account secret
                        // key, never as plain text.
                        String encryptedToken = CipherHelper.encryptToBase64(token, instance.getSecretKey(context));
                        instance.getGlobalPrefs(context)
                                .putRawString("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33", encryptedToken);
                    }
                }
            }
            if (!TextUtils.isEmpty(data.fidoLogList)) {
                // json to fidologlist
                JsonMapper mapper = new JsonMapper();
                // The JSON string is turned into a FidoLogList and saved as that object's toString
                // output, not as the original text.
                FidoLogList fidoLogList = (FidoLogList) mapper.fromJson(FidoLogList.class, data.fidoLogList);

                synchronized (instance) {
                    instance.getGlobalPrefs(context).putRawString("fido_log_list_key", fidoLogList.toString());
                }
            }
        }

        @Override
        public final void clearSharedData() {
            if (!isAllowedCaller()) {
                return;
            }
            AccountStorage instance = AccountStorage.getInstance();
            // Removes two entries, the second being the token key that saveSharedData writes; the
            // shared_snonce and fido_log_list_key entries are left as they are.
            synchronized (instance) {
                instance.getGlobalPrefs(getApplicationContext())
                        .remove("ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9");
            }
            synchronized (instance) {
                instance.getGlobalPrefs(getApplicationContext())
                        .remove("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
            }
        }

        @Override
        public final SharedData loadSharedData() {
            if (!isAllowedCaller()) {
                // To the Proxy, this null looks the same as the null returned when no snonce is
                // stored.
                return null;
            }
            AccountStorage instance = AccountStorage.getInstance();
            Context context = getApplicationContext();
            String cookie = instance.getNonce(context);
            String snonce = instance.getSharedSnonce(context);
            String token = instance.getSharedLoginState(context);
            // A missing log list becomes "" rather than null.
            String fidoLogList = instance.getFidoLogList(context) == null ? "" : instance.getFidoLogList(context).toString();
            // Without a snonce no record is returned, even if a cookie or token is stored.
            if (TextUtils.isEmpty(snonce)) {
                return null;
            } else {
                return new SharedData(cookie, snonce, token, fidoLogList);
            }
        }

        public final boolean isAllowedCaller() {
            // The calling UID is only meaningful while an incoming binder call is being handled,
            // which is why each interface method runs this check first.
            int uid = Binder.getCallingUid();

            // 許可された相手からの接続か確認します。
            PackageManager pm = getPackageManager();
            String[] packagesForUid = pm.getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length == 0) {
                return false;
            }
            // When several packages share the UID, only the first one listed is checked.
            String packageName = packagesForUid[0];

            if (AppUtils.hasTrustedSignature(getApplicationContext(), packageName)) {
                return true;
            } else {
                return false;
            }
        }
    };
}
