/*
 * Groups the views of a keypad screen whose keys double as month-day and week selectors. One
 * constructor stores fifty-three views by position, then gives thirty-nine of the buttons a second
 * name. keyButton6 through keyButton37 become dayButton1 through dayButton32, and keyButton38
 * through keyButton44 become the week keys. Each alias is the same object as its keyButton field,
 * so a listener, text or state set through one name shows through the other. Nothing checks for
 * null, and callers must keep the positional order of the parameters.
 */
package app.ui.bindings;

/**
 * Shares DialPadBinding's fields except the EditText and its aliases, and adds the day and week
 * alias fields.
 */
public final class NumPadBinding {
    /**
     * Same parameter order as DialPadBinding's constructor with inputField removed, so keyButton4
     * follows entryLayout directly. A caller moving arguments from one to the other must drop that
     * one position.
     */
    public NumPadBinding(androidx.constraintlayout.widget.ConstraintLayout root, eightbitlab.com.blurview.BlurView blurView, androidx.appcompat.widget.AppCompatButton keyButton1, androidx.appcompat.widget.AppCompatButton keyButton2, androidx.appcompat.widget.AppCompatButton keyButton3, android.widget.LinearLayout entryLayout, androidx.appcompat.widget.AppCompatButton keyButton4, androidx.appcompat.widget.AppCompatButton keyButton5, android.widget.LinearLayout rowLayout, androidx.appcompat.widget.AppCompatButton keyButton6, androidx.appcompat.widget.AppCompatButton keyButton7, androidx.appcompat.widget.AppCompatButton keyButton8, androidx.appcompat.widget.AppCompatButton keyButton9, androidx.appcompat.widget.AppCompatButton keyButton10, androidx.appcompat.widget.AppCompatButton keyButton11, androidx.appcompat.widget.AppCompatButton keyButton12, androidx.appcompat.widget.AppCompatButton keyButton13, androidx.appcompat.widget.AppCompatButton keyButton14, androidx.appcompat.widget.AppCompatButton keyButton15, androidx.appcompat.widget.AppCompatButton keyButton16, androidx.appcompat.widget.AppCompatButton keyButton17, androidx.appcompat.widget.AppCompatButton keyButton18, androidx.appcompat.widget.AppCompatButton keyButton19, androidx.appcompat.widget.AppCompatButton keyButton20, androidx.appcompat.widget.AppCompatButton keyButton21, androidx.appcompat.widget.AppCompatButton keyButton22, androidx.appcompat.widget.AppCompatButton keyButton23, androidx.appcompat.widget.AppCompatButton keyButton24, androidx.appcompat.widget.AppCompatButton keyButton25, androidx.appcompat.widget.AppCompatButton keyButton26, androidx.appcompat.widget.AppCompatButton keyButton27, androidx.appcompat.widget.AppCompatButton keyButton28, androidx.appcompat.widget.AppCompatButton keyButton29, androidx.appcompat.widget.AppCompatButton keyButton30, androidx.appcompat.widget.AppCompatButton keyButton31, androidx.appcompat.widget.AppCompatButton keyButton32, androidx.appcompat.widget.AppCompatButton keyButton33, androidx.appcompat.widget.AppCompatButton keyButton34, androidx.appcompat.widget.AppCompatButton keyButton35, androidx.appcompat.widget.AppCompatButton keyButton36, androidx.appcompat.widget.AppCompatButton keyButton37, android.widget.LinearLayout buttonRowLayout, androidx.appcompat.widget.AppCompatButton keyButton38, androidx.appcompat.widget.AppCompatButton keyButton39, androidx.appcompat.widget.AppCompatButton keyButton40, androidx.appcompat.widget.AppCompatButton keyButton41, androidx.appcompat.widget.AppCompatButton keyButton42, androidx.appcompat.widget.AppCompatButton keyButton43, androidx.appcompat.widget.AppCompatButton keyButton44, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.LinearLayout footerLayout, android.widget.LinearLayout statusLayout) {
        // Every field is final, so these plain stores and the alias stores below must together
        // give each field exactly one value.
        this.root = root;
        this.blurView = blurView;
        // keyButton1 to keyButton5 get no alias and are reached only by their keyButton names.
        this.keyButton1 = keyButton1;
        this.keyButton2 = keyButton2;
        this.keyButton3 = keyButton3;
        this.entryLayout = entryLayout;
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
        // buttonRowLayout sits between the day run and the week keys, so a miscount before it
        // shifts every week key by one slot.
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
        // The repeat screen names the month-day keys by day and the week keys by weekday;
        // keyButton6..37 follow the ids' name order (1, 10-19, 2, 20-29, 3, 30-32, 4-9).
        this.dayButton1 = keyButton6;
        // Name order puts 10 right after 1, so dayButton10 takes keyButton7, the second key of the
        // run, and dayButton11 through dayButton19 follow on keyButton8 through keyButton16.
        this.dayButton10 = keyButton7;
        this.dayButton11 = keyButton8;
        this.dayButton12 = keyButton9;
        this.dayButton13 = keyButton10;
        this.dayButton14 = keyButton11;
        this.dayButton15 = keyButton12;
        this.dayButton16 = keyButton13;
        this.dayButton17 = keyButton14;
        this.dayButton18 = keyButton15;
        this.dayButton19 = keyButton16;
        // dayButton2 lands on keyButton17: the eleven names 1 and 10-19 come first, and 6 + 11 =
        // 17.
        this.dayButton2 = keyButton17;
        this.dayButton20 = keyButton18;
        this.dayButton21 = keyButton19;
        this.dayButton22 = keyButton20;
        this.dayButton23 = keyButton21;
        this.dayButton24 = keyButton22;
        this.dayButton25 = keyButton23;
        this.dayButton26 = keyButton24;
        this.dayButton27 = keyButton25;
        this.dayButton28 = keyButton26;
        this.dayButton29 = keyButton27;
        // dayButton3 lands on keyButton28: eleven more names (2 and 20-29) follow keyButton17, and
        // 17 + 11 = 28.
        this.dayButton3 = keyButton28;
        this.dayButton30 = keyButton29;
        this.dayButton31 = keyButton30;
        // With 30 and 31 before it, dayButton32 takes keyButton31, closing the 3x group that spans
        // keyButton28 to keyButton31.
        this.dayButton32 = keyButton31;
        // The single-digit names 4 to 9 sort last, so they fill keyButton32 through keyButton37 in
        // numeric order.
        this.dayButton4 = keyButton32;
        this.dayButton5 = keyButton33;
        this.dayButton6 = keyButton34;
        this.dayButton7 = keyButton35;
        this.dayButton8 = keyButton36;
        // keyButton37 ends the run: 6 + 32 - 1 = 37, which matches the thirty-two day names.
        this.dayButton9 = keyButton37;
        // The seven week keys, keyButton38 to keyButton44, take the names keyButton01s through
        // keyButton06s and then keyButton07, in order.
        this.keyButton01s = keyButton38;
        this.keyButton02s = keyButton39;
        this.keyButton03s = keyButton40;
        this.keyButton04s = keyButton41;
        this.keyButton05s = keyButton42;
        this.keyButton06s = keyButton43;
        // keyButton07 has no trailing s, unlike the six before it; callers must use the name as
        // written.
        this.keyButton07 = keyButton44;
    }

