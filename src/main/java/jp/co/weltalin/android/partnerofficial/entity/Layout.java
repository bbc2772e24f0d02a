/*
 * Holds eleven string values for styling keys such as banner, background, category, title and
 * button colours, which Gson fills from JSON and which are passed between components as a
 * Parcelable. The class stores the strings as given and does no parsing of colour or image values.
 * Setters let code build or override a layout without JSON, and the Parcel constructor and
 * writeToParcel walk the same eleven fields in the same order.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Layout implements Parcelable {
    private static final String TAG = "Layout";

    /**
     * The annotation values are what tie the fields to server data: renaming a Java field is
     * harmless, but changing an annotation string stops that key from being mapped.
     */
    @SerializedName("banner")
    private String mBanner;
    @SerializedName("banner_sp")
    private String mBannerSp;
    @SerializedName("background")
    private String mBackground;
    @SerializedName("background_color")
    private String mBackgroundColor;
    @SerializedName("category_text_color")
    private String mCategoryTextColor;
    @SerializedName("category_bg_color")
    private String mCategoryBgColor;
    @SerializedName("category_icon_name")
    private String mCategoryIconName;
    @SerializedName("category_icon_class")
    private String mCategoryIconClass;
    @SerializedName("title_text_color")
    private String mTitleTextColor;
    @SerializedName("button_text_color")
    private String mButtonTextColor;
    @SerializedName("button_bg_color")
    private String mButtonBgColor;

    /**
     * Reads eleven strings in the order writeToParcel writes them. Adding or moving a field in one
     * method but not the other shifts every later value; for example, an extra read after mBanner
     * would put the banner_sp value into mBackground.
     */
    public Layout(Parcel in) {
        mBanner = in.readString();
        mBannerSp = in.readString();
        mBackground = in.readString();
        mBackgroundColor = in.readString();
        mCategoryTextColor = in.readString();
        mCategoryBgColor = in.readString();
        mCategoryIconName = in.readString();
        mCategoryIconClass = in.readString();
        mTitleTextColor = in.readString();
        mButtonTextColor = in.readString();
        mButtonBgColor = in.readString();
    }

    /**
     * Lets Android rebuild a Layout, or allocate a Layout array, from a Parcel.
     */
    public static final Creator<Layout> CREATOR = new Creator<Layout>() {
        @Override
        public Layout createFromParcel(Parcel in) {
            return new Layout(in);
        }

        @Override
        public Layout[] newArray(int size) {
            return new Layout[size];
        }
    };

    /**
     * Leaves every field null until it is set through a setter or by deserialisation.
     */
    public Layout() {

    }

    public final String getButtonBgColor() {
        return mButtonBgColor;
    }

    public final String getButtonTextColor() {
        return mButtonTextColor;
    }

    public final String getCategoryBgColor() {
        return mCategoryBgColor;
    }

    public final String getCategoryTextColor() {
        return mCategoryTextColor;
    }

    public final String getTitleTextColor() {
        return mTitleTextColor;
    }

    public final String getCategoryIconName() {
        return mCategoryIconName;
    }

    public final String getBackground() {
        return mBackground;
    }

    public final String getBannerSp() {
        return mBannerSp;
    }

    /**
     * Each setter only replaces the stored string without any format check, so any value, null
     * included, reaches later readers of the getters.
     */
    public final void setButtonBgColor(String buttonBgColor) {
        mButtonBgColor = buttonBgColor;
    }

    public final void setButtonTextColor(String buttonTextColor) {
        mButtonTextColor = buttonTextColor;
    }

    public final void setCategoryBgColor(String categoryBgColor) {
        mCategoryBgColor = categoryBgColor;
    }

    public final void setCategoryTextColor(String categoryTextColor) {
        mCategoryTextColor = categoryTextColor;
    }

    public final void setTitleTextColor(String titleTextColor) {
        mTitleTextColor = titleTextColor;
    }

    public final void setBanner(String banner) {
        mBanner = banner;
    }

    public final void setBannerSp(String bannerSp) {
        mBannerSp = bannerSp;
    }

    public final void setBackground(String background) {
        mBackground = background;
    }

    public final void setBackgroundColor(String backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public final void setCategoryIconName(String categoryIconName) {
        mCategoryIconName = categoryIconName;
    }

    public final void setCategoryIconClass(String categoryIconClass) {
        mCategoryIconClass = categoryIconClass;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Null strings are allowed: Parcel.writeString records null and readString returns it, so
     * unset fields survive the round trip.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBanner);
        dest.writeString(mBannerSp);
        dest.writeString(mBackground);
        dest.writeString(mBackgroundColor);
        dest.writeString(mCategoryTextColor);
        dest.writeString(mCategoryBgColor);
        dest.writeString(mCategoryIconName);
        dest.writeString(mCategoryIconClass);
        dest.writeString(mTitleTextColor);
        dest.writeString(mButtonTextColor);
        dest.writeString(mButtonBgColor);
    }
}
