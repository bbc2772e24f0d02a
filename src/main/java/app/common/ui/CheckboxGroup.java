/*
 * Builds a two-column grid of checkbox-style buttons, one per classification code, and keeps them
 * in a group with an optional "all" button that stands for no choice. Each button carries its code
 * as its tag, which getSelected reads back and setSelected matches against. The constructor wires
 * a CheckboxItemListener to every item and a ClearAllClickListener to the all button. Both
 * listeners act on this group's items and allButton and then notify listener. The list returned by
 * createButtons or addButtons has the type the constructor takes.
 */
package app.common.ui;

import android.content.res.ColorStateList;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.gridlayout.widget.GridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.classification.ClassificationFormatter;
import app.photo.ResourceUtils;
import androidx.core.widget.AutoSizeableTextView;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

public final class CheckboxGroup {

    public final List<CompoundButton> items;
    public final CompoundButton allButton;
    /**
     * Set after construction. The click listeners cast it to
     * SearchConditionActivity.SelectionHandler, so any other implementation fails with a
     * ClassCastException on click.
     */
    public SelectionListener listener;

    /**
     * btns is kept as given. clearButton may be null, and then item clicks and setSelected skip
     * it.
     */
    public CheckboxGroup(final ArrayList<CompoundButton> btns, final CompoundButton clearButton) {
        this.items = btns;
        for (CompoundButton item : btns) {
            item.setOnClickListener(new CheckboxItemListener(this));
        }
        this.allButton = clearButton;
        if (clearButton != null) {
            clearButton.setOnClickListener(new ClearAllClickListener(this));
        }
    }

    /**
     * Prepares button to add into layout
     */
    public static ArrayList<CompoundButton> createButtons(final GridLayout parent, int width, ClassificationName type) {
        // Expands the full value list for the type into codes and lays out one button per code.
        String[] array = ClassificationFormatter.getValues(type);
        ArrayList<String> codes = new ArrayList<>(Arrays.asList(array));
        return addButtons(parent, width, type, codes);
    }

    public static ArrayList<CompoundButton> addButtons(
            final GridLayout parent,
            int width,
            ClassificationName type,
            final ArrayList<String> codes
    ) {
        // Clears earlier buttons before laying out again. A grid whose column count is still 0 is
        // left as it is.
        if (parent.getColumnCount() > 0) {
            parent.removeAllViews();
        }

        // Rows are the code count divided over two columns and rounded up. For example, 5 codes
        // give ceil(2.5) = 3 rows, with the last row half filled.
        int row = (int) Math.ceil((double) codes.size() / 2);
        parent.setColumnCount(2);
        parent.setRowCount(row);

        ArrayList<CompoundButton> selections = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i);

            // p is the column (0 or 1) and q the row. Index 3 gives column 1, row 1.
            int p = i % 2;
            int q = i / 2;

            // Only buttons below the first row get a top gap and only right-column buttons get a
            // left gap. So index 3 gets both and index 0 gets neither.
            int topMargin = 0;
            if (q > 0) {
                topMargin = (int) PartnerUtils.getDimenRes(2131165865);
            }
            int leftMargin = 0;
            if (p % 2 != 0) {
                leftMargin = (int) PartnerUtils.getDimenRes(2131165865);
            }

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(p, 1, GridLayout.CENTER, 0f);
            params.rowSpec = GridLayout.spec(q, 1, GridLayout.CENTER, 0f);
            params.setMargins(leftMargin, topMargin, 0, 0);
            AppCompatCheckBox btn = new AppCompatCheckBox(parent.getContext(), null);
            // A transparent button drawable hides the standard check box, so only the text and the
            // background set below are drawn.
            btn.setButtonDrawable(android.R.color.transparent);
            btn.setHeight(ResourceUtils.dpToPx(48));
            btn.setWidth(width);
            btn.setGravity(Gravity.CENTER);
            btn.setText(ClassificationFormatter.formatLabel(code, type));
            // The tag holds the raw code that getSelected and setSelected read back.
            btn.setTag(code);

            // A color state list lets the text color follow the button's view states.
            ColorStateList csl = PartnerApplication.instance.getResources().getColorStateList(2131100325);
            btn.setTextColor(csl);

            // Uniform autosize uses the platform call on API 27 and up. Older versions use it only
            // when the button implements AutoSizeableTextView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                btn.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            } else if (btn instanceof AutoSizeableTextView) {
                ((AutoSizeableTextView) btn).setAutoSizeTextTypeWithDefaults(
                        TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            }
            // Autosize bounds are pixel values from dimension resources, truncated to int, with a
            // 1 px step.
            float minSize = PartnerUtils.getDimenRes(2131165387);
            float maxSize = PartnerUtils.getDimenRes(2131165376);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                btn.setAutoSizeTextTypeUniformWithConfiguration((int) minSize, (int) maxSize, 1,
                        TypedValue.COMPLEX_UNIT_PX);
            } else if (btn instanceof AutoSizeableTextView) {
                ((AutoSizeableTextView) btn).setAutoSizeTextTypeUniformWithConfiguration((int) minSize, (int) maxSize, 1,
                        TypedValue.COMPLEX_UNIT_PX);
            }
            btn.setBackgroundResource(2131230895);
            selections.add(btn);
            // Each button is both returned and added to parent with its row, column and margin
            // params.
            parent.addView(btn, params);
        }
        return selections;
    }

    /**
     * Collects the tag codes of checked items in item order. A null or empty item list yields an
     * empty list, never null.
     */
    public ArrayList<String> getSelected() {
        ArrayList<String> selected = new ArrayList<>();
        if (items != null && items.size() != 0) {
            for (CompoundButton button : items) {
                if (button.isChecked()) {
                    String code = (String) button.getTag();
                    selected.add(code);
                }
            }
        }
        return selected;
    }

    /**
     * A non-empty list unchecks the all button and sets each item checked exactly when its String
     * tag is in the list, so unlisted items are cleared. An empty list checks the all button but
     * leaves the items as they were. selections must not be null.
     */
    public void setSelected(final ArrayList<String> selections) {
        if (!selections.isEmpty()) {
            if (allButton != null) {
                allButton.setChecked(false);
            }
            for (CompoundButton item : items) {
                Object codes = item.getTag();
                if (codes instanceof String && selections.contains(codes)) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }
        } else {
            if (allButton != null) {
                allButton.setChecked(true);
            }
        }
    }

    /**
     * Marker type with no methods; the click listeners cast it to the search screen's handler.
     */
    public interface SelectionListener {
    }
}
