/*
 * Holds the location filter dialog's views as final fields, set once by the constructor: nine
 * region check boxes, the all radio button and nine region labels.
 */
package app.databinding;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Binding of the location filter dialog: one check box and one label per region, and the
 * "all" radio button. Arguments follow the layout's id order.
 */
public final class LocationFilterBinding {
    public final ScrollView root;
    /**
     * Region fields run in alphabetical order of region name, chubu through tohoku, in both the
     * check box group and the label group. Each box and its label therefore share a position.
     */
    public final CheckBox chubuBox;
    public final CheckBox chugokuBox;
    public final CheckBox hokkaidoBox;
    public final CheckBox kantoBox;
    public final CheckBox kansaiBox;
    public final CheckBox kyushuOkinawaBox;
    public final CheckBox overseasBox;
    public final CheckBox shikokuBox;
    public final CheckBox tohokuBox;
    /**
     * The only RadioButton; it sits between the box group and the label group in the argument
     * list.
     */
    public final RadioButton allButton;
    public final TextView chubuLabel;
    public final TextView chugokuLabel;
    public final TextView hokkaidoLabel;
    public final TextView kantoLabel;
    public final TextView kansaiLabel;
    public final TextView kyushuOkinawaLabel;
    public final TextView overseasLabel;
    public final TextView shikokuLabel;
    public final TextView tohokuLabel;

    /**
     * Nine CheckBox parameters and then nine TextView parameters sit side by side, so arguments
     * swapped within a group still compile. For example, passing kansai before kanto would make
     * kantoBox hold the kansai box. Order must follow the layout's ids.
     */
    public LocationFilterBinding(ScrollView root, CheckBox chubuBox, CheckBox chugokuBox, CheckBox hokkaidoBox,
            CheckBox kantoBox, CheckBox kansaiBox, CheckBox kyushuOkinawaBox, CheckBox overseasBox,
            CheckBox shikokuBox, CheckBox tohokuBox, RadioButton allButton, TextView chubuLabel,
            TextView chugokuLabel, TextView hokkaidoLabel, TextView kantoLabel, TextView kansaiLabel,
            TextView kyushuOkinawaLabel, TextView overseasLabel, TextView shikokuLabel, TextView tohokuLabel) {
        this.root = root;
        this.chubuBox = chubuBox;
        this.chugokuBox = chugokuBox;
        this.hokkaidoBox = hokkaidoBox;
        this.kantoBox = kantoBox;
        this.kansaiBox = kansaiBox;
        this.kyushuOkinawaBox = kyushuOkinawaBox;
        this.overseasBox = overseasBox;
        this.shikokuBox = shikokuBox;
        this.tohokuBox = tohokuBox;
        this.allButton = allButton;
        this.chubuLabel = chubuLabel;
        this.chugokuLabel = chugokuLabel;
        this.hokkaidoLabel = hokkaidoLabel;
        this.kantoLabel = kantoLabel;
        this.kansaiLabel = kansaiLabel;
        this.kyushuOkinawaLabel = kyushuOkinawaLabel;
        this.overseasLabel = overseasLabel;
        this.shikokuLabel = shikokuLabel;
        this.tohokuLabel = tohokuLabel;
    }
}
