/*
 * Builds a block of profile rows inside this LinearLayout and fills it from a MyProfile. The
 * constructor inflates a layout into the view and looks up 26 required children: 13 LinearLayouts
 * and 13 TextViews. It stores them in a MyPageStandardEditBinding and attaches click listeners
 * built with this view, and it throws if any child is absent. bindProfile stores the profile and
 * an OnClassificationClickListener, then writes the height and each classification value into the
 * bound TextViews through ProfileHelper. onClickClassification forwards a tapped view to that
 * listener only after bindProfile has stored a non-null profile and listener.
 */
package jp.co.weltalin.android.partnerofficial.view.mypage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import databinding.MyPageStandardEditBinding;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import app.adapter.MyPageEditClickListener;
import app.adapter.MyPageEditDefaultClickListener;

import app.common.ui.ProfileHelper;

import app.crypto2.ViewFinder;

import app.tracking.AppUtils;

/**
 * Only the (Context, AttributeSet) constructor exists, so every instance goes through the lookups
 * below and either gets a full binding or fails to construct.
 */
public class MyPageStandardEditView extends LinearLayout {
    /**
     * 分類名クリック時にダイアログ表示要求するリスナー
     */
    public interface OnClassificationClickListener {
        /**
         * 指定した分類名にひも付く選択ダイアログの表示要求
         * @param v 押下
         */
        void onClickShowClassificationDialog(View v);
    }

    /**
     * Set only by bindProfile. While it is null, onClickClassification ignores every tap.
     */
    public MyProfile profile;
    /**
     * Stored by bindProfile even when the profile passed is null. Nothing else assigns it.
     */
    public OnClassificationClickListener classificationListener;
    /**
     * Assigned once in the constructor, so it is non-null in any instance whose constructor
     * returned normally. bindProfile reads its TextViews directly.
     */
    public MyPageStandardEditBinding binding;

