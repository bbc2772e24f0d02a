/*
 * Holds one account's userinfo claims as plain string fields. The constructor fixes the user id,
 * each setter overwrites one claim without checks, and setRawJson keeps the whole response as
 * text. Every field is public, so code may also read and write them directly. Nothing here parses
 * JSON into the fields; whoever builds the object fills them one by one.
 */
package jp.co.weltalin.yconnect.core.oidc;

import org.json.JSONObject;

/**
 * The userinfo of one account as the ID provider returns it; stored as JSON by AccountStorage.
 */
public class UserInfoObject {

    /**
     * Public and not final, so it can still change after construction even though only a getter is
     * offered.
     */
    public String userId;
    public String locale;
    public String name;
    public String givenName;
    public String givenNameJaKana;
    public String givenNameJaHani;
    public String familyName;
    public String familyNameJaKana;
    public String familyNameJaHani;
    public String nickname;
    public String picture;
    public String email;
    /**
     * Kept as text rather than a boolean, so it holds whatever form the caller passed.
     */
    public String emailVerified;
    public String gender;
    public String birthdate;
    public String phoneNumber;
    public String country;
    public String postalCode;
    public String region;
    public String locality;
    public String streetAddress;
    public String rawJson;

    /**
     * Every other field starts null until its setter runs or it is written directly.
     */
    public UserInfoObject(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setGivenNameJaKana(String givenNameJaKana) {
        this.givenNameJaKana = givenNameJaKana;
    }

    public void setGivenNameJaHani(String givenNameJaHani) {
        this.givenNameJaHani = givenNameJaHani;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyNameJaKana(String familyNameJaKana) {
        this.familyNameJaKana = familyNameJaKana;
    }

    public void setFamilyNameJaHani(String familyNameJaHani) {
        this.familyNameJaHani = familyNameJaHani;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    /** Kept as text, so the object stores and loads as plain JSON. */
    public void setRawJson(JSONObject json) {
        // json must not be null, since calling toString on null throws NullPointerException. The
        // stored string is fixed at this call, so later changes to json do not reach rawJson.
        this.rawJson = json.toString();
    }
}
