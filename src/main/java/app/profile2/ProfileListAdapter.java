/*
 * Shows profile entries as rows. Each row's title comes from a string resource named by the
 * entry's key, and its value text comes from the entry's change value. onCreateViewHolder builds a
 * binding from four required child views, and onBindViewHolder stores the row's entry on the
 * holder. Taps on the value text or the button use that stored entry to open an edit dialog
 * through the listener, which is treated as a BasicProfileFragment. The profiles list is assigned
 * from outside and may be null, which shows no rows; both find methods scan it for the first
 * match.
 */
package app.profile2;

import static java.util.Objects.isNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.bestmatch.BasicProfileFragment;
import app.common.ui.ProfileHelper;
import app.crypto2.ViewFinder;
import app.dialog.ClassificationSingleChoiceDialog;
import app.dialog.ListPickerDialogFragment;

import app.items.ProfileItemBinding;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.view.BasicProfileData;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

public final class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ActionListener {
    }

    /**
     * Read directly on every count and bind, so after it is replaced the RecyclerView has to be
     * notified of the change.
     */
    @Nullable public List<BasicProfileData> profiles;

    public final Context context;
    public final ActionListener listener;

    public final class ProfileViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on every bind, so taps on a recycled holder act on the entry it currently shows.
         */
        public BasicProfileData profile;

        public final ActionListener listener;
        public final ProfileItemBinding binding;

        public static final int defaultValue = 0;

        public ProfileViewHolder(final ProfileItemBinding binding, final ActionListener listener) {
            super((LinearLayout) binding.root);

            this.listener = listener;
            this.binding = binding;

            ((TextView) binding.valueText).setOnClickListener(view -> {
                showEditDialog();
            });

            ((ImageButton) binding.button).setOnClickListener(view -> {
                showEditDialog();
            });
        }

        /**
         * Does nothing when there is no listener or the fragment is loading. The listener must be
         * a BasicProfileFragment, since any other ActionListener makes the cast throw
         * ClassCastException.
         */
        public void showEditDialog() {
            ActionListener listener = this.listener;
            if (listener == null) {
                return;
            }

            BasicProfileData profile = this.profile;
            BasicProfileFragment fragment = (BasicProfileFragment) listener;
            if (fragment.loading) {
                return;
            }

            String key = profile.getKey();
            // The height entry logs under its own key and opens a list picker instead of the
            // classification dialog. The created dialog is stored as the fragment's
            // dialogController before it is shown.
            if (key.equals("height")) {
                fragment.sendClickLog("height");
                (fragment.dialogController = ListPickerDialogFragment.newInstance(0, PartnerUtils.getStringRes(2131821083), ProfileHelper.buildAgeOptions())).show(fragment.getChildFragmentManager(), null);
                return;
            }

            // getIdentifier returns 0 when no string resource has the key's name, so a key without
            // a matching string throws instead of showing an empty title.
            int resourceId = PartnerUtils.getIdentifier(key, "string");
            if (resourceId == 0)
                throw new IllegalArgumentException("Resource ID is invalid");

            final String title = PartnerUtils.getStringRes(resourceId);

            // Enum valueOf throws IllegalArgumentException when nameJson is not a constant's name,
            // and NullPointerException when it is null.
            ClassificationName classificationName = ClassificationName.valueOf(profile.getNameJson());

            String logKey;
            if (classificationName != null) {
                // Example: occupation_f and occupation_m both log as "occupy". A classification
                // outside these cases gets no log key and sends no click log, but it still opens
                // the dialog.
                switch (classificationName) {
                    case living:
                        logKey = "housemate";
                        break;
                    case education:
                        logKey = "education";
                        break;
                    case occupation_f:
                    case occupation_m:
                        logKey = "occupy";
                        break;
                    case income:
                        logKey = "income";
                        break;
                    default:
                        logKey = null;
                        break;
                }
            }
            else {
                logKey = null;
            }

            if (!PartnerUtils.isNullOrEmpty(logKey)) {
                fragment.sendClickLog(logKey);
            }

            (fragment.dialogController = ClassificationSingleChoiceDialog.newInstance(title, classificationName)).show(fragment.getChildFragmentManager(), null);
        }
    }

    public ProfileListAdapter(Context context, @Nullable ActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (profiles == null)
            return 0;

        return profiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Nothing is bound when the list or the entry at this position is null.
        if (isNull(profiles))
            return;

        BasicProfileData profile = profiles.get(position);
        if (isNull(profile))
            return;

        // Every holder comes from onCreateViewHolder, so this cast holds.
        final ProfileViewHolder viewHolder = (ProfileViewHolder) holder;

        viewHolder.profile = profile;

        int resourceId = PartnerUtils.getIdentifier(profile.getKey(), "string");
        // Same rule as in showEditDialog: a key with no string resource throws.
        if (resourceId == 0)
            throw new IllegalArgumentException("Resource ID is invalid");

        final String title = PartnerUtils.getStringRes(resourceId);

        ((TextView) viewHolder.binding.titleText).setText(title);

        Object changeValue = viewHolder.profile.getChangeValue();

        // With no change value, the title is set and the value text is left as it was.
        if (isNull(changeValue)) {
            return;
        }

        if (changeValue instanceof ParcelablePair) {
            ParcelablePair heightOfPair = (ParcelablePair) changeValue;

            // The pair's first part must be an integer string, or parseInt throws
            // NumberFormatException. A first part of "0" passes true to setTextState, and any
            // other number passes false; the second part is the text in both cases.
            Integer state = Integer.parseInt(heightOfPair.first);
            ProfileHelper.setTextState((TextView) viewHolder.binding.valueText, state == 0, heightOfPair.second);
        }
        else if (changeValue instanceof String) {

            final String text = (String) changeValue;

            // Same classification lookup as in showEditDialog, so an unknown nameJson throws here
            // as well.
            ClassificationName classificationName = ClassificationName.valueOf(viewHolder.profile.getNameJson());

            ProfileHelper.setClassificationText((TextView) viewHolder.binding.valueText, classificationName, text);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(2131493153, parent, false);

        // 必須ビューが見つからない場合は、そのIDを含めて例外を投げる
        int missingId = 2131296430;
        // missingId always holds the ID of the view about to be looked up, so a failed lookup
        // reports the first missing view. For example, a missing title view leaves it at the third
        // ID.
        ImageButton button = (ImageButton) ViewFinder.findChildViewById(view, 2131296430);
        if (button != null) {
            missingId = 2131296864;
            LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(view, 2131296864);
            if (layout != null) {
                missingId = 2131297720;
                TextView titleView = (TextView) ViewFinder.findChildViewById(view, 2131297720);
                if (titleView != null) {
                    missingId = 2131297726;
                    TextView valueView = (TextView) ViewFinder.findChildViewById(view, 2131297726);
                    if (valueView != null) {
                        final ProfileItemBinding binding = new ProfileItemBinding((LinearLayout) view, button, layout, titleView, valueView, 3);

                        return new ProfileViewHolder(binding, listener);
                    }
                }
            }
        }

        // Reached only when one of the four lookups returned null.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Nullable
    public BasicProfileData findByNameJson(@Nullable String nameJson) {

        if (isNull(nameJson) || isNull(this.profiles)) {
            return null;
        }

        // Returns the first entry whose nameJson equals the argument. Null entries and entries
        // with a null nameJson are skipped, and a null argument or a null list gives null.
        for (int i = 0; i < this.profiles.size(); i++) {

            BasicProfileData profile = this.profiles.get(i);
            if (isNull(profile) || isNull(profile.getNameJson()) || !profile.getNameJson().equals(nameJson))
                continue;

            return profile;
        }

        return null;
    }

    /**
     * Returns the first profile whose key equals the argument (a classification name, or "height").
     * Null entries are skipped. A null argument or no rows returns null.
     */
    @Nullable
    public BasicProfileData findByKey(@Nullable String key) {

        if (isNull(key) || isNull(this.profiles)) {
            return null;
        }

        for (BasicProfileData profile : this.profiles) {
            if (!isNull(profile) && key.equals(profile.getKey()))
                return profile;
        }

        return null;
    }
}
