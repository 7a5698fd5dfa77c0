/*
 * Groups the views of a keypad screen so callers reach them through public final fields instead of
 * looking each one up. The sole constructor takes every view by position and stores it. Two
 * fields, btnMonthly and edtTitle, are second names for keyButton4 and inputField, so each pair
 * points at one object. Nothing here inflates a layout or checks for null, so the builder must
 * pass views in the declared order, and a null argument stays null in its field.
 */
package app.ui.bindings;

/**
 * Holds forty-four AppCompatButton keys, one EditText, a BlurView, two TextViews and five
 * LinearLayouts under a ConstraintLayout root.
 */
public final class DialPadBinding {
    /**
     * Arguments are matched by position alone, and most share the AppCompatButton type, so
     * swapping two button arguments still compiles but binds the wrong key. The input field sits
     * between entryLayout and keyButton4, which is the one place this list differs from
     * NumPadBinding's parameters.
     */
    public DialPadBinding(androidx.constraintlayout.widget.ConstraintLayout root, eightbitlab.com.blurview.BlurView blurView, androidx.appcompat.widget.AppCompatButton keyButton1, androidx.appcompat.widget.AppCompatButton keyButton2, androidx.appcompat.widget.AppCompatButton keyButton3, android.widget.LinearLayout entryLayout, android.widget.EditText inputField, androidx.appcompat.widget.AppCompatButton keyButton4, androidx.appcompat.widget.AppCompatButton keyButton5, android.widget.LinearLayout rowLayout, androidx.appcompat.widget.AppCompatButton keyButton6, androidx.appcompat.widget.AppCompatButton keyButton7, androidx.appcompat.widget.AppCompatButton keyButton8, androidx.appcompat.widget.AppCompatButton keyButton9, androidx.appcompat.widget.AppCompatButton keyButton10, androidx.appcompat.widget.AppCompatButton keyButton11, androidx.appcompat.widget.AppCompatButton keyButton12, androidx.appcompat.widget.AppCompatButton keyButton13, androidx.appcompat.widget.AppCompatButton keyButton14, androidx.appcompat.widget.AppCompatButton keyButton15, androidx.appcompat.widget.AppCompatButton keyButton16, androidx.appcompat.widget.AppCompatButton keyButton17, androidx.appcompat.widget.AppCompatButton keyButton18, androidx.appcompat.widget.AppCompatButton keyButton19, androidx.appcompat.widget.AppCompatButton keyButton20, androidx.appcompat.widget.AppCompatButton keyButton21, androidx.appcompat.widget.AppCompatButton keyButton22, androidx.appcompat.widget.AppCompatButton keyButton23, androidx.appcompat.widget.AppCompatButton keyButton24, androidx.appcompat.widget.AppCompatButton keyButton25, androidx.appcompat.widget.AppCompatButton keyButton26, androidx.appcompat.widget.AppCompatButton keyButton27, androidx.appcompat.widget.AppCompatButton keyButton28, androidx.appcompat.widget.AppCompatButton keyButton29, androidx.appcompat.widget.AppCompatButton keyButton30, androidx.appcompat.widget.AppCompatButton keyButton31, androidx.appcompat.widget.AppCompatButton keyButton32, androidx.appcompat.widget.AppCompatButton keyButton33, androidx.appcompat.widget.AppCompatButton keyButton34, androidx.appcompat.widget.AppCompatButton keyButton35, androidx.appcompat.widget.AppCompatButton keyButton36, androidx.appcompat.widget.AppCompatButton keyButton37, android.widget.LinearLayout buttonRowLayout, androidx.appcompat.widget.AppCompatButton keyButton38, androidx.appcompat.widget.AppCompatButton keyButton39, androidx.appcompat.widget.AppCompatButton keyButton40, androidx.appcompat.widget.AppCompatButton keyButton41, androidx.appcompat.widget.AppCompatButton keyButton42, androidx.appcompat.widget.AppCompatButton keyButton43, androidx.appcompat.widget.AppCompatButton keyButton44, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.LinearLayout footerLayout, android.widget.LinearLayout statusLayout) {
        // Every field is final, so each assignment here runs exactly once, and the constructor
        // must give every field a value before it returns.
        this.root = root;
        this.blurView = blurView;
        this.keyButton1 = keyButton1;
        this.keyButton2 = keyButton2;
        this.keyButton3 = keyButton3;
        this.entryLayout = entryLayout;
        // inputField is the only EditText taken by the constructor; edtTitle below receives the
        // same argument.
        this.inputField = inputField;
        this.keyButton4 = keyButton4;
        this.keyButton5 = keyButton5;
        this.rowLayout = rowLayout;
        this.keyButton6 = keyButton6;
        this.keyButton7 = keyButton7;
        this.keyButton8 = keyButton8;
        this.keyButton9 = keyButton9;
        this.keyButton10 = keyButton10;
        this.keyButton11 = keyButton11;
        this.keyButton12 = keyButton12;
        this.keyButton13 = keyButton13;
        this.keyButton14 = keyButton14;
        this.keyButton15 = keyButton15;
        this.keyButton16 = keyButton16;
        this.keyButton17 = keyButton17;
        this.keyButton18 = keyButton18;
        this.keyButton19 = keyButton19;
        this.keyButton20 = keyButton20;
        this.keyButton21 = keyButton21;
        this.keyButton22 = keyButton22;
        this.keyButton23 = keyButton23;
        this.keyButton24 = keyButton24;
        this.keyButton25 = keyButton25;
        this.keyButton26 = keyButton26;
        this.keyButton27 = keyButton27;
        this.keyButton28 = keyButton28;
        this.keyButton29 = keyButton29;
        this.keyButton30 = keyButton30;
        this.keyButton31 = keyButton31;
        this.keyButton32 = keyButton32;
        this.keyButton33 = keyButton33;
        this.keyButton34 = keyButton34;
        this.keyButton35 = keyButton35;
        this.keyButton36 = keyButton36;
        this.keyButton37 = keyButton37;
        this.buttonRowLayout = buttonRowLayout;
        this.keyButton38 = keyButton38;
        this.keyButton39 = keyButton39;
        this.keyButton40 = keyButton40;
        this.keyButton41 = keyButton41;
        this.keyButton42 = keyButton42;
        this.keyButton43 = keyButton43;
        this.keyButton44 = keyButton44;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.statusLayout = statusLayout;
        // Stored after keyButton4: btnMonthly is the same button object, so a listener or text set
        // through either name shows through the other.
        this.btnMonthly = keyButton4;
        // edtTitle and inputField are one EditText, so reading its text through either name gives
        // the same value.
        this.edtTitle = inputField;
    }

