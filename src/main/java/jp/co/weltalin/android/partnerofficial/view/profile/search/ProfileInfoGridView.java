/*
 * Rebuilds a two-column grid of styled label and value TextViews each time data is set. Item i
 * goes to column i % 2 and row i / 2.
 */
package jp.co.weltalin.android.partnerofficial.view.profile.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;

/**
 * プロフィール一覧のグリッド部分に使用するView
 */
public class ProfileInfoGridView extends GridLayout {

    public ProfileInfoGridView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * グリッドにデータを設定する。
     *
     * @param states 各部のステート配列
     */
    public void setData(List<Pair<String, String>> states) {
        // Clearing first stops repeated setData calls from stacking old cells under the new ones.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // One or two pairs need a single row, and three or more get two. An empty list still sets
        // one row and adds no children.
        if (states.size() >= 3) {
            setRowCount(2);
        } else {
            setRowCount(1);
        }
        setColumnCount(2);

        TextAppearanceSpan labelStyle = new TextAppearanceSpan(getContext(), R.style.ProfileListItem_Label);
        TextAppearanceSpan valueStyle = new TextAppearanceSpan(getContext(), R.style.ProfileListItem_Value);
        // A width of zero, together with the column weight of 1 below, makes the two columns share
        // the grid width equally instead of sizing to their text.
        ViewGroup.LayoutParams innerLayoutParams = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < states.size(); i++) {
            // Example: the fourth pair, i = 3, lands at column 1, row 1.
            int col = i % 2;
            int row = i / 2;
            Pair<String, String> state = states.get(i);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The label is followed by a full-width colon, and the label span covers both, ending
            // exactly where the value begins.
            builder.append(state.first).append("\uff1a");
            builder.setSpan(labelStyle, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int next = builder.length();
            builder.append(state.second);
            builder.setSpan(valueStyle, next, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView stateView = new TextView(getContext());
            stateView.setText(builder);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(innerLayoutParams);


            params.columnSpec = GridLayout.spec(col, 1, GridLayout.FILL, 1f);

            // Row weight 0 with TOP alignment lines up cells of different heights at the top of
            // their row without stretching the row.
            params.rowSpec = GridLayout.spec(row, 1, GridLayout.TOP, 0f);

            addView(stateView, params);
        }
    }

}
