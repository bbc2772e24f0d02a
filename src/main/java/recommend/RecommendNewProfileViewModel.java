/*
 * Holds the view state of the new-profile recommendation screen and lets callers step back out of
 * a transition state. A static filter removes search results that are already recommended.
 * viewState is forced during construction, while the tracker and the other collaborators are built
 * only when first read.
 */
package recommend;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.classification.AnalyticsTracker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileViewState;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendProfileData;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each collaborator comes from its own factory through LazyKt.lazy. Nothing in this class
 * reads profileSearchManager, profileApi or ageVerifyRepository.
 */
public final class RecommendNewProfileViewModel extends ViewModel {

    public final Lazy profileSearchManager = LazyKt.lazy(ProfileFactory.INSTANCE);

    public final Lazy profileApi = LazyKt.lazy(SessionFactory.INSTANCE);

    public final Lazy ageVerifyRepository = LazyKt.lazy(RepositoryFactory.INSTANCE);

    public final Lazy analyticsTracker = LazyKt.lazy(UseCaseFactory.INSTANCE);

    public final Lazy viewStateData = LazyKt.lazy(LiveDataFactory.INSTANCE);

    /**
     * This line must stay below viewStateData, because field initializers run in order and an
     * earlier getViewState call would find viewStateData still null.
     */
    public final MutableLiveData viewState = getViewState();

    /** Returns the searched profiles that are not already among the given recommendations. */
    public static List<Profile> filterNewProfiles(List<RecommendProfileData> currentProfiles, SearchProfiles searchProfiles) {
        // A null response or an empty profile list returns an empty list without scanning.
        if (searchProfiles == null || searchProfiles.getProfiles().isEmpty()) {
            return CollectionsKt.emptyList();
        }
        Iterable profiles = searchProfiles.getProfiles();
        Intrinsics.checkNotNullExpressionValue(profiles, "searchProfiles.profiles");
        ArrayList newProfiles = new ArrayList();
        // Each searched profile is checked against every current recommendation, so the cost is
        // searched times current. For example, current pids 1 and 2 with searched pids 2 and 3
        // return only the profile with pid 3.
        for (Object obj : profiles) {
            Profile profile = (Profile) obj;
            boolean isNew = true;
            if (!currentProfiles.isEmpty()) {
                Iterator it = currentProfiles.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(profile.getPid(), ((RecommendProfileData) it.next()).getProfile().getPid())) {
                        isNew = false;
                        break;
                    }
                }
            }
            if (isNew) {
                // Kept profiles stay in search order, and duplicates within the search results are
                // all kept.
                newProfiles.add(obj);
            }
        }
        return newProfiles;
    }

    public final void restorePrevState() {
        RecommendNewProfileViewState recommendNewProfileViewState = (RecommendNewProfileViewState) getViewState().getValue();
        // Only a Transition is unwound to the state it holds; any other value, including null
        // before a first set, stays. setValue must run on the main thread.
        if (recommendNewProfileViewState instanceof RecommendNewProfileViewState.Transition) {
            getViewState().setValue(((RecommendNewProfileViewState.Transition) recommendNewProfileViewState).getPrevState());
        }
    }

    public final AnalyticsTracker getAnalyticsTracker() {
        // The first call builds the tracker via UseCaseFactory; later calls return that same
        // instance.
        return (AnalyticsTracker) analyticsTracker.getValue();
    }

    public final MutableLiveData<RecommendNewProfileViewState> getViewState() {
        return (MutableLiveData) viewStateData.getValue();
    }
}