    public MyPageStandardEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root and the default attach, the layout's children are added into this view
        // and the returned view is this view itself. That is why the cast to LinearLayout further
        // down succeeds.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_page_item_edit, this);
        // 必須のビューが見つからない場合は、そのIDを添えて例外を投げる
        int i = 2131296847;
        // i is updated to the next ID before each lookup. When a lookup returns null, control
        // falls through every closing brace to the throw, and i still names the view that was
        // missing. A found view of the wrong type throws ClassCastException at its cast instead.
        LinearLayout childContent = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296847);
        if (childContent != null) {
            i = 2131296849;
            // Example: if this lookup returns null, i holds the ID assigned just above it. The
            // exception message therefore names this view's resource and not the earlier,
            // already-found one.
            LinearLayout educationBody = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296849);
            if (educationBody != null) {
                i = 2131296851;
                LinearLayout bloodTypeTitle = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296851);
                if (bloodTypeTitle != null) {
                    i = 2131296854;
                    LinearLayout occupationTitle = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296854);
                    if (occupationTitle != null) {
                        i = 2131296859;
                        LinearLayout birthdayTitle = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296859);
                        if (birthdayTitle != null) {
                            i = 2131296872;
                            LinearLayout occupationBody = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296872);
                            if (occupationBody != null) {
                                i = 2131296874;
                                LinearLayout birthplaceBody = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296874);
                                if (birthplaceBody != null) {
                                    i = 2131296900;
                                    LinearLayout birthdayBody = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296900);
                                    if (birthdayBody != null) {
                                        i = 2131296903;
                                        LinearLayout healthConcernTitle = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296903);
                                        if (healthConcernTitle != null) {
                                            i = 2131296908;
                                            LinearLayout syumiContent = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296908);
                                            if (syumiContent != null) {
                                                i = 2131296918;
                                                LinearLayout bloodTypeBody = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296918);
                                                if (bloodTypeBody != null) {
                                                    i = 2131296955;
                                                    LinearLayout spousePriceContent = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296955);
                                                    if (spousePriceContent != null) {
                                                        i = 2131296994;
                                                        LinearLayout incomeTitle = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131296994);
                                                        if (incomeTitle != null) {
                                                            i = 2131297390;
                                                            // From here the lookups are TextViews. Most of them
                                                            // are the value fields that bindProfile writes into.
                                                            TextView birthplaceContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297390);
                                                            if (birthplaceContent != null) {
                                                                i = 2131297394;
                                                                TextView bloodTypeContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297394);
                                                                if (bloodTypeContent != null) {
                                                                    i = 2131297396;
                                                                    TextView bodyTypeContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297396);
                                                                    if (bodyTypeContent != null) {
                                                                        i = 2131297397;
                                                                        TextView brotherContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297397);
                                                                        if (brotherContent != null) {
                                                                            i = 2131297418;
                                                                            TextView locidContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297418);
                                                                            if (locidContent != null) {
                                                                                i = 2131297443;
                                                                                TextView nonalcohalContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297443);
                                                                                if (nonalcohalContent != null) {
                                                                                    i = 2131297447;
                                                                                    TextView educationContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297447);
                                                                                    if (educationContent != null) {
                                                                                        i = 2131297509;
                                                                                        TextView heightBody = (TextView) ViewFinder.findChildViewById(rootView, 2131297509);
                                                                                        if (heightBody != null) {
                                                                                            i = 2131297515;
                                                                                            TextView holidayContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297515);
                                                                                            if (holidayContent != null) {
                                                                                                i = 2131297524;
                                                                                                TextView incomeContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297524);
                                                                                                if (incomeContent != null) {
                                                                                                    i = 2131297548;
                                                                                                    TextView livingContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297548);
                                                                                                    if (livingContent != null) {
                                                                                                        i = 2131297616;
                                                                                                        TextView occupationContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297616);
                                                                                                        if (occupationContent != null) {
                                                                                                            i = 2131297692;
                                                                                                            // This is the last of the 26 required views. Only
                                                                                                            // when all are non-null is the binding built.
                                                                                                            TextView smokingContent = (TextView) ViewFinder.findChildViewById(rootView, 2131297692);
                                                                                                            if (smokingContent != null) {
                                                                                                                LinearLayout rootLayout = (LinearLayout) rootView;
                                                                                                                // Arguments are matched by position, and many share
                                                                                                                // the same type (LinearLayout or TextView). Swapping
                                                                                                                // two of them compiles, but it silently binds the
                                                                                                                // wrong view to a field.
                                                                                                                binding = new MyPageStandardEditBinding(childContent, educationBody, bloodTypeTitle, occupationTitle,
                                                                                                                        birthdayTitle, occupationBody, birthplaceBody, birthdayBody,
                                                                                                                        healthConcernTitle, syumiContent, bloodTypeBody, spousePriceContent,
                                                                                                                        incomeTitle, birthplaceContent, bloodTypeContent, bodyTypeContent, brotherContent,
                                                                                                                        locidContent, nonalcohalContent, educationContent, heightBody, holidayContent,
                                                                                                                        incomeContent, livingContent, occupationContent, smokingContent);

                                                                                                                // Listeners are attached only after binding is
                                                                                                                // assigned, and each gets this view plus an int.
                                                                                                                // birthdayBody here is the same object as
                                                                                                                // binding.birthdayBody. MyPageEditClickListener goes
                                                                                                                // on the five body views with 0, 2, 3, 4 and 1.
                                                                                                                // MyPageEditDefaultClickListener goes on the other
                                                                                                                // eight views, pairing 1, 2, 3 and 0 across two
                                                                                                                // views each.
                                                                                                                birthdayBody.setOnClickListener(new MyPageEditClickListener(this, 0));
                                                                                                                binding.birthdayTitle.setOnClickListener(new MyPageEditDefaultClickListener(this, 1));
                                                                                                                binding.childContent.setOnClickListener(new MyPageEditDefaultClickListener(this, 1));
                                                                                                                binding.bloodTypeBody.setOnClickListener(new MyPageEditClickListener(this, 2));
                                                                                                                binding.bloodTypeTitle.setOnClickListener(new MyPageEditDefaultClickListener(this, 2));
                                                                                                                binding.healthConcernTitle.setOnClickListener(new MyPageEditDefaultClickListener(this, 2));
                                                                                                                binding.occupationBody.setOnClickListener(new MyPageEditClickListener(this, 3));
                                                                                                                binding.incomeTitle.setOnClickListener(new MyPageEditDefaultClickListener(this, 3));
                                                                                                                binding.occupationTitle.setOnClickListener(new MyPageEditDefaultClickListener(this, 3));
                                                                                                                binding.educationBody.setOnClickListener(new MyPageEditClickListener(this, 4));
                                                                                                                binding.spousePriceContent.setOnClickListener(new MyPageEditDefaultClickListener(this, 0));
                                                                                                                binding.syumiContent.setOnClickListener(new MyPageEditDefaultClickListener(this, 0));
                                                                                                                binding.birthplaceBody.setOnClickListener(new MyPageEditClickListener(this, 1));
                                                                                                                // Returning here skips the throw below, which is
                                                                                                                // reached only when a lookup failed.
                                                                                                                return;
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
        // getResourceName turns the numeric ID in i into its resource name for the message. If i
        // were not a valid resource ID, this call would itself throw Resources.NotFoundException.
        String s = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        // Throwing from the constructor means the view is never created, so inflation of any
        // layout containing it fails.
        throw new NullPointerException(s);
    }

    /**
     * 指定したプロフィールを設定
     * @param profile プロフィール
     * @param classificationListener 分類名選択リスナー
     */
    public final void bindProfile(MyProfile profile, OnClassificationClickListener classificationListener) {
        // Both fields are replaced before the null check. A null profile still swaps in the new
        // listener, but the rows keep whatever text they showed before, since nothing is cleared.
        this.profile = profile;
        this.classificationListener = classificationListener;

        if (this.profile == null) {
            return;
        }

        TextView body = binding.heightBody;
        // The height is read once for the null and zero checks. The display string is formatted
        // separately with R.string.cm from the same getter.
        final Integer height = this.profile.getHeight();
        String stringHeight = PartnerUtils.getFormattedString(R.string.cm, this.profile.getHeight());
        // A null height leaves the height view untouched, with its previous drawables and text.
        if (height != null) {
            // A height of 0 counts as hidden. For example, 0 sets a left ic_noting_for_locid plus
            // a right ic_profile_data, while 170 sets only the right icon. The same flag is passed
            // on to ProfileHelper.setTextState.
            boolean isHiddenHeight = height == 0;
            if (isHiddenHeight) {
                body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_noting_for_locid, 0, R.drawable.ic_profile_data, 0);
            } else {
                body.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_profile_data, 0);
            }
            ProfileHelper.setTextState(body, isHiddenHeight, stringHeight);
        }

        // Each row gets its TextView, the ClassificationName to interpret the raw value with, and
        // the raw value from the profile. Turning the value into text is left to ProfileHelper.
        ProfileHelper.setClassificationText(binding.locidContent, ClassificationName.locid, this.profile.getLocId());
        ProfileHelper.setClassificationText(binding.birthplaceContent, ClassificationName.birthplace, this.profile.getBirthplace());
        ProfileHelper.setClassificationText(binding.livingContent, ClassificationName.living, this.profile.getLiving());
        ProfileHelper.setClassificationText(binding.bodyTypeContent, ClassificationName.body_type, this.profile.getBodyType());
        ProfileHelper.setClassificationText(binding.holidayContent, ClassificationName.holiday, this.profile.getHoliday());
        ProfileHelper.setClassificationText(binding.nonalcohalContent, ClassificationName.drinking, this.profile.getDrinking());
        ProfileHelper.setClassificationText(binding.smokingContent, ClassificationName.smoking, this.profile.getSmoking());
        // The brother classification depends on gender. selectByFlag receives the gender with
        // brother_m, brother_f and null, and its result is cast back to ClassificationName.
        ClassificationName brotherClassName = (ClassificationName) AppUtils.selectByFlag(this.profile.getGender(), ClassificationName.brother_m, ClassificationName.brother_f, null);
        ProfileHelper.setClassificationText(binding.brotherContent, brotherClassName, this.profile.getBrother());
        ProfileHelper.setClassificationText(binding.bloodTypeContent, ClassificationName.blood_type, this.profile.getBloodType());
        // The occupation classification is also chosen from gender, through
        // AppUtils.occupationName.
        ClassificationName occupationClassificationName = AppUtils.occupationName(this.profile.getGender());
        ProfileHelper.setClassificationText(binding.occupationContent, occupationClassificationName, this.profile.getOccupation());
        ProfileHelper.setClassificationText(binding.incomeContent, ClassificationName.income, this.profile.getIncome());
        ProfileHelper.setClassificationText(binding.educationContent, ClassificationName.education, this.profile.getEducation());
    }

    /**
     * 指定した分類名にひも付く選択ダイアログ表示の要求受信
     * @param v 押下
     */
    public final void onClickClassification(View v) {
        // Taps before bindProfile, or after bindProfile with a null profile or a null listener,
        // are dropped silently.
        if (this.profile == null || this.classificationListener == null) {
            return;
        }

        // The tapped view is passed on unchanged, so the listener can tell which row was pressed.
        this.classificationListener.onClickShowClassificationDialog(v);
    }
}