    /**
     * Callers read this field directly to reach the keypad's top view.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * Stored as given; this class does no blur setup of its own.
     */
    public final eightbitlab.com.blurview.BlurView blurView;
    public final androidx.appcompat.widget.AppCompatButton keyButton1;
    public final androidx.appcompat.widget.AppCompatButton keyButton2;
    public final androidx.appcompat.widget.AppCompatButton keyButton3;
    public final android.widget.LinearLayout entryLayout;
    /**
     * The single text entry among the fields; edtTitle refers to the same EditText.
     */
    public final android.widget.EditText inputField;
    /**
     * Shared with btnMonthly, so changing which argument lands here moves both names at once.
     */
    public final androidx.appcompat.widget.AppCompatButton keyButton4;
    public final androidx.appcompat.widget.AppCompatButton keyButton5;
    public final android.widget.LinearLayout rowLayout;
    public final androidx.appcompat.widget.AppCompatButton keyButton6;
    public final androidx.appcompat.widget.AppCompatButton keyButton7;
    public final androidx.appcompat.widget.AppCompatButton keyButton8;
    public final androidx.appcompat.widget.AppCompatButton keyButton9;
    public final androidx.appcompat.widget.AppCompatButton keyButton10;
    public final androidx.appcompat.widget.AppCompatButton keyButton11;
    public final androidx.appcompat.widget.AppCompatButton keyButton12;
    public final androidx.appcompat.widget.AppCompatButton keyButton13;
    public final androidx.appcompat.widget.AppCompatButton keyButton14;
    public final androidx.appcompat.widget.AppCompatButton keyButton15;
    public final androidx.appcompat.widget.AppCompatButton keyButton16;
    public final androidx.appcompat.widget.AppCompatButton keyButton17;
    public final androidx.appcompat.widget.AppCompatButton keyButton18;
    public final androidx.appcompat.widget.AppCompatButton keyButton19;
    public final androidx.appcompat.widget.AppCompatButton keyButton20;
    public final androidx.appcompat.widget.AppCompatButton keyButton21;
    public final androidx.appcompat.widget.AppCompatButton keyButton22;
    public final androidx.appcompat.widget.AppCompatButton keyButton23;
    public final androidx.appcompat.widget.AppCompatButton keyButton24;
    public final androidx.appcompat.widget.AppCompatButton keyButton25;
    public final androidx.appcompat.widget.AppCompatButton keyButton26;
    public final androidx.appcompat.widget.AppCompatButton keyButton27;
    public final androidx.appcompat.widget.AppCompatButton keyButton28;
    public final androidx.appcompat.widget.AppCompatButton keyButton29;
    public final androidx.appcompat.widget.AppCompatButton keyButton30;
    public final androidx.appcompat.widget.AppCompatButton keyButton31;
    public final androidx.appcompat.widget.AppCompatButton keyButton32;
    public final androidx.appcompat.widget.AppCompatButton keyButton33;
    public final androidx.appcompat.widget.AppCompatButton keyButton34;
    public final androidx.appcompat.widget.AppCompatButton keyButton35;
    public final androidx.appcompat.widget.AppCompatButton keyButton36;
    public final androidx.appcompat.widget.AppCompatButton keyButton37;
    /**
     * Declared between keyButton37 and keyButton38 to mirror the constructor order; field order
     * does not affect behaviour.
     */
    public final android.widget.LinearLayout buttonRowLayout;
    public final androidx.appcompat.widget.AppCompatButton keyButton38;
    public final androidx.appcompat.widget.AppCompatButton keyButton39;
    public final androidx.appcompat.widget.AppCompatButton keyButton40;
    public final androidx.appcompat.widget.AppCompatButton keyButton41;
    public final androidx.appcompat.widget.AppCompatButton keyButton42;
    public final androidx.appcompat.widget.AppCompatButton keyButton43;
    /**
     * keyButton44 is the last button parameter. The 44 buttons, five layouts, BlurView, EditText,
     * two TextViews and root add up to fifty-four constructor arguments.
     */
    public final androidx.appcompat.widget.AppCompatButton keyButton44;
    /**
     * titleText and subtitleText are plain TextViews, separate from the EditText held in
     * inputField.
     */
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.LinearLayout statusLayout;
    // The monthly tab and the title field under the names the save listener uses.
    public final androidx.appcompat.widget.AppCompatButton btnMonthly;
    /**
     * Final like the other fields, so this alias cannot be pointed at another view after
     * construction.
     */
    public final android.widget.EditText edtTitle;
}
