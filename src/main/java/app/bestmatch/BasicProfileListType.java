package app.bestmatch;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.view.BasicProfileData;

/**
 * This empty subclass fixes List<BasicProfileData> as the type argument of its declared supertype.
 */
public final class BasicProfileListType extends x5.a_2<List<BasicProfileData>> {
}
