/*
 * Binds a list of Profile entries to best-match card views. onCreateViewHolder inflates the card
 * layout and gathers its required children into a ProfileListItemBinding, throwing if one is
 * absent. onBindViewHolder fills the header lines, age and nickname, then rebuilds a photo grid: a
 * large main photo on the left and small cells on the right. Each header text is shown or hidden
 * per field, and a row layout is hidden when none of its texts shows. Tapping a small cell loads
 * the full photo into the main image; tapping the photo container goes to CardClickListener, which
 * reads this adapter's listener.
 */
package app.ui.profile;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.classification.ClassificationFormatter;
import app.crypto2.ViewFinder;
import app.databinding.ProfileListItemBinding;
import app.image.ImageLoader;
import app.photo.ResourceUtils;
import app.tracking.AppUtils;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;
import jp.co.weltalin.android.partnerofficial.view.globalnav.BestMatchCardView;

public final class ProfileListAdapter extends RecyclerView.Adapter {

    /**
     * Has no methods; CardClickListener casts the listener to BestMatchFragment, so a listener of
     * any other type fails on click.
     */
    public interface ProfileItemListener {
    }

    @NonNull
    public final Context context;
    @Nullable
    public List<Profile> profiles;
    @Nullable
    public final ProfileItemListener listener;

    // minimum height of the photo container
    public int minHeight;

    // ================================================================================
    // viewHolder
    // ================================================================================
    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds every child view the bind step writes to; built only when all lookups in
         * onCreateViewHolder succeed.
         */
        @NonNull
        public final ProfileListItemBinding binding;

        @NonNull
        public LinearLayout photoContainer;
        @NonNull public GridLayout photoGrid;

