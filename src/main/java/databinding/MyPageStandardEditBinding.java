/*
 * Holds the rows of the profile edit block as final fields that the constructor sets once, with 13
 * LinearLayouts followed by 13 TextViews. There is no root field; only the row views are kept. The
 * name suffixes Title, Body and Content do not decide the type, so each field's declared type must
 * be checked before it is cast or used. Nothing is looked up or checked here.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rows of the profile edit block (MyPageStandardEditView), looked up there from its layout.
 */
public final class MyPageStandardEditBinding {
    /**
     * childContent, syumiContent and spousePriceContent are LinearLayouts even though their names
     * end in Content. By contrast, birthplaceContent and the other Content fields below are
     * TextViews.
     */
    public final LinearLayout childContent;
    public final LinearLayout educationBody;
    /**
     * Some items have several members. For example, bloodType has bloodTypeTitle and
     * bloodTypeBody, both LinearLayouts, plus bloodTypeContent, a TextView, and occupation follows
     * the same three-part pattern. birthday has only a Title and a Body layout, and healthConcern
     * only a Title.
     */
    public final LinearLayout bloodTypeTitle;
    public final LinearLayout occupationTitle;
    public final LinearLayout birthdayTitle;
    public final LinearLayout occupationBody;
    public final LinearLayout birthplaceBody;
    public final LinearLayout birthdayBody;
    public final LinearLayout healthConcernTitle;
    public final LinearLayout syumiContent;
    public final LinearLayout bloodTypeBody;
    public final LinearLayout spousePriceContent;
    public final LinearLayout incomeTitle;
    public final TextView birthplaceContent;
    public final TextView bloodTypeContent;
    public final TextView bodyTypeContent;
    public final TextView brotherContent;
    public final TextView locidContent;
    public final TextView nonalcohalContent;
    public final TextView educationContent;
    /**
     * heightBody is a TextView, unlike birthdayBody, which is a LinearLayout, even though their
     * names match in form.
     */
    public final TextView heightBody;
    public final TextView holidayContent;
    public final TextView incomeContent;
    public final TextView livingContent;
    public final TextView occupationContent;
    public final TextView smokingContent;

    /**
     * The parameter order equals the field order, all 13 LinearLayouts first and then all 13
     * TextViews. This order is not alphabetical, so new members must be added to the list of
     * parameters and the list of fields at the same position.
     */
    public MyPageStandardEditBinding(LinearLayout childContent, LinearLayout educationBody, LinearLayout bloodTypeTitle, LinearLayout occupationTitle, LinearLayout birthdayTitle, LinearLayout occupationBody, LinearLayout birthplaceBody, LinearLayout birthdayBody, LinearLayout healthConcernTitle, LinearLayout syumiContent, LinearLayout bloodTypeBody, LinearLayout spousePriceContent, LinearLayout incomeTitle, TextView birthplaceContent, TextView bloodTypeContent, TextView bodyTypeContent, TextView brotherContent, TextView locidContent, TextView nonalcohalContent, TextView educationContent, TextView heightBody, TextView holidayContent, TextView incomeContent, TextView livingContent, TextView occupationContent, TextView smokingContent) {
        this.childContent = childContent;
        this.educationBody = educationBody;
        this.bloodTypeTitle = bloodTypeTitle;
        this.occupationTitle = occupationTitle;
        this.birthdayTitle = birthdayTitle;
        this.occupationBody = occupationBody;
        this.birthplaceBody = birthplaceBody;
        this.birthdayBody = birthdayBody;
        this.healthConcernTitle = healthConcernTitle;
        this.syumiContent = syumiContent;
        this.bloodTypeBody = bloodTypeBody;
        this.spousePriceContent = spousePriceContent;
        this.incomeTitle = incomeTitle;
        this.birthplaceContent = birthplaceContent;
        this.bloodTypeContent = bloodTypeContent;
        this.bodyTypeContent = bodyTypeContent;
        this.brotherContent = brotherContent;
        this.locidContent = locidContent;
        this.nonalcohalContent = nonalcohalContent;
        this.educationContent = educationContent;
        this.heightBody = heightBody;
        this.holidayContent = holidayContent;
        this.incomeContent = incomeContent;
        this.livingContent = livingContent;
        this.occupationContent = occupationContent;
        this.smokingContent = smokingContent;
    }
}
