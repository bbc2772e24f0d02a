/*
 * Holds the seven views of one footprint row. inflate creates the row from its layout and looks up
 * each child by id, and the constructor only stores what it is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.R;

/**
 * Views of one footprint row (footprint_item): photo, nickname, age, location, time and nice button.
 */
public final class FootprintItemBinding {
    public final View root;
    public final ImageView photoView;
    public final TextView nicknameText;
    public final TextView ageText;
    public final TextView locationText;
    public final TextView timeText;
    public final Button niceButton;

    public FootprintItemBinding(View root, ImageView photoView, TextView nicknameText, TextView ageText, TextView locationText, TextView timeText, Button niceButton) {
        this.root = root;
        this.photoView = photoView;
        this.nicknameText = nicknameText;
        this.ageText = ageText;
        this.locationText = locationText;
        this.timeText = timeText;
        this.niceButton = niceButton;
    }

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView adds item views
     * itself.
     */
    public static FootprintItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.footprint_item, parent, false);
        // Each lookup is cast directly. A missing id leaves that field null, because findViewById
        // returns null and casting null succeeds. An id that belongs to a view of another type
        // throws ClassCastException here. Nothing checks for null the way
        // FragmentMyPageBinding.bind does, so a missing view only surfaces when a caller first
        // uses that field.
        return new FootprintItemBinding(root,
                (ImageView) root.findViewById(R.id.footprint_photo),
                (TextView) root.findViewById(R.id.footprint_nickname),
                (TextView) root.findViewById(R.id.footprint_age),
                (TextView) root.findViewById(R.id.footprint_location),
                (TextView) root.findViewById(R.id.footprint_time),
                (Button) root.findViewById(R.id.footprint_nice_button));
    }
}