        public ProfileViewHolder(@NonNull ProfileListItemBinding binding) {
            // The item view is the binding's root cast to BestMatchCardView, so a root of another
            // type fails here.
            super((BestMatchCardView) binding.root);

            this.binding = binding;
            photoContainer = (LinearLayout) binding.photoContainer;
            photoGrid = (GridLayout) binding.photoGrid;
        }
    }

    // ================================================================================
    // constructor
    // ================================================================================
    public ProfileListAdapter(@NonNull Context context, @Nullable List<Profile> profiles, @Nullable ProfileItemListener listener) {
        super();
        this.context = context;
        this.profiles = profiles;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return profiles == null ? 0 : profiles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders reaching this method come from onCreateViewHolder, which only builds
        // ProfileViewHolder, so the cast holds.
        ProfileListAdapter.ProfileViewHolder viewHolder = (ProfileListAdapter.ProfileViewHolder) holder;
        if (profiles != null && !profiles.isEmpty()) {
            // position indexes profiles directly, so the list must not shrink between getItemCount
            // and this bind without a notify call, or get throws.
            final Profile profile = profiles.get(position);

            // profileHeader
            {
            // identity
                // ident
                ImageView ident = (ImageView) viewHolder.binding.activityStatusIcon;
                ident.setImageDrawable(PartnerUtils.getDrawableRes(ResourceUtils.getActivityStatusIconRes(profile.getActivityStatus())));

                // natcode
                TextView mydescText = viewHolder.binding.myDescText;
                mydescText.setText(profile.getMyDesc().getValue());
                String income;
                ClassificationName enumName;
                // When AppUtils.isTwoFlag holds for the gender, the natcode line shows the income
                // code; otherwise it shows the living code. The variable income holds whichever
                // was chosen.
                if (AppUtils.isTwoFlag(profile.getGender())) {
                    income = profile.getIncome();
                    enumName = ClassificationName.income;
                } else {
                    income = profile.getLiving();
                    enumName = ClassificationName.living;
                }
                String classificationString = ClassificationFormatter.format(income, enumName);
                boolean isVisibleNatcodes = false;
                // A code is hidden when PartnerUtils.isNullOrEmpty holds for it or when it equals "997". Education and
                // occupation use the same two tests.
                if (!PartnerUtils.isNullOrEmpty(income) && !"997".equals(income)) {
                    viewHolder.binding.natcodeText.setVisibility(View.VISIBLE);
                    viewHolder.binding.natcodeText.setText(classificationString);
                    isVisibleNatcodes = true;
                } else {
                    viewHolder.binding.natcodeText.setVisibility(View.GONE);
                }
                String eduCode = profile.getEducation();
                if (!PartnerUtils.isNullOrEmpty(eduCode) && !"997".equals(eduCode)) {
                    viewHolder.binding.educationText.setVisibility(View.VISIBLE);
                    viewHolder.binding.educationText.setText(ClassificationFormatter.format(eduCode, ClassificationName.education));
                    isVisibleNatcodes = true;
                } else {
                    viewHolder.binding.educationText.setVisibility(View.GONE);
                }
                // The row stays visible when either the natcode or the education text shows; for
                // example, a blank income code with a usable education code still shows the row
                // with only education.
                if (isVisibleNatcodes) {
                    ((LinearLayout) viewHolder.binding.natcodeLayout).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) viewHolder.binding.natcodeLayout).setVisibility(View.GONE);
                }

                // atr
                boolean isVisibleAtr = false;
                String occupationCode = profile.getOccupation();
                if (!PartnerUtils.isNullOrEmpty(occupationCode) && !"997".equals(occupationCode)) {
                    viewHolder.binding.occupationText.setVisibility(View.VISIBLE);
                    // The classification name used for occupation depends on the gender through
                    // AppUtils.occupationName, while education always uses the same name.
                    viewHolder.binding.occupationText.setText(ClassificationFormatter.format(occupationCode, AppUtils.occupationName(profile.getGender())));
                    isVisibleAtr = true;
                } else {
                    viewHolder.binding.occupationText.setVisibility(View.GONE);
                }
                Integer height = profile.getHeight();
                // Null and 0 both hide the height; the null test comes first, so the comparison
                // never unboxes a null.
                if (height == null || height == 0) {
                    viewHolder.binding.heightText.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.heightText.setVisibility(View.VISIBLE);
                    viewHolder.binding.heightText.setText(PartnerUtils.getFormattedString(R.string.Common_Height_Centimeter, height));
                    isVisibleAtr = true;
                }
                // The attribute row shows when occupation or height shows, and hides only when
                // both are hidden.
                if (isVisibleAtr) {
                    ((LinearLayout) viewHolder.binding.atrLayout).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) viewHolder.binding.atrLayout).setVisibility(View.GONE);
                }

                // locid
                String locidCode = profile.getLocId();
                // locId is hidden only when null or empty; unlike the codes above, "997" does not
                // hide it.
                if (PartnerUtils.isNullOrEmpty(locidCode)) {
                    viewHolder.binding.locIdText.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.locIdText.setVisibility(View.VISIBLE);
                    viewHolder.binding.locIdText.setText(ClassificationFormatter.format(locidCode, ClassificationName.locid_short));
                }
            }
            // nickname
            {
                int age = profile.getAge();
                // Age 0 hides the age text.
                if (age == 0) {
                    viewHolder.binding.ageText.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.ageText.setVisibility(View.VISIBLE);
                    SpannableStringBuilder text = new SpannableStringBuilder();
                    String ageSpan = PartnerUtils.getFormattedString(R.string.Common_Age_Year, age);
                    text.append(ageSpan);
                    TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.Style_Text_14_Regular);
                    // Only the last character of the formatted age gets the unit style; for
                    // example, a 3-character string gets the span over indexes 2 to 3. The
                    // formatted string must not be empty, or the start index is -1.
                    text.setSpan(unitSpan, ageSpan.length() - 1, ageSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.binding.ageText.setText(text);
                }

                TextJudge nickname = profile.getNickName();
                // Null hides the nickname; otherwise its value is shown.
                if (nickname == null) {
                    viewHolder.binding.nicknameText.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.nicknameText.setVisibility(View.VISIBLE);
                    viewHolder.binding.nicknameText.setText(nickname.getValue());
                }
            }
            // Holders are recycled, so the grid is emptied before new views go in; without that,
            // photos from the previously bound profile would remain.
            GridLayout gridLayout = viewHolder.photoGrid;

            // main photo spans 3x3 cells, sub photos fill the two right-hand columns
            gridLayout.removeAllViews();

            // grid size
            DisplayMetrics display = context.getResources().getDisplayMetrics();
            FrameLayout.LayoutParams photoContainerLayoutParam = (FrameLayout.LayoutParams) viewHolder.photoContainer.getLayoutParams();
            // Width left for the grid: screen width minus the container's horizontal margins and
            // padding and the grid's own padding. For example, a 1080 px screen with 16+16
            // margins, 8+8 container padding and 8+8 grid padding leaves 1016.
            final float size = (float) (display.widthPixels
                    - photoContainerLayoutParam.leftMargin
                    - photoContainerLayoutParam.rightMargin
                    - viewHolder.photoContainer.getPaddingEnd()
                    - viewHolder.photoContainer.getPaddingStart())
                    - gridLayout.getPaddingLeft()
                    - gridLayout.getPaddingEnd();
            // With no width left, no photo views are added and the grid stays empty, but minHeight
            // and the click listener below are still set.
            if (!(size <= 0)) {
                // main -------
                int mainRowSize = 3;
                int mainColSize = 3;
                // The grid is 5 columns by 3 rows: the main photo fills the 3x3 block at the left,
                // and columns 3 and 4 hold one small cell per row.
                final int gridColSize = mainColSize + 2;
                final int gridRowSize = mainRowSize;

                gridLayout.setColumnCount(gridColSize);
                gridLayout.setRowCount(gridRowSize);

                final RoundRectImageView mainImage;
                final float mainCellSize;
                {
                    final FrameLayout mainContainer = new FrameLayout(context);
                    mainContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    mainImage = (RoundRectImageView) LayoutInflater.from(context)
                            .inflate(R.layout.profile_list_crop_square_transparent_image_view, null);
                    // placeholder
                    final int mainPlaceholder = ResourceUtils.getPlaceholderRes(profile.getGender(), 1);

                    // data
                    ProfilePhoto mainData = profile.getMainPhoto();
                    // With a main photo, its full URL is loaded with a gender-based placeholder.
                    // Without one, a fixed drawable is set directly: the male one when
                    // AppUtils.isOne holds for the gender, otherwise the female one.
                    if (mainData != null) {
                        ImageLoader
                                .withView(mainImage)
                                .loadUrl(mainImage, mainData.getUrl(), null, mainPlaceholder);
                    } else {
                        mainImage.setImageDrawable(q_2
                                .T(AppUtils.isOne(profile.getGender()) ? R.drawable.crop_image_ic_user_male : R.drawable.crop_image_ic_user_female));
                    }
                    mainContainer.addView(mainImage);

                    // The badge is added after the image, so the FrameLayout draws it on top.
                    if (profile.isNew()) {
                        ImageView newIcon = new ImageView(context);
                        newIcon.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)));
                        newIcon.setImageDrawable(PartnerUtils.getDrawableRes(R.drawable.btn_ic_icon_new));
                        mainContainer.addView(newIcon);
                    }

                    // The main cell is 3/5 of the width. For size 1016 that is 609.6, and the
                    // square side is (int) 609.6 minus twice the padding.
                    mainCellSize = size * mainColSize / gridColSize;
                    GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams();
                    int padding = (int) PartnerUtils.getDimenRes(R.dimen.space_8);
                    gridParam.height = gridParam.width = (int) mainCellSize - padding * 2;
                    gridParam.setMargins(padding, padding, padding, padding);

                    // The main photo spans rows 0 to 2 and columns 0 to 2.
                    gridParam.rowSpec = GridLayout.spec(0, mainRowSize);
                    gridParam.columnSpec = GridLayout.spec(0, mainColSize);
                    gridLayout.addView(mainContainer, gridParam);
                }

                if (profile.getSubPhotos() != null) {
                    int subSize = profile.getSubPhotos().size();
                    // Every small cell, including the repeat of the main photo, is added only when
                    // at least one sub photo exists; otherwise the main photo stands alone.
                    if (subSize != 0) {
                        // At most 5 sub photos are placed, matching the five cases in the
                        // placement switch below.
                        subSize = Math.min(5, subSize);

                        int subPlaceholder = ResourceUtils.getPlaceholderRes(profile.getGender(), 1);
                        // mainCellSize * 2 - size equals size / 5, one column's width. For size
                        // 1016: 1219.2 - 1016 = 203.2, truncated to 203.
                        int cellSubSize = (int) (mainCellSize * 2f - size);
                        int padding;

                        // sub -------
                        // main photo
                        {
                            // The first small cell, at row 0 of column 3, repeats the main photo
                            // as a thumbnail; tapping it loads the main photo's full URL back into
                            // mainImage.
                            RoundRectImageView subImage = (RoundRectImageView) LayoutInflater.from(context)
                                    .inflate(R.layout.profile_list_crop_square_transparent_image_view, null);
                            ProfilePhoto subData = profile.getMainPhoto();
                            subImage.setOnClickListener(new ProfilePhotoClickListener(subData, mainImage, subPlaceholder));
                            // data
                            if (subData != null) {
                                ImageLoader
                                        .withView(subImage)
                                        .loadUrl(subImage, subData.getThmb(), null, subPlaceholder);
                            }
                            GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams();
                            padding = (int) PartnerUtils.getDimenRes(R.dimen.space_8);
                            gridParam.setMargins(padding, padding, padding, padding);
                            // padding and cellSubSize are set here once and reused by every sub
                            // photo in the loop, so this block must run first; for example, 203 -
                            // 2 * padding.
                            cellSubSize -= padding * 2;
                            gridParam.width = gridParam.height = cellSubSize;
                            gridParam.rowSpec = GridLayout.spec(0);
                            gridParam.columnSpec = GridLayout.spec(gridColSize - 2);
                            gridLayout.addView(subImage, gridParam);
                        }
                        // sub photos
                        for (int i = 0; i < subSize; i++) {
                            ProfilePhoto subData = (ProfilePhoto) profile.getSubPhotos().get(i);

                            RoundRectImageView subImage = (RoundRectImageView) LayoutInflater.from(context)
                                    .inflate(R.layout.profile_list_crop_square_transparent_image_view, null);
                            // view
                            subImage.setOnClickListener(new ProfilePhotoGridClickListener(subData, mainImage, subPlaceholder));
                            // data
                            if (subData != null) {
                                ImageLoader
                                        .withView(subImage)
                                        .loadUrl(subImage, subData.getThmb(), null, subPlaceholder);

                                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams();
                                gridParam.width = gridParam.height = cellSubSize;
                                gridParam.setMargins(padding, padding, padding, padding);
                                // Indexes fill rows 1 and 2 of column 3, then rows 0 to 2 of
                                // column 4; for example, i = 2 goes to row 0, column 4.
                                switch (i) {
                                    case 0:
                                        gridParam.rowSpec = GridLayout.spec(gridRowSize - 2);
                                        gridParam.columnSpec = GridLayout.spec(gridColSize - 2);
                                        break;
                                    case 1:
                                        gridParam.rowSpec = GridLayout.spec(gridRowSize - 1);
                                        gridParam.columnSpec = GridLayout.spec(gridColSize - 2);
                                        break;
                                    case 2:
                                        gridParam.rowSpec = GridLayout.spec(gridRowSize - 3);
                                        gridParam.columnSpec = GridLayout.spec(gridColSize - 1);
                                        break;
                                    case 3:
                                        gridParam.rowSpec = GridLayout.spec(gridRowSize - 2);
                                        gridParam.columnSpec = GridLayout.spec(gridColSize - 1);
                                        break;
                                    case 4:
                                        gridParam.rowSpec = GridLayout.spec(gridRowSize - 1);
                                        gridParam.columnSpec = GridLayout.spec(gridColSize - 1);
                                        break;
                                }
                                gridLayout.addView(subImage, gridParam);
                            }
                        }
                    }
                }
            }
            viewHolder.photoContainer.setMinimumHeight(minHeight);
            // A new CardClickListener is attached on each bind and tied to this adapter.
            viewHolder.photoContainer.setOnClickListener(new CardClickListener(this, profile));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a BestMatchCardView, or the cast throws.
        View itemView = LayoutInflater.from(context).inflate(R.layout.profile_list_profile_fart_item_layout, parent, false);
        BestMatchCardView cardView = (BestMatchCardView) itemView;
        // missingId is updated before each lookup, so when a required child is absent, the chain
        // stops and the exception below names that ID.
        int missingId = 2131296675;
        GridLayout photoGrid = (GridLayout) ViewFinder.findChildViewById(itemView, 2131296675);
        if (photoGrid != null) {
            missingId = 2131296761;
            ImageView activityStatusIcon = (ImageView) ViewFinder.findChildViewById(itemView, 2131296761);
            if (activityStatusIcon != null) {
                missingId = 2131296867;
                LinearLayout photoContainer = (LinearLayout) ViewFinder.findChildViewById(itemView, 2131296867);
                if (photoContainer != null) {
                    missingId = 2131296875;
                    LinearLayout natcodeLayout = (LinearLayout) ViewFinder.findChildViewById(itemView, 2131296875);
                    if (natcodeLayout != null) {
                        missingId = 2131296901;
                        LinearLayout atrLayout = (LinearLayout) ViewFinder.findChildViewById(itemView, 2131296901);
                        if (atrLayout != null) {
                            missingId = 2131297024;
                            View firstFrameView = ViewFinder.findChildViewById(itemView, 2131297024);
                            if (firstFrameView != null) {
                                FrameLayout firstFrame = (FrameLayout) firstFrameView;
                                missingId = 2131297231;
                                View secondFrameView = ViewFinder.findChildViewById(itemView, 2131297231);
                                if (secondFrameView != null) {
                                    FrameLayout secondFrame = (FrameLayout) secondFrameView;
                                    missingId = 2131297368;
                                    TextView ageText = (TextView) ViewFinder.findChildViewById(itemView, 2131297368);
                                    if (ageText != null) {
                                        missingId = 2131297418;
                                        TextView locIdText = (TextView) ViewFinder.findChildViewById(itemView, 2131297418);
                                        if (locIdText != null) {
                                            missingId = 2131297438;
                                            TextView myDescText = (TextView) ViewFinder.findChildViewById(itemView, 2131297438);
                                            if (myDescText != null) {
                                                missingId = 2131297447;
                                                TextView educationText = (TextView) ViewFinder.findChildViewById(itemView, 2131297447);
                                                if (educationText != null) {
                                                    missingId = 2131297509;
                                                    TextView heightText = (TextView) ViewFinder.findChildViewById(itemView, 2131297509);
                                                    if (heightText != null) {
                                                        missingId = 2131297524;
                                                        TextView natcodeText = (TextView) ViewFinder.findChildViewById(itemView, 2131297524);
                                                        if (natcodeText != null) {
                                                            missingId = 2131297579;
                                                            TextView nicknameText = (TextView) ViewFinder.findChildViewById(itemView, 2131297579);
                                                            if (nicknameText != null) {
                                                                missingId = 2131297616;
                                                                TextView occupationText = (TextView) ViewFinder.findChildViewById(itemView, 2131297616);
                                                                if (occupationText != null) {
                                                                    // Reached only when every lookup succeeded; the root
                                                                    // and the found children go into the binding the
                                                                    // holder is built from.
                                                                    ProfileListItemBinding binding = new ProfileListItemBinding(cardView, photoGrid,
                                                                            activityStatusIcon, photoContainer, natcodeLayout, atrLayout,
                                                                            ageText, locIdText, myDescText, educationText, heightText,
                                                                            natcodeText, nicknameText, occupationText);
                                                                    return new ProfileViewHolder(binding);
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
        // A missing child fails here, when the holder is created, with the resource name from
        // getResourceName, rather than later during bind.
        String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