    /**
     * The top of the layout, also returned by getRoot().
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final eightbitlab.com.blurview.BlurView blurView;
    public final androidx.appcompat.widget.AppCompatButton keyButton1;
    public final androidx.appcompat.widget.AppCompatButton keyButton2;
    public final androidx.appcompat.widget.AppCompatButton keyButton3;
    public final android.widget.LinearLayout entryLayout;
    public final androidx.appcompat.widget.AppCompatButton keyButton4;
    public final androidx.appcompat.widget.AppCompatButton keyButton5;
    public final android.widget.LinearLayout rowLayout;
    /**
     * keyButton6 and dayButton1 name one button, so code may use either name.
     */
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
    public final android.widget.LinearLayout buttonRowLayout;
    public final androidx.appcompat.widget.AppCompatButton keyButton38;
    public final androidx.appcompat.widget.AppCompatButton keyButton39;
    public final androidx.appcompat.widget.AppCompatButton keyButton40;
    public final androidx.appcompat.widget.AppCompatButton keyButton41;
    public final androidx.appcompat.widget.AppCompatButton keyButton42;
    public final androidx.appcompat.widget.AppCompatButton keyButton43;
    public final androidx.appcompat.widget.AppCompatButton keyButton44;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.LinearLayout statusLayout;
    // The month-day and week keys under the repeat screen's names.
    public final androidx.appcompat.widget.AppCompatButton dayButton1;
    /**
     * Declared in numeric order, while the constructor assigns them in name order. The pairing
     * comes from the constructor alone, so reordering these declarations changes nothing.
     */
    public final androidx.appcompat.widget.AppCompatButton dayButton2;
    public final androidx.appcompat.widget.AppCompatButton dayButton3;
    public final androidx.appcompat.widget.AppCompatButton dayButton4;
    public final androidx.appcompat.widget.AppCompatButton dayButton5;
    public final androidx.appcompat.widget.AppCompatButton dayButton6;
    public final androidx.appcompat.widget.AppCompatButton dayButton7;
    public final androidx.appcompat.widget.AppCompatButton dayButton8;
    public final androidx.appcompat.widget.AppCompatButton dayButton9;
    /**
     * dayButton10 is keyButton7, not keyButton15 as the numeric rule keyButton(n + 5) would give.
     */
    public final androidx.appcompat.widget.AppCompatButton dayButton10;
    public final androidx.appcompat.widget.AppCompatButton dayButton11;
    public final androidx.appcompat.widget.AppCompatButton dayButton12;
    public final androidx.appcompat.widget.AppCompatButton dayButton13;
    public final androidx.appcompat.widget.AppCompatButton dayButton14;
    public final androidx.appcompat.widget.AppCompatButton dayButton15;
    public final androidx.appcompat.widget.AppCompatButton dayButton16;
    public final androidx.appcompat.widget.AppCompatButton dayButton17;
    public final androidx.appcompat.widget.AppCompatButton dayButton18;
    public final androidx.appcompat.widget.AppCompatButton dayButton19;
    public final androidx.appcompat.widget.AppCompatButton dayButton20;
    public final androidx.appcompat.widget.AppCompatButton dayButton21;
    public final androidx.appcompat.widget.AppCompatButton dayButton22;
    public final androidx.appcompat.widget.AppCompatButton dayButton23;
    public final androidx.appcompat.widget.AppCompatButton dayButton24;
    public final androidx.appcompat.widget.AppCompatButton dayButton25;
    public final androidx.appcompat.widget.AppCompatButton dayButton26;
    public final androidx.appcompat.widget.AppCompatButton dayButton27;
    public final androidx.appcompat.widget.AppCompatButton dayButton28;
    public final androidx.appcompat.widget.AppCompatButton dayButton29;
    public final androidx.appcompat.widget.AppCompatButton dayButton30;
    public final androidx.appcompat.widget.AppCompatButton dayButton31;
    /**
     * dayButton32 is keyButton31, the fourth key of the 3x group.
     */
    public final androidx.appcompat.widget.AppCompatButton dayButton32;
    /**
     * Week keys under the repeat screen's names, the same objects as keyButton38 to keyButton43 in
     * turn.
     */
    public final androidx.appcompat.widget.AppCompatButton keyButton01s;
    public final androidx.appcompat.widget.AppCompatButton keyButton02s;
    public final androidx.appcompat.widget.AppCompatButton keyButton03s;
    public final androidx.appcompat.widget.AppCompatButton keyButton04s;
    public final androidx.appcompat.widget.AppCompatButton keyButton05s;
    public final androidx.appcompat.widget.AppCompatButton keyButton06s;
    /**
     * The same object as keyButton44.
     */
    public final androidx.appcompat.widget.AppCompatButton keyButton07;

    /**
     * Returns root as the constructor stored it, which is null if null was passed.
     */
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }
}
