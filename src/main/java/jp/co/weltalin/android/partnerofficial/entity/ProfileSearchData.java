package jp.co.weltalin.android.partnerofficial.entity;

/**
 * Profile search list data
 */
public interface ProfileSearchData {

}
