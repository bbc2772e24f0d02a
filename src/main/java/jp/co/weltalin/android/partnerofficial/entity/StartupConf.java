/*
 * Gathers the start-up configuration: a maintenance notice and an app update notice, each a nested
 * Parcelable that Gson fills from the maintenance_info and appliUpdate keys, plus a photo upload
 * sentence object. The outer Parcel constructor and writeToParcel hand each nested object to its
 * own Creator and writeToParcel. As a result, each class only has to keep its own field order in
 * step.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StartupConf implements Parcelable {

    private static final String TAG = "StartupConf";

    @SerializedName("maintenance_info")
    private MaintenanceInfo mMaintenanceInfo;
    @SerializedName("appliUpdate")
    private AppliUpdate mAppliUpdate;
    /**
     * Has no SerializedName annotation, unlike its siblings; the shown code assigns it only
     * through setMainPhotoUpload.
     */
    private MainPhotoUpload mMainPhotoUpload;

    public StartupConf() {
        //nop
    }

    /**
     * Reads the maintenance info first and the update info second, matching writeToParcel. Each
     * read is given the nested class's class loader so the Parcel can find that class and its
     * CREATOR. A null written by writeParcelable comes back as null.
     */
    public StartupConf(Parcel in) {
        mMaintenanceInfo = in.readParcelable(MaintenanceInfo.class.getClassLoader());
        mAppliUpdate = in.readParcelable(AppliUpdate.class.getClassLoader());
    }

    public static final Creator<StartupConf> CREATOR = new Creator<StartupConf>() {
        @Override
        public final StartupConf createFromParcel(Parcel in) {
            return new StartupConf(in);
        }

        @Override
        public final StartupConf[] newArray(int size) {
            return new StartupConf[size];
        }
    };

    public final AppliUpdate getAppliUpdate() {
        return mAppliUpdate;
    }

    public final MainPhotoUpload getMainPhotoUpload() {
        return mMainPhotoUpload;
    }

    public final MaintenanceInfo getMaintenanceInfo() {
        return mMaintenanceInfo;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setAppliUpdate(AppliUpdate appliUpdate) {
        mAppliUpdate = appliUpdate;
    }

    public final void setMainPhotoUpload(MainPhotoUpload mainPhotoUpload) {
        mMainPhotoUpload = mainPhotoUpload;
    }

    /**
     * Delegates to the nested objects' own toString and prints null for any part that is absent.
     */
    @Override
    public final String toString() {
        return "StartupConf{" +
                "mMaintenanceInfo=" + mMaintenanceInfo +
                ", mAppliUpdate=" + mAppliUpdate +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Forwards the flags to each nested writeToParcel; writeParcelable also records the class
        // name, which the reading side resolves with the class loader passed in the constructor.
        dest.writeParcelable(mMaintenanceInfo, flags);
        dest.writeParcelable(mAppliUpdate, flags);
    }

    /**
     * Wraps a single sentence string that the setter can replace; it parcels just that one string.
     */
    public static class MainPhotoUpload implements Parcelable {

        private String mSentence;

        public MainPhotoUpload() {
            //nop
        }

        public MainPhotoUpload(Parcel in) {
            mSentence = in.readString();
        }

        public static final Creator<MainPhotoUpload> CREATOR = new Creator<MainPhotoUpload>() {
            @Override
            public final MainPhotoUpload createFromParcel(Parcel in) {
                return new MainPhotoUpload(in);
            }

            @Override
            public final MainPhotoUpload[] newArray(int size) {
                return new MainPhotoUpload[size];
            }
        };

        public final String getSentence() {
            return mSentence;
        }

        public final void setSentence(String sentence) {
            mSentence = sentence;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSentence);
        }
    }

    /**
     * Describes an app update notice: whether an update applies, plus the version, a URL, a title
     * and a message, all mapped from JSON keys of the same names.
     */
    public static class AppliUpdate implements Parcelable {

        @SerializedName("update")
        private boolean mUpdate;
        @SerializedName("version")
        private String mVersion;
        @SerializedName("url")
        private String mUrl;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("message")
        private String mMessage;

        public AppliUpdate() {
            //nop
        }

        /**
         * The update flag is a byte (nonzero means true), followed by four strings in the order
         * version, url, title, message; writeToParcel must keep this order or the strings land in
         * the wrong fields.
         */
        public AppliUpdate(Parcel in) {
            mUpdate = in.readByte() != 0;
            mVersion = in.readString();
            mUrl = in.readString();
            mTitle = in.readString();
            mMessage = in.readString();
        }

        public static final Creator<AppliUpdate> CREATOR = new Creator<AppliUpdate>() {
            @Override
            public final AppliUpdate createFromParcel(Parcel in) {
                return new AppliUpdate(in);
            }

            @Override
            public final AppliUpdate[] newArray(int size) {
                return new AppliUpdate[size];
            }
        };

        public final String getMessage() {
            return mMessage;
        }

        public final String getTitle() {
            return mTitle;
        }

        public final String getVersion() {
            return mVersion;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        public final boolean isUpdate() {
            return mUpdate;
        }

        /**
         * Quotes each string field so an empty value and a null are told apart in logs, e.g.
         * mVersion='' versus mVersion='null'.
         */
        @Override
        public final String toString() {
            return "AppliUpdate{" +
                    "mUpdate=" + mUpdate +
                    ", mVersion='" + mVersion + '\'' +
                    ", mUrl='" + mUrl + '\'' +
                    ", mTitle='" + mTitle + '\'' +
                    ", mMessage='" + mMessage + '\'' +
                    '}';
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (mUpdate ? 1 : 0));
            dest.writeString(mVersion);
            dest.writeString(mUrl);
            dest.writeString(mTitle);
            dest.writeString(mMessage);
        }
    }

    /**
     * Describes a maintenance notice with a flag plus a title and message, mapped from the
     * maintenance, title and message keys.
     */
    public static class MaintenanceInfo implements Parcelable {

        @SerializedName("maintenance")
        private boolean mMaintenance;//メインテナンス中かどうか true: メインテナンス
        @SerializedName("title")
        private String mTitle;
        @SerializedName("message")
        private String mMessage;


        public MaintenanceInfo() {
            //nop
        }

        /**
         * Reads the flag byte, then the title, then the message, the exact order writeToParcel
         * uses; a nonzero byte counts as true.
         */
        public MaintenanceInfo(Parcel in) {
            mMaintenance = in.readByte() != 0;
            mTitle = in.readString();
            mMessage = in.readString();
        }

        public static final Creator<MaintenanceInfo> CREATOR = new Creator<MaintenanceInfo>() {
            @Override
            public final MaintenanceInfo createFromParcel(Parcel in) {
                return new MaintenanceInfo(in);
            }

            @Override
            public final MaintenanceInfo[] newArray(int size) {
                return new MaintenanceInfo[size];
            }
        };

        public final String getMessage() {
            return mMessage;
        }

        public final String getTitle() {
            return mTitle;
        }

        public final boolean isMaintenance() {
            return mMaintenance;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final String toString() {
            return "MaintenanceInfo{" +
                    "mMaintenance=" + mMaintenance +
                    ", mTitle='" + mTitle + '\'' +
                    ", mMessage='" + mMessage + '\'' +
                    '}';
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Writes 1 for true and 0 for false so the constructor's nonzero test restores the
            // flag.
            dest.writeByte((byte) (mMaintenance ? 1 : 0));
            dest.writeString(mTitle);
            dest.writeString(mMessage);
        }
    }
}
