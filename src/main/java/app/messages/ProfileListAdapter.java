/*
 * Feeds a RecyclerView from a list of PidListData in which Pid entries become profile cards and
 * ProgressData entries become a loading row. The list passed to the constructor is kept as is, so
 * callers and this adapter edit the same list. Changes made elsewhere must be announced to
 * RecyclerView by the caller, while removeProgress and updateProfile notify for their own edits.
 * getItemViewType picks 0 or 1 per entry. onCreateViewHolder inflates the matching layout and, for
 * cards, resolves each required child view by id into a binding. onBindViewHolder fills a card
 * from its Pid each time the row is shown. Edits made here take listLock; reads during binding do
 * not.
 */
package app.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.bestmatch.ClickHandler;
import app.crypto2.ViewFinder;
import app.databinding.CommonListLayoutPidListBinding;
import loading.LoadingLayoutBinding;
import o8.ProfileViewHolder;
import o8.SearchDataViewHolder;
import app.tracking.AppUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.AppealMessage;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.PidListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.view.profile.search.ProfileInfoGridView;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

public final class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    public final Context context;
    /**
     * Read at each bind and passed to the holder; changing it affects only rows bound afterwards
     * unless the adapter is notified.
     */
    public boolean isAppealSettingEnabled;
    /**
     * The constructor's list itself; getItemCount reports its current size, so additions by the
     * caller show up once RecyclerView is told.
     */
    public final List<PidListData> items;
    /**
     * Handed to every PidViewHolder created; onBindViewHolder leaves it as it is.
     */
    public final SearchDataViewHolder.ItemClickListener listener;
    /**
     * Guards the removal in removeProgress and the read and replace in updateProfile.
     * getItemCount, getItemViewType and onBindViewHolder read the list without it.
     */
    public final Object listLock = new Object();
    public static final ProgressData PROGRESS_ITEM = new ProgressData();

    /**
     * Card holder: keeps the binding for its child views, the photo request button, and the Pid
     * and position of the row it last showed.
     */
    public static final class PidViewHolder extends ProfileViewHolder {
        /**
         * Type 0, the same value getItemViewType returns for Pid entries and onCreateViewHolder
         * checks for.
         */
        public static final int VIEW_TYPE;
        public final CommonListLayoutPidListBinding binding;
        public Button mActionView;
        /**
         * Set on each bind; onBindViewHolder reads the appeal comments through it right after
         * setting it.
         */
        public Pid mPid;
        public int mPosition;

        static {
            VIEW_TYPE = 0;
        }

        public PidViewHolder(CommonListLayoutPidListBinding binding, SearchDataViewHolder.ItemClickListener itemClickListener) {
            // The binding's root is the CardView itself, which becomes the holder's item view.
            super((CardView) binding.rootView);
            // clickListener is declared in ProfileViewHolder; the adapter's listener is stored
            // there.
            this.clickListener = itemClickListener;
            this.binding = binding;
            Button button = binding.photoRequestButton;
            this.mActionView = button;
            // Only the photo request button gets a click handler here, built with this holder.
            button.setOnClickListener(new ClickHandler(this, 20));
        }
    }

    /**
     * Holds the loading row; it has no fields, and onBindViewHolder puts nothing into it.
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }

    /**
     * items arrives as a raw ArrayList and is stored directly, so its entries are treated as
     * PidListData without a check.
     */
    public ProfileListAdapter(Context context, ArrayList items, SearchDataViewHolder.ItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.listener = itemClickListener;
    }

    @Override
    public final int getItemCount() {
        // Counts every entry, the loading row included, so a list holding only ProgressData still
        // shows one row.
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: [Pid, Pid, ProgressData] gives types 0, 0, 1 for positions 0 to 2; an entry of
        // any other PidListData type gives -1.
        List<PidListData> list = this.items;
        // An empty list answers -1 before indexing, so get is never called on it.
        if (list.isEmpty()) {
            return -1;
        }
        if (list.get(position) instanceof Pid) {
            return 0;
        }
        if (list.get(position) instanceof ProgressData) {
            return 1;
        }
        // onCreateViewHolder builds holders only for 0 and 1, so -1 makes it return null.
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only card holders are filled, since a ProgressViewHolder needs no data. The entry type
        // is checked again, so a holder whose entry is not a Pid is left as it was.
        if (holder instanceof PidViewHolder) {
            List<PidListData> list = this.items;
            if (list.get(position) instanceof Pid) {
                PidViewHolder pidViewHolder = (PidViewHolder) holder;
                Pid pid = (Pid) list.get(position);
                boolean appealSettingEnabled = this.isAppealSettingEnabled;
                // The shared profile part of the card comes from ProfileViewHolder.bind; the lines
                // below add the message, the appeal comment and the photo request button.
                pidViewHolder.bind(pid.getProfile(), position, appealSettingEnabled);
                // mPid and mPosition record the row currently shown, since holders are reused for
                // other positions.
                pidViewHolder.mPid = pid;
                pidViewHolder.mPosition = position;
                String message = pid.getMessage();
                boolean isNullOrEmpty = PartnerUtils.isNullOrEmpty(message);
                CommonListLayoutPidListBinding binding = pidViewHolder.binding;
                // Both branches set visibility, 8 being View.GONE and 0 View.VISIBLE, because a
                // reused holder may still show the state of a previous row.
                if (isNullOrEmpty) {
                    binding.tvMessage.setVisibility(8);
                } else {
                    binding.tvMessage.setText(message);
                    binding.tvMessage.setVisibility(0);
                }
                // Only the first appeal comment is used. The block is hidden when the list is null
                // or empty, when the first entry is null, or when PartnerUtils.isNullOrEmpty holds
                // for its detail.
                List<AppealMessage> appealComments = pidViewHolder.mPid.getAppealComments();
                AppealMessage appealMessage;
                // The assignment inside the condition runs only after the list checks pass, so
                // get(0) is never called on an empty list.
                if (appealComments != null && !appealComments.isEmpty()
                        && (appealMessage = appealComments.get(0)) != null
                        && !PartnerUtils.isNullOrEmpty(appealMessage.getDetail())) {
                    binding.appealMessageBlock.setVisibility(0);
                    binding.tvAppealMessage.setText(appealMessage.getDetail());
                } else {
                    binding.appealMessageBlock.setVisibility(8);
                }
                Profile profile = pid.getProfile();
                // The photo request button is only offered for profiles without a main photo that are not blocked
                if (profile == null || AppUtils.hasPhotoUrl(profile.getMainPhoto()) || profile.getBlockStatus() != null) {
                    pidViewHolder.mActionView.setVisibility(8);
                } else {
                    pidViewHolder.mActionView.setVisibility(0);
                    String str;
                    // An empty request timestamp leaves the button enabled with one label. A
                    // non-empty one disables it and shows another label; both labels come from
                    // string resources.
                    if (PartnerUtils.isNullOrEmpty(profile.getPhRequestingMainCreatedAt())) {
                        pidViewHolder.mActionView.setEnabled(true);
                        str = PartnerUtils.getStringRes(2131821520);
                    } else {
                        pidViewHolder.mActionView.setEnabled(false);
                        str = PartnerUtils.getStringRes(2131821524);
                    }
                    // The label is set after the branch, so both cases share one setText.
                    pidViewHolder.mActionView.setText(str);
                }
                pidViewHolder.clickListener = pidViewHolder.clickListener;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(this.context);
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            View inflate = from.inflate(2131493192, parent, false);
            // Each required child view is looked up in turn; the id of the first missing one is reported
            int missingId = 2131296453;
            Button button = (Button) ViewFinder.findChildView(inflate, 2131296453);
            if (button != null) {
                // The root view is the card, used both as the binding's root and as its card
                // field.
                CardView cardView = (CardView) inflate;
                missingId = 2131296715;
                ImageView imageView = (ImageView) ViewFinder.findChildView(inflate, 2131296715);
                if (imageView != null) {
                    missingId = 2131296763;
                    // The SquareImageView here and several TextViews below are checked for
                    // presence but not kept, since the binding takes no argument for them.
                    if (((SquareImageView) ViewFinder.findChildView(inflate, 2131296763)) != null) {
                        missingId = 2131296768;
                        ImageView imageView2 = (ImageView) ViewFinder.findChildView(inflate, 2131296768);
                        if (imageView2 != null) {
                            missingId = 2131296784;
                            ImageView imageView3 = (ImageView) ViewFinder.findChildView(inflate, 2131296784);
                            if (imageView3 != null) {
                                missingId = 2131296806;
                                ImageView imageView4 = (ImageView) ViewFinder.findChildView(inflate, 2131296806);
                                if (imageView4 != null) {
                                    missingId = 2131296837;
                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(inflate, 2131296837);
                                    if (linearLayout != null) {
                                        missingId = 2131296844;
                                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(inflate, 2131296844);
                                        if (frameLayout != null) {
                                            missingId = 2131296855;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildView(inflate, 2131296855);
                                            if (linearLayout2 != null) {
                                                missingId = 2131296877;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildView(inflate, 2131296877);
                                                if (linearLayout3 != null) {
                                                    missingId = 2131296946;
                                                    LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildView(inflate, 2131296946);
                                                    if (linearLayout4 != null) {
                                                        missingId = 2131296947;
                                                        // This child is an included layout, so it is wrapped
                                                        // in its own LoadingLayoutBinding before being
                                                        // stored.
                                                        View progressView = ViewFinder.findChildView(inflate, 2131296947);
                                                        if (progressView != null) {
                                                            LoadingLayoutBinding progressBinding = LoadingLayoutBinding.bind(progressView);
                                                            missingId = 2131296969;
                                                            LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildView(inflate, 2131296969);
                                                            if (linearLayout5 != null) {
                                                                missingId = 2131296971;
                                                                ProfileInfoGridView profileInfoGridView = (ProfileInfoGridView) ViewFinder.findChildView(inflate, 2131296971);
                                                                if (profileInfoGridView != null) {
                                                                    missingId = 2131296987;
                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildView(inflate, 2131296987);
                                                                    if (linearLayout6 != null) {
                                                                        missingId = 2131296995;
                                                                        LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findChildView(inflate, 2131296995);
                                                                        if (linearLayout7 != null) {
                                                                            missingId = 2131297009;
                                                                            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildView(inflate, 2131297009);
                                                                            if (relativeLayout != null) {
                                                                                missingId = 2131297011;
                                                                                LinearLayout linearLayout8 = (LinearLayout) ViewFinder.findChildView(inflate, 2131297011);
                                                                                if (linearLayout8 != null) {
                                                                                    missingId = 2131297157;
                                                                                    if (((TextView) ViewFinder.findChildView(inflate, 2131297157)) != null) {
                                                                                        missingId = 2131297366;
                                                                                        if (((TextView) ViewFinder.findChildView(inflate, 2131297366)) != null) {
                                                                                            missingId = 2131297367;
                                                                                            if (((TextView) ViewFinder.findChildView(inflate, 2131297367)) != null) {
                                                                                                missingId = 2131297368;
                                                                                                if (((TextView) ViewFinder.findChildView(inflate, 2131297368)) != null) {
                                                                                                    missingId = 2131297375;
                                                                                                    TextView textView = (TextView) ViewFinder.findChildView(inflate, 2131297375);
                                                                                                    if (textView != null) {
                                                                                                        missingId = 2131297418;
                                                                                                        if (((TextView) ViewFinder.findChildView(inflate, 2131297418)) != null) {
                                                                                                            missingId = 2131297426;
                                                                                                            TextView textView2 = (TextView) ViewFinder.findChildView(inflate, 2131297426);
                                                                                                            if (textView2 != null) {
                                                                                                                missingId = 2131297590;
                                                                                                                TextView textView3 = (TextView) ViewFinder.findChildView(inflate, 2131297590);
                                                                                                                if (textView3 != null) {
                                                                                                                    missingId = 2131297596;
                                                                                                                    TextView textView4 = (TextView) ViewFinder.findChildView(inflate, 2131297596);
                                                                                                                    if (textView4 != null) {
                                                                                                                        missingId = 2131297645;
                                                                                                                        TextView textView5 = (TextView) ViewFinder.findChildView(inflate, 2131297645);
                                                                                                                        if (textView5 != null) {
                                                                                                                            missingId = 2131297648;
                                                                                                                            TextView textView6 = (TextView) ViewFinder.findChildView(inflate, 2131297648);
                                                                                                                            if (textView6 != null) {
                                                                                                                                missingId = 2131297700;
                                                                                                                                TextView textView7 = (TextView) ViewFinder.findChildView(inflate, 2131297700);
                                                                                                                                if (textView7 != null) {
                                                                                                                                    missingId = 2131297790;
                                                                                                                                    // The last required child is checked as a plain View
                                                                                                                                    // and, like the other unkept ones, only has to
                                                                                                                                    // exist.
                                                                                                                                    if (ViewFinder.findChildView(inflate, 2131297790) != null) {
                                                                                                                                        // Every lookup succeeded. The binding receives the
                                                                                                                                        // card twice, as root and as card, followed by the
                                                                                                                                        // kept children in the order its constructor takes
                                                                                                                                        // them.
                                                                                                                                        return new PidViewHolder(new CommonListLayoutPidListBinding(cardView, button, cardView, imageView, imageView2, imageView3, imageView4, linearLayout, frameLayout, linearLayout2, linearLayout3, linearLayout4, progressBinding, linearLayout5, profileInfoGridView, linearLayout6, linearLayout7, relativeLayout, linearLayout8, textView, textView2, textView3, textView4, textView5, textView6, textView7), this.listener);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returns null, with missingId naming the first absent child.
            // Example: the button is found but the next ImageView is not, so missingId is
            // 2131296715 and its resource name appears in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
        // Any other type, including -1 from getItemViewType, returns null instead of a holder.
        if (viewType != 1) {
            return null;
        }
        // Type 1 inflates the loading row layout, again without attaching to the parent.
        return new ProgressViewHolder(from.inflate(2131493207, parent, false));
    }

    /**
     * Removes the first ProgressData entry and tells RecyclerView which position went; does
     * nothing for a null list or a list without one. Example: in [Pid, Pid, ProgressData] the loop
     * stops at 2, removes that entry under listLock and calls notifyItemRemoved(2).
     */
    public final void removeProgress() {
        List<PidListData> list = this.items;
        if (list == null) {
            return;
        }
        // The scan runs outside the lock; only the removal is synchronized.
        for (int position = 0; position < list.size(); position++) {
            if (list.get(position) instanceof ProgressData) {
                synchronized (this.listLock) {
                    // remove(int) removes by index, so the entry at this position goes.
                    list.remove(position);
                }
                // Notified after the lock is released, with the same index that was removed.
                notifyItemRemoved(position);
                // Returns after the first match, so a second ProgressData, if present, stays in
                // the list.
                return;
            }
        }
    }

    /**
     * Replaces the profile of the Pid at position and redraws that row. Every other case returns
     * without a change or a notification.
     */
    public final void updateProfile(int position, Profile profile) {
        List<PidListData> list = this.items;
        // position must be within 0 to size - 1: for a list of 3, positions 0 to 2 pass, and 3 or
        // -1 are ignored. A null list or null profile also returns.
        if (list != null && position <= list.size() - 1 && position >= 0) {
            if (profile == null) {
                return;
            }
            synchronized (this.listLock) {
                // The entry is read inside the lock, so the type check and the replacement see the
                // same entry.
                PidListData pidListData = this.items.get(position);
                if (pidListData instanceof Pid) {
                    // Replacement happens only when ProfileViewHelper.isSameProfile accepts the
                    // old and new profiles. An entry that is not a Pid, or that holds a profile it
                    // rejects, is left as is.
                    if (ProfileViewHelper.isSameProfile(((Pid) pidListData).getProfile(), profile)) {
                        ((Pid) pidListData).setProfile(profile);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            // Reached only after a replacement, and called outside the lock.
            notifyItemChanged(position);
        }
    }
}
