/*
 * Subclass of Gson's TypeToken that captures the generic type List<BasicProfileData>, so Gson can
 * deserialize a JSON array into that list.
 */
package app.bestmatch;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.view.BasicProfileData;

public final class BasicProfileListType extends TypeToken<List<BasicProfileData>> {
}
