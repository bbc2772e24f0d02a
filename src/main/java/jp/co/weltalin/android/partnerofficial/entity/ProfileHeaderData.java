package jp.co.weltalin.android.partnerofficial.entity;

/**
 * Profile header data
 */
public class ProfileHeaderData implements ProfileSearchData {

  /**
   * mCount.
   */
  private int mCount;

  /**
   * mTargetCount.
   */
  private int mTargetCount;

  /**
   * mGenderPref.
   */
  private String mGenderPref;

  /**
   * Count and target count are fixed at construction because they have no setters. Only the gender
   * preference can change afterwards.
   */
  public ProfileHeaderData(int count, int targetCount, String genderPref) {
    mCount = count;
    mTargetCount = targetCount;
    mGenderPref = genderPref;
  }

  /**
   * Get mCount
   *
   * @return mCount
   */
  public int getCount() {
    return mCount;
  }

  /**
   * Get mGenderPref
   *
   * @return mGenderPref
   */
  public String getGenderPref() {
    return mGenderPref;
  }

  /**
   * Get mTargetCount
   *
   * @return mTargetCount
   */
  public int getTargetCount() {
    return mTargetCount;
  }

  /**
   * Set mGenderPref
   *
   * @param genderPref Insert String
   */
  public void setGenderPref(String genderPref) {
    mGenderPref = genderPref;
  }

}
