/*
 * Handles clicks by action type. Type 0 returns the selected tags, wrapped in a Post, as an OK
 * result and finishes. Any other type validates the typed tag name and either adds it or shows an
 * error dialog. A valid name is 1 to 20 characters after trimming, uses only allowed characters
 * and does not consist solely of spaces and newlines; the selection is capped at 20 tags.
 */
package app.timeline.tagui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import androidx.activity.PartnerUtils;

import app.dialog.TextDialogFragment;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSuggestActivity;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import app.photo.TextValidator;

public final class TagSuggestClickListener implements View.OnClickListener {

    public final int actionType;
    public final TimelineTagSuggestActivity activity;

    public TagSuggestClickListener(TimelineTagSuggestActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                // 選択済みタグを結果として返して終了
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                Post post = new Post();
                post.setTags(activity.selectedTags);
                bundle.putParcelable("bundle_key_suggest_result", post);
                intent.putExtras(bundle);
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            default: {
                // 入力されたタグ名のチェック
                String name = PartnerUtils.trimWhitespace(((EditText) activity.binding.tagInput).getText().toString());
                List<TextValidator.ValidationError> errors = new ArrayList<>();
                // Length checks count UTF-16 units of the trimmed text, so a character outside the
                // BMP counts as two.
                if (name.length() < 1) {
                    errors.add(TextValidator.ValidationError.SHORT);
                }
                if (20 < name.length()) {
                    errors.add(TextValidator.ValidationError.OVER);
                }
                // find reports true as soon as any single character falls outside the allowed set,
                // so one stray symbol rejects the whole name.
                boolean hasInvalidChar = Pattern.compile("[^\\p{InCJKUnifiedIdeographs}\u0010-~\u00a0-\u00ff\uff01-\uffef\u3000-\u300f\u3012-\u30ff\u4edd\u2015\u2010\u2225\u2026\u2025\u2018\u2019\u201c\u201d\u00b1\u00d7\u00f7\uff1d\u2260\u2266\u2267\u221e\u2234\u2642\u2640\u00b0\u2032\u2033\u2103\u00a7\u2606\u2605\u25cb\u25cf\u25ce\u25c7\u25c6\u25a1\u25a0\u25b3\u25b2\u25bd\u25bc\u203b\u2192\u2190\u2191\u2193]")
                        .matcher(name).find();
                if (hasInvalidChar) {
                    errors.add(TextValidator.ValidationError.REGEX);
                }
                String converted = PartnerUtils.removeSpacesAndNewlines(name);
                // EMPTY is raised only for non-empty input made solely of removable spaces or
                // newlines, which keeps it distinct from SHORT.
                if (name.length() > 0 && converted.isEmpty()) {
                    errors.add(TextValidator.ValidationError.EMPTY);
                }
                // The max-count dialog takes priority, then OVER, then REGEX. SHORT or EMPTY on
                // their own leave the click with no visible effect. For example, a 25-character
                // name with 3 tags selected shows the max-length dialog. When selectedTags is
                // null, this check is skipped and the else branch adds the tag.
                if (activity.selectedTags != null && (20 <= activity.selectedTags.size() || !errors.isEmpty())) {
                    DialogId id;
                    String title;
                    int messageId;
                    if (20 <= activity.selectedTags.size()) {
                        id = DialogId.TIMELINE_TAG_SUGGEST_ACTIVITY_MAX_COUNT;
                        title = PartnerUtils.getStringRes(2131821840);
                        messageId = 2131821837;
                    } else if (errors.contains(TextValidator.ValidationError.OVER)) {
                        id = DialogId.TIMELINE_TAG_SUGGEST_ACTIVITY_MAX_LENGTH;
                        title = PartnerUtils.getStringRes(2131821840);
                        messageId = 2131821838;
                    } else {
                        if (!errors.contains(TextValidator.ValidationError.REGEX)) {
                            return;
                        }
                        id = DialogId.TIMELINE_TAG_SUGGEST_ACTIVITY_INVALID_NAME;
                        title = PartnerUtils.getStringRes(2131821840);
                        messageId = 2131821839;
                    }
                    TextDialogFragment.newInstanceWithButtonIndex(id, title, PartnerUtils.getStringRes(messageId), PartnerUtils.getStringRes(2131820734), -2)
                            .show(activity.getSupportFragmentManager(), null);
                } else {
                    Tag tag = new Tag();
                    tag.setName(name);
                    activity.addTag(tag);
                    // The adapter is refreshed with the updated selection, and the input is
                    // cleared only after a successful add.
                    activity.tagAdapter.updateTags(activity.selectedTags);
                    ((EditText) activity.binding.tagInput).setText("");
                }
                return;
            }
        }
    }
}
