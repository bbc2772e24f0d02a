/*
 * Binds one Pid row. With a profile, the row shows the photo or the gender placeholder of kind 2,
 * the nickname, age and location; without one, all of these are cleared. bindPid then sets the
 * date, and subclasses may override which date. Clicks are reported with the row's current adapter
 * position.
 */
package app.tag.ui;

import android.view.View;

import androidx.activity.PartnerUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.classification.ClassificationFormatter;
import app.databinding.FootprintItemBinding;
import app.image.ImageLoader;
import app.photo.ResourceUtils;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;

/**
 * Row of a Pid list: the member's photo, nickname, age and location, a date and a nice button.
 * A tap on the row reports action 0, a tap on the nice button action 1.
 */
public class PidViewHolder extends RecyclerView.ViewHolder {
    public final FootprintItemBinding binding;
    public final ActionListener listener;

    public PidViewHolder(FootprintItemBinding binding, ActionListener listener) {
        super(binding.root);
        this.binding = binding;
        this.listener = listener;
        // The listeners are set once here, not in bind, and look up the position at click time, so
        // a recycled holder reports the row it now shows.
        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAction(0);
            }
        });
        binding.niceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAction(1);
            }
        });
    }

    private void notifyAction(int action) {
        int position = getAdapterPosition();
        // A click is dropped while the position is unknown, for example during removal, or when
        // there is no listener.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onAction(position, action);
        }
    }

    public final void bind(Pid pid) {
        Profile profile = pid.getProfile();
        // Holders are reused, so each field is set or cleared on every bind to keep values from an
        // earlier row from showing.
        if (profile != null) {
            // The same placeholder serves while loading and on error.
            int placeholder = ResourceUtils.getPlaceholderRes(profile.getGender(), 2);
            ImageLoader.clear(binding.photoView);
            ProfilePhoto photo = profile.getMainPhoto();
            // An empty URL counts as no photo and shows the placeholder at once.
            if (photo != null && !PartnerUtils.isNullOrEmpty(photo.getUrl())) {
                ImageLoader.withView(binding.photoView).loadUrl(binding.photoView, photo.getUrl(), placeholder, placeholder);
            } else {
                binding.photoView.setImageResource(placeholder);
            }
            TextJudge nickName = profile.getNickName();
            // A missing nickname leaves the text empty.
            binding.nicknameText.setText(nickName == null ? null : nickName.getValue());
            binding.ageText.setText(PartnerUtils.getFormattedString(R.string.format_age, Integer.valueOf(profile.getAge())));
            binding.locationText.setText(ClassificationFormatter.format(profile.getLocId(), ClassificationName.locid_short));
        } else {
            ImageLoader.clear(binding.photoView);
            // Without a profile there is no gender, so no placeholder is shown either.
            binding.photoView.setImageDrawable(null);
            binding.nicknameText.setText(null);
            binding.ageText.setText(null);
            binding.locationText.setText(null);
        }
        // The date is bound in both branches.
        bindPid(pid);
    }

    /**
     * Shows the row's date; subclasses pick which of the pid's dates it is.
     */
    public void bindPid(Pid pid) {
        // By default the date is pid.getTime().
        bindKey(pid.getTime());
    }

    public final void bindKey(String key) {
        binding.timeText.setText(key);
        // A null or empty date hides the view with GONE, so it takes no space.
        binding.timeText.setVisibility(PartnerUtils.isNullOrEmpty(key) ? View.GONE : View.VISIBLE);
    }

    /**
     * The action codes match the two click listeners set in the constructor.
     */
    public interface ActionListener {
        /**
         * @param action 0: profile detail, 1: nice
         */
        void onAction(int position, int action);
    }
}
