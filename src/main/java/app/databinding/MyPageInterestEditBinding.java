/*
 * Holds the interest edit screen's views as final fields, set once by the constructor. The nested
 * loading binding is kept whole as progress.
 */
package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import loading.LoadingLayoutBinding;

/**
 * Views of the interest edit screen (activity_my_page_interest_edit): three inputs, each with a
 * clear button and an error text.
 */
public final class MyPageInterestEditBinding {
    public final RelativeLayout root;
    /**
     * The digit in a name ties the fields of one input together: clearButton1, interest1Edit and
     * interest1Error all belong to the first input, and so on up to 3.
     */
    public final ImageButton clearButton1;
    public final ImageButton clearButton2;
    public final ImageButton clearButton3;
    public final ImageButton backButton;
    public final Button saveButton;
    public final EditText interest1Edit;
    public final EditText interest2Edit;
    public final EditText interest3Edit;
    public final LoadingLayoutBinding progress;
    public final TextView interest1Error;
    public final TextView interest2Error;
    public final TextView interest3Error;

    /**
     * The three ImageButton, three EditText and three TextView parameters each sit in a row, so a
     * swap within a group still compiles. The clear buttons come before backButton, which must
     * stay fourth.
     */
    public MyPageInterestEditBinding(RelativeLayout root, ImageButton clearButton1, ImageButton clearButton2,
            ImageButton clearButton3, ImageButton backButton, Button saveButton, EditText interest1Edit,
            EditText interest2Edit, EditText interest3Edit, LoadingLayoutBinding progress, TextView interest1Error,
            TextView interest2Error, TextView interest3Error) {
        this.root = root;
        this.clearButton1 = clearButton1;
        this.clearButton2 = clearButton2;
        this.clearButton3 = clearButton3;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.interest1Edit = interest1Edit;
        this.interest2Edit = interest2Edit;
        this.interest3Edit = interest3Edit;
        this.progress = progress;
        this.interest1Error = interest1Error;
        this.interest2Error = interest2Error;
        this.interest3Error = interest3Error;
    }
}
