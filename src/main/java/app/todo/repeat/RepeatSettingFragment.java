package app.todo.repeat;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

import kotlinx.coroutines.BuildersKt;

import kotlin.collections.CollectionsKt;

import androidx.viewbinding.ViewBindings;

import viewmodel.RepeatViewModel;

import app.ui.bindings.DialPadBinding;

import app.wwd.callbacks.DateUtils;

import app.todo.listeners.TextChangeListener;

import android.animation.StateListAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.belbevia.wwd.manager.TodoRepeat;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import eightbitlab.com.blurview.BlurView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 일정 반복 설정 화면 프래그먼트
 *
 * 반복 주기(매주/매달)와 반복 요일/일자를 선택하고,
 * 시작일과 종료일을 표시합니다.
 */
public final class RepeatSettingFragment extends Fragment {

    public static final int INITIAL_INDEX = 0;

    // ===== 상태 변수 =====
    public ArrayList selectedWeekDays = new ArrayList();
    /**
     * Days of the month picked for a monthly rule; the weekday list just above plays the same part
     * for weekly rules. A month button counts as picked only when this list holds a value equal to
     * its Integer tag, where the tag is 1 for the first button in the month array and counts up.
     * onCreateView replaces the list with a new ArrayList built from the saved rule's days when
     * that rule is monthly, so adding or removing entries here does not alter the saved rule's own
     * list.
     */
    public ArrayList selectedMonthDays = new ArrayList();
    /**
     * Start time in seconds: the display code multiplies it by 1000 to get the milliseconds a Date
     * expects. It stays -1 only until onCreateView sets it to the current time from
     * DateUtils.toTimestamp, narrowed to int, and then to the saved rule's start if that is
     * non-null. As an int it can hold at most 2,147,483,647. Values of 0 or below leave the start
     * label untouched.
     */
    public int startDate = -1;
    /**
     * End time in seconds, with -1 meaning none. Only a saved rule with a non-null end changes it
     * in onCreateView, and any value of 0 or below makes the end label show the fixed text instead
     * of a date. updateButtonStates treats any difference from the saved end as a change,
     * including a saved null end against -1.
     */
    public int endDate = -1;

    public RepeatViewModel viewModel;
    /**
     * The rule being edited, or null for a new one. It must be assigned before onCreateView runs,
     * because that method reads it once to fill the lists, dates, title, the visible sections and
     * the frequency toggles. It is also the baseline that updateButtonStates compares the live
     * selection against. While it is null that method only updates keyButton2 and leaves
     * keyButton3 alone.
     */
    public TodoRepeat repeat;
    /**
     * Weekday buttons in the order of the array built in onCreateView, and null before that method
     * runs. Each one carries its position, 0 to 6, as an Integer tag. That tag, not the number in
     * the button's field name, is the value matched against selectedWeekDays, so reordering the
     * array changes which day a button stands for.
     */
    public List weekButtons;
    /**
     * Month-day buttons in array order, and null before onCreateView fills them. Each carries a
     * 1-based position as its Integer tag, and that tag is matched against selectedMonthDays. The
     * array deliberately lists the binding fields out of name order, so the tag follows the array
     * position: the first entry, keyButton6, gets tag 1, and keyButton17 gets tag 2.
     */
    public List monthButtons;
    /**
     * Holds the views found in onCreateView and is set back to null in onDestroyView. Methods here
     * read it through checkNotNull. Calling updateButtonStates, or closeScreen while an activity
     * is attached, after the view is destroyed therefore throws a NullPointerException rather than
     * acting on stale views.
     */
    public DialPadBinding binding;
    /** Told of a saved or deleted rule: (TodoRepeat, "EDIT" or "DELETE"). */
    public kotlin.jvm.functions.Function2 listener;

    /**
     * 버튼 상태 업데이트 및 변경사항 감지
     */
    public final void updateButtonStates() {
        // keyButton5 being selected means weekly throughout this class: the frequency below is
        // derived from it, and onCreateView clears it only for a saved monthly rule. keyButton4 is
        // paired with selectedMonthDays and plays the monthly part.
        DialPadBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        boolean weeklySelected = binding.keyButton5.isSelected();
        boolean hasDays;

        // 선택한 주기에 요일/일자가 있을 때만 활성화
        if (!weeklySelected || selectedWeekDays.isEmpty()) {
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            hasDays = binding.keyButton4.isSelected() && !selectedMonthDays.isEmpty();
        } else {
            hasDays = true;
        }

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // keyButton2 depends on hasDays alone and is refreshed on every call, whether or not a
        // saved rule exists. A frequency with no days picked therefore always leaves it disabled.
        binding.keyButton2.setEnabled(hasDays);

        // The change check below runs only for an existing rule; for a new rule keyButton3 keeps
        // whatever enabled state the layout or an earlier call left.
        if (this.repeat != null) {
            // The live frequency is read from the toggle rather than stored in a field: keyButton5
            // selected gives WEEKLY, anything else gives MONTHLY. A saved rule with any other
            // frequency value therefore never matches and falls into the switched-frequency
            // branch.
            TodoRepeat.RepeatFrequency currentFrequency = TodoRepeat.RepeatFrequency.WEEKLY;
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            if (!binding.keyButton5.isSelected()) {
                currentFrequency = TodoRepeat.RepeatFrequency.MONTHLY;
            }

            // 기존 반복 설정과 달라진 항목이 있을 때만 활성화
            boolean changed;
            // changed starts from the day comparison and can then only be raised to true by the
            // date and title checks below. Any single difference is enough to enable keyButton3.
            TodoRepeat savedRepeat = this.repeat;
            Intrinsics.checkNotNull(savedRepeat);
            if (savedRepeat.getFrequency() == currentFrequency) {
                // toList takes a snapshot of the live selection for the current frequency,
                // starting with the weekday list and swapping in the month list when the toggle
                // says monthly. The comparison is made with equals. When getDays returns a List,
                // that comparison goes element by element in order, so a saved [1, 3] against a
                // current [3, 1] counts as changed.
                List currentDays = CollectionsKt.toList(this.selectedWeekDays);
                if (currentFrequency == TodoRepeat.RepeatFrequency.MONTHLY) {
                    currentDays = CollectionsKt.toList(this.selectedMonthDays);
                }

                savedRepeat = this.repeat;
                Intrinsics.checkNotNull(savedRepeat);
                changed = !Intrinsics.areEqual(savedRepeat.getDays(), currentDays);
            } else {
                // Switching frequency counts as a change only if the new frequency already has
                // days picked. Example: the saved rule is weekly and the user switches to monthly
                // with no month days, so hasDays is false and changed is false here. A differing
                // start, end or title further down can still set it to true.
                changed = hasDays;
            }

            savedRepeat = this.repeat;
            Intrinsics.checkNotNull(savedRepeat);
            Integer savedStartDate = savedRepeat.getStartDate();
            // startDate is a plain int and never null, so a saved null start always counts as a
            // change. Example: a saved rule without a start keeps the current time that
            // onCreateView put in startDate, so keyButton3 is enabled from the first call. A saved
            // start of 500 against a startDate of 500 adds nothing.
            if (savedStartDate == null || savedStartDate.intValue() != this.startDate) {
                changed = true;
            }

            savedRepeat = this.repeat;
            Intrinsics.checkNotNull(savedRepeat);
            Integer savedEndDate = savedRepeat.getEndDate();
            // The same rule applies to the end: the null check comes first, so a saved null end
            // against the default -1 still counts as changed. A saved end equal to endDate, for
            // example 900 and 900, adds nothing.
            if (savedEndDate == null || savedEndDate.intValue() != this.endDate) {
                changed = true;
            }

            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            // The title is compared as the field's current text. getText().toString() gives a
            // non-null String, so a saved null title never equals it and always marks a change. A
            // saved title that matches the field character for character adds nothing.
            String currentTitle = binding.inputField.getText().toString();
            savedRepeat = this.repeat;
            Intrinsics.checkNotNull(savedRepeat);
            if (!Intrinsics.areEqual(savedRepeat.getTitle(), currentTitle)) {
                changed = true;
            }

            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            // keyButton3 is enabled exactly when some part of the selection, dates or title
            // differs from the saved rule by the checks above. onCreateView calls this method
            // last, so an untouched saved rule whose fields are all non-null opens with keyButton3
            // disabled.
            binding.keyButton3.setEnabled(changed);
        }
    }

    @Override
    public final void onDestroyView() {
        // The superclass call comes first, as the fragment lifecycle expects.
        super.onDestroyView();
        // Dropping the binding releases the inflated views, while the fragment object itself can
        // outlive its view on the back stack. Any later use of the views needs onCreateView to run
        // again and build a fresh binding.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        // The superclass call comes first so the fragment is fully resumed before the background
        // work starts.
        super.onResume();
        // Each resume builds a new CoroutineScope on the IO dispatcher and starts a
        // RepeatSaveCoroutine job in it, passing this fragment. CoroutineStart.DEFAULT schedules
        // the job at once, and EmptyCoroutineContext adds nothing to the scope's context. The
        // scope is created on the spot, so the job's lifetime is bound to that scope rather than
        // to the fragment's view or lifecycle, and resuming twice starts two jobs.
        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RepeatSaveCoroutine(this, null));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater fails here with Kotlin's parameter-null exception before any view work
        // starts.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the container only supplies layout parameters and the inflated
        // tree comes back unattached. The fragment manager adds the returned root itself, and
        // attaching it here as well would add it twice.
        View view = inflater.inflate(2131558481, container, false);
        // missingId always holds the id of the lookup about to be tried. When any lookup returns
        // null, control drops out of the nested checks to the code after them, which reports this
        // id by its resource name. Each step updates missingId before its lookup; leaving one out
        // would make the error name the previous view instead of the absent one.
        int missingId = 2131361944;
        // The lookups run in one fixed order, and every one must find its view for the screen to
        // be built. The first missing id stops the chain, so only that one is reported even when
        // several views are absent.
        BlurView blurView = (BlurView) ViewBindings.findChildViewById(view, 2131361944);
        // The buttons are declared up front so they are still in scope at the single
        // DialPadBinding call at the bottom of the nest, where they are passed in a set order.
        AppCompatButton button;
        AppCompatButton button2;
        AppCompatButton button3;
        AppCompatButton button4;
        AppCompatButton button5;
        AppCompatButton button6;
        AppCompatButton button7;
        AppCompatButton button8;
        AppCompatButton button9;
        AppCompatButton button10;
        AppCompatButton button11;
        AppCompatButton button12;
        AppCompatButton button13;
        AppCompatButton button14;
        AppCompatButton button15;
        AppCompatButton button16;
        AppCompatButton button17;
        AppCompatButton button18;
        AppCompatButton button19;
        AppCompatButton button20;
        AppCompatButton button21;
        AppCompatButton button22;
        AppCompatButton button23;
        AppCompatButton button24;
        AppCompatButton button25;
        AppCompatButton button26;
        AppCompatButton button27;
        AppCompatButton button28;
        AppCompatButton button29;
        AppCompatButton button30;
        AppCompatButton button31;
        AppCompatButton button32;
        AppCompatButton button33;
        AppCompatButton button34;
        AppCompatButton button35;
        AppCompatButton button36;
        AppCompatButton button37;
        AppCompatButton button38;
        AppCompatButton button40;
        AppCompatButton button41;
        AppCompatButton button43;
        AppCompatButton button44;
        AppCompatButton button45;
        AppCompatButton button46;
        // Every later check is nested inside the previous one. The only path that returns normally
        // passes all of them and reaches the DialPadBinding constructor; any null skips straight
        // past the nest to the thrown exception.
        if (blurView != null) {
            missingId = 2131361969;
            // This first row container only has to be present. The variable is reassigned further
            // down, and the value passed to DialPadBinding is the later lookup, not this one.
            LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131361969);
            if (rowLayout != null) {
                missingId = 2131362033;
                // This container only has to exist for the chain to continue; it is not passed to
                // the binding.
                RoundedConstraintLayout roundedLayout = (RoundedConstraintLayout) ViewBindings.findChildViewById(view, 2131362033);
                if (roundedLayout != null) {
                    missingId = 2131362062;
                    // Each cast here assumes the found view has the named type. A view of another
                    // type under the same id throws ClassCastException instead of the missing-view
                    // error below.
                    button45 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362062);
                    if (button45 != null) {
                        missingId = 2131362067;
                        // Required to be present only; the layout is checked but not kept in the
                        // binding.
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362067);
                        if (relativeLayout != null) {
                            missingId = 2131362083;
                            // Looked up as a plain View, because only its presence matters. The
                            // same variable is reused later for a RelativeLayout lookup.
                            View childView = ViewBindings.findChildViewById(view, 2131362083);
                            if (childView != null) {
                                missingId = 2131362086;
                                button18 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362086);
                                if (button18 != null) {
                                    missingId = 2131362103;
                                    button8 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362103);
                                    if (button8 != null) {
                                        missingId = 2131362108;
                                        // Later shown or hidden depending on whether the saved
                                        // rule's id equals its local id.
                                        LinearLayout entryLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362108);
                                        if (entryLayout != null) {
                                            missingId = 2131362133;
                                            // The title field: onCreateView fills it from the
                                            // saved title, a text watcher is attached to it, and
                                            // updateButtonStates reads its text to detect a title
                                            // change.
                                            EditText inputField = (EditText) ViewBindings.findChildViewById(view, 2131362133);
                                            if (inputField != null) {
                                                missingId = 2131362589;
                                                button15 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362589);
                                                if (button15 != null) {
                                                    missingId = 2131362590;
                                                    button11 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362590);
                                                    if (button11 != null) {
                                                        missingId = 2131362595;
                                                        // Reusing childView means this lookup only proves
                                                        // the view exists. Because the cast targets
                                                        // RelativeLayout, a view of another type here throws
                                                        // ClassCastException.
                                                        childView = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362595);
                                                        if (childView != null) {
                                                            missingId = 2131362596;
                                                            // This second lookup overwrites the first rowLayout
                                                            // value, so the one handed to DialPadBinding is the
                                                            // view with this id.
                                                            rowLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362596);
                                                            if (rowLayout != null) {
                                                                missingId = 2131362597;
                                                                button7 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362597);
                                                                if (button7 != null) {
                                                                    missingId = 2131362598;
                                                                    button13 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362598);
                                                                    if (button13 != null) {
                                                                        missingId = 2131362599;
                                                                        button17 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362599);
                                                                        if (button17 != null) {
                                                                            missingId = 2131362600;
                                                                            button23 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362600);
                                                                            if (button23 != null) {
                                                                                missingId = 2131362601;
                                                                                button25 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362601);
                                                                                if (button25 != null) {
                                                                                    missingId = 2131362602;
                                                                                    button22 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362602);
                                                                                    if (button22 != null) {
                                                                                        missingId = 2131362603;
                                                                                        button19 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362603);
                                                                                        if (button19 != null) {
                                                                                            missingId = 2131362604;
                                                                                            button43 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362604);
                                                                                            if (button43 != null) {
                                                                                                missingId = 2131362605;
                                                                                                button28 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362605);
                                                                                                if (button28 != null) {
                                                                                                    missingId = 2131362606;
                                                                                                    button6 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362606);
                                                                                                    if (button6 != null) {
                                                                                                        missingId = 2131362607;
                                                                                                        button = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362607);
                                                                                                        if (button != null) {
                                                                                                            missingId = 2131362608;
                                                                                                            // Several row containers share this variable through
                                                                                                            // the chain. Each one only has to be present for the
                                                                                                            // lookups to continue, and none of them is handed to
                                                                                                            // DialPadBinding.
                                                                                                            LinearLayout dayRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362608);
                                                                                                            if (dayRowLayout != null) {
                                                                                                                missingId = 2131362609;
                                                                                                                button29 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362609);
                                                                                                                if (button29 != null) {
                                                                                                                    missingId = 2131362610;
                                                                                                                    button9 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362610);
                                                                                                                    if (button9 != null) {
                                                                                                                        missingId = 2131362611;
                                                                                                                        button37 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362611);
                                                                                                                        if (button37 != null) {
                                                                                                                            missingId = 2131362612;
                                                                                                                            button27 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362612);
                                                                                                                            if (button27 != null) {
                                                                                                                                missingId = 2131362613;
                                                                                                                                button36 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362613);
                                                                                                                                if (button36 != null) {
                                                                                                                                    missingId = 2131362614;
                                                                                                                                    button35 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362614);
                                                                                                                                    if (button35 != null) {
                                                                                                                                        missingId = 2131362615;
                                                                                                                                        button26 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362615);
                                                                                                                                        if (button26 != null) {
                                                                                                                                            missingId = 2131362616;
                                                                                                                                            button5 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362616);
                                                                                                                                            if (button5 != null) {
                                                                                                                                                missingId = 2131362617;
                                                                                                                                                button34 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362617);
                                                                                                                                                if (button34 != null) {
                                                                                                                                                    missingId = 2131362618;
                                                                                                                                                    button40 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362618);
                                                                                                                                                    if (button40 != null) {
                                                                                                                                                        missingId = 2131362619;
                                                                                                                                                        button21 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362619);
                                                                                                                                                        if (button21 != null) {
                                                                                                                                                            missingId = 2131362620;
                                                                                                                                                            // Another required row container that reuses
                                                                                                                                                            // dayRowLayout; only its presence is checked.
                                                                                                                                                            dayRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362620);
                                                                                                                                                            if (dayRowLayout != null) {
                                                                                                                                                                missingId = 2131362621;
                                                                                                                                                                button30 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362621);
                                                                                                                                                                if (button30 != null) {
                                                                                                                                                                    missingId = 2131362622;
                                                                                                                                                                    button32 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362622);
                                                                                                                                                                    if (button32 != null) {
                                                                                                                                                                        missingId = 2131362623;
                                                                                                                                                                        button41 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362623);
                                                                                                                                                                        if (button41 != null) {
                                                                                                                                                                            missingId = 2131362624;
                                                                                                                                                                            button12 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362624);
                                                                                                                                                                            if (button12 != null) {
                                                                                                                                                                                missingId = 2131362625;
                                                                                                                                                                                dayRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362625);
                                                                                                                                                                                if (dayRowLayout != null) {
                                                                                                                                                                                    missingId = 2131362626;
                                                                                                                                                                                    button31 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362626);
                                                                                                                                                                                    if (button31 != null) {
                                                                                                                                                                                        missingId = 2131362627;
                                                                                                                                                                                        dayRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362627);
                                                                                                                                                                                        if (dayRowLayout != null) {
                                                                                                                                                                                            missingId = 2131362628;
                                                                                                                                                                                            button10 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362628);
                                                                                                                                                                                            if (button10 != null) {
                                                                                                                                                                                                missingId = 2131362629;
                                                                                                                                                                                                dayRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362629);
                                                                                                                                                                                                if (dayRowLayout != null) {
                                                                                                                                                                                                    missingId = 2131362630;
                                                                                                                                                                                                    button14 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362630);
                                                                                                                                                                                                    if (button14 != null) {
                                                                                                                                                                                                        missingId = 2131362631;
                                                                                                                                                                                                        button3 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362631);
                                                                                                                                                                                                        if (button3 != null) {
                                                                                                                                                                                                            missingId = 2131362632;
                                                                                                                                                                                                            button4 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362632);
                                                                                                                                                                                                            if (button4 != null) {
                                                                                                                                                                                                                missingId = 2131362633;
                                                                                                                                                                                                                button20 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362633);
                                                                                                                                                                                                                if (button20 != null) {
                                                                                                                                                                                                                    missingId = 2131362634;
                                                                                                                                                                                                                    // Required container that is passed to
                                                                                                                                                                                                                    // DialPadBinding and, through the binding, switched
                                                                                                                                                                                                                    // on or off with the frequency.
                                                                                                                                                                                                                    LinearLayout buttonRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362634);
                                                                                                                                                                                                                    if (buttonRowLayout != null) {
                                                                                                                                                                                                                        missingId = 2131362635;
                                                                                                                                                                                                                        button44 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362635);
                                                                                                                                                                                                                        if (button44 != null) {
                                                                                                                                                                                                                            missingId = 2131362636;
                                                                                                                                                                                                                            button24 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362636);
                                                                                                                                                                                                                            if (button24 != null) {
                                                                                                                                                                                                                                missingId = 2131362637;
                                                                                                                                                                                                                                button16 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362637);
                                                                                                                                                                                                                                if (button16 != null) {
                                                                                                                                                                                                                                    missingId = 2131362638;
                                                                                                                                                                                                                                    button33 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362638);
                                                                                                                                                                                                                                    if (button33 != null) {
                                                                                                                                                                                                                                        missingId = 2131362639;
                                                                                                                                                                                                                                        button38 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362639);
                                                                                                                                                                                                                                        if (button38 != null) {
                                                                                                                                                                                                                                            missingId = 2131362640;
                                                                                                                                                                                                                                            button46 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362640);
                                                                                                                                                                                                                                            if (button46 != null) {
                                                                                                                                                                                                                                                missingId = 2131362641;
                                                                                                                                                                                                                                                button2 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131362641);
                                                                                                                                                                                                                                                if (button2 != null) {
                                                                                                                                                                                                                                                    missingId = 2131362749;
                                                                                                                                                                                                                                                    // Only required to exist; the same variable is
                                                                                                                                                                                                                                                    // reused for a second required text view below.
                                                                                                                                                                                                                                                    TextView labelText = (TextView) ViewBindings.findChildViewById(view, 2131362749);
                                                                                                                                                                                                                                                    if (labelText != null) {
                                                                                                                                                                                                                                                        missingId = 2131362806;
                                                                                                                                                                                                                                                        // Passed to the binding, which later shows the end
                                                                                                                                                                                                                                                        // date or the fixed unset label through its
                                                                                                                                                                                                                                                        // titleText field.
                                                                                                                                                                                                                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131362806);
                                                                                                                                                                                                                                                        if (titleText != null) {
                                                                                                                                                                                                                                                            missingId = 2131362809;
                                                                                                                                                                                                                                                            labelText = (TextView) ViewBindings.findChildViewById(view, 2131362809);
                                                                                                                                                                                                                                                            if (labelText != null) {
                                                                                                                                                                                                                                                                missingId = 2131362820;
                                                                                                                                                                                                                                                                // Passed to the binding, which later shows the
                                                                                                                                                                                                                                                                // formatted start date through its subtitleText
                                                                                                                                                                                                                                                                // field.
                                                                                                                                                                                                                                                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131362820);
                                                                                                                                                                                                                                                                if (subtitleText != null) {
                                                                                                                                                                                                                                                                    missingId = 2131362837;
                                                                                                                                                                                                                                                                    // Passed to the binding; it receives click code 5
                                                                                                                                                                                                                                                                    // below.
                                                                                                                                                                                                                                                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362837);
                                                                                                                                                                                                                                                                    if (footerLayout != null) {
                                                                                                                                                                                                                                                                        missingId = 2131362838;
                                                                                                                                                                                                                                                                        // Passed to the binding; it receives click code 4
                                                                                                                                                                                                                                                                        // below.
                                                                                                                                                                                                                                                                        LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362838);
                                                                                                                                                                                                                                                                        if (statusLayout != null) {
                                                                                                                                                                                                                                                                            // The inflated root itself must be a
                                                                                                                                                                                                                                                                            // ConstraintLayout, or this cast throws
                                                                                                                                                                                                                                                                            // ClassCastException.
                                                                                                                                                                                                                                                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                                                                                                                                                                                                                            // All lookups succeeded, and the binding now holds
                                                                                                                                                                                                                                                                            // references to the views. The argument order must
                                                                                                                                                                                                                                                                            // match DialPadBinding's constructor exactly. Many
                                                                                                                                                                                                                                                                            // neighbouring arguments share the AppCompatButton
                                                                                                                                                                                                                                                                            // type, so swapping two would still compile but wire
                                                                                                                                                                                                                                                                            // the wrong views to the wrong fields.
                                                                                                                                                                                                                                                                            this.binding = new DialPadBinding(rootLayout, blurView, button45, button18, button8, entryLayout, inputField, button15, button11, rowLayout, button7, button13, button17, button23, button25, button22, button19, button43, button28, button6, button, button29, button9, button37, button27, button36, button35, button26, button5, button34, button40, button21, button30, button32, button41, button12, button31, button10, button14, button3, button4, button20, buttonRowLayout, button44, button24, button16, button33, button38, button46, button2, titleText, subtitleText, footerLayout, statusLayout);

                                                                                                                                                                                                                                                                            DialPadBinding binding = this.binding;
                                                                                                                                                                                                                                                                            Intrinsics.checkNotNull(binding);
                                                                                                                                                                                                                                                                            View root = binding.root;
                                                                                                                                                                                                                                                                            // checkNotNullExpressionValue guards the root with
                                                                                                                                                                                                                                                                            // the same message the binding's getRoot accessor
                                                                                                                                                                                                                                                                            // would use; the root was just cast from the
                                                                                                                                                                                                                                                                            // inflated view.
                                                                                                                                                                                                                                                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                                                                                                                                                                                                                            // Every RepeatSettingsClickListener gets this
                                                                                                                                                                                                                                                                            // fragment plus a different code, from 0 here up to
                                                                                                                                                                                                                                                                            // 7 on keyButton3 below, and that code is the only
                                                                                                                                                                                                                                                                            // thing that tells the instances apart in this
                                                                                                                                                                                                                                                                            // method.
                                                                                                                                                                                                                                                                            root.setOnClickListener(new RepeatSettingsClickListener(this, 0));

                                                                                                                                                                                                                                                                            // this.binding was assigned non-null just above, so
                                                                                                                                                                                                                                                                            // the plain field reads from here on need no further
                                                                                                                                                                                                                                                                            // check while this method runs.
                                                                                                                                                                                                                                                                            this.binding.blurView.setOnClickListener(new RepeatSettingsClickListener(this, 1));

                                                                                                                                                                                                                                                                            // requireContext throws IllegalStateException when
                                                                                                                                                                                                                                                                            // the fragment is not attached. Its result is not
                                                                                                                                                                                                                                                                            // kept, so this line serves only as that check.
                                                                                                                                                                                                                                                                            Intrinsics.checkNotNullExpressionValue(RepeatSettingFragment.this.requireContext(), "requireContext(...)");

                                                                                                                                                                                                                                                                            // Codes 2 and 3 go to the two frequency toggles:
                                                                                                                                                                                                                                                                            // keyButton5, which means weekly, and keyButton4,
                                                                                                                                                                                                                                                                            // which pairs with the month days.
                                                                                                                                                                                                                                                                            this.binding.keyButton5.setOnClickListener(new RepeatSettingsClickListener(this, 2));
                                                                                                                                                                                                                                                                            this.binding.keyButton4.setOnClickListener(new RepeatSettingsClickListener(this, 3));

                                                                                                                                                                                                                                                                            // 요일 버튼: 태그는 0부터 시작하는 인덱스
                                                                                                                                                                                                                                                                            AppCompatButton[] weekButtonArray = new AppCompatButton[] {
                                                                                                                                                                                                                                                                                    this.binding.keyButton38, this.binding.keyButton39, this.binding.keyButton40, this.binding.keyButton41, this.binding.keyButton42, this.binding.keyButton43, this.binding.keyButton44
                                                                                                                                                                                                                                                                            };
                                                                                                                                                                                                                                                                            // ArraysKt.toList puts the seven weekday buttons
                                                                                                                                                                                                                                                                            // into a list in array order. That order fixes each
                                                                                                                                                                                                                                                                            // button's tag, from 0 for keyButton38 to 6 for
                                                                                                                                                                                                                                                                            // keyButton44.
                                                                                                                                                                                                                                                                            this.weekButtons = ArraysKt.toList(weekButtonArray);

                                                                                                                                                                                                                                                                            // Weekday tags start at 0, unlike month tags, which
                                                                                                                                                                                                                                                                            // start at 1.
                                                                                                                                                                                                                                                                            int index = 0;
                                                                                                                                                                                                                                                                            Iterator weekButtonsIterator = this.weekButtons.iterator();

                                                                                                                                                                                                                                                                            while (weekButtonsIterator.hasNext()) {
                                                                                                                                                                                                                                                                                AppCompatButton weekButton = (AppCompatButton) weekButtonsIterator.next();
                                                                                                                                                                                                                                                                                // weekDayIndex is simply the next position, stored
                                                                                                                                                                                                                                                                                // back into index at the end of the pass. Example:
                                                                                                                                                                                                                                                                                // the third button gets tag 2, and index becomes 3
                                                                                                                                                                                                                                                                                // for the fourth.
                                                                                                                                                                                                                                                                                int weekDayIndex = index + 1;
                                                                                                                                                                                                                                                                                // The tag is boxed as an Integer so it can later be
                                                                                                                                                                                                                                                                                // matched by equals against the entries of
                                                                                                                                                                                                                                                                                // selectedWeekDays.
                                                                                                                                                                                                                                                                                weekButton.setTag(Integer.valueOf(index));
                                                                                                                                                                                                                                                                                // The last argument, 0, marks these as weekday
                                                                                                                                                                                                                                                                                // toggles. The month buttons below pass 1 along with
                                                                                                                                                                                                                                                                                // their 1-based day.
                                                                                                                                                                                                                                                                                weekButton.setOnClickListener(new RepeatSettingsDayToggleListener(this, index, weekButton, 0));
                                                                                                                                                                                                                                                                                // Clearing the StateListAnimator removes the
                                                                                                                                                                                                                                                                                // button's default press and elevation animation, so
                                                                                                                                                                                                                                                                                // a selected or pressed day keeps a flat look.
                                                                                                                                                                                                                                                                                weekButton.setStateListAnimator((StateListAnimator) null);
                                                                                                                                                                                                                                                                                index = weekDayIndex;
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // 일자 버튼: 태그는 1부터 시작하는 일자
                                                                                                                                                                                                                                                                            AppCompatButton[] monthButtonArray = new AppCompatButton[] {
                                                                                                                                                                                                                                                                                    this.binding.keyButton6, this.binding.keyButton17, this.binding.keyButton28, this.binding.keyButton32, this.binding.keyButton33, this.binding.keyButton34,
                                                                                                                                                                                                                                                                                    this.binding.keyButton35, this.binding.keyButton36, this.binding.keyButton37, this.binding.keyButton7, this.binding.keyButton8, this.binding.keyButton9, this.binding.keyButton10, this.binding.keyButton11, this.binding.keyButton12,
                                                                                                                                                                                                                                                                                    this.binding.keyButton13, this.binding.keyButton14, this.binding.keyButton15, this.binding.keyButton16, this.binding.keyButton18, this.binding.keyButton19, this.binding.keyButton20, this.binding.keyButton21, this.binding.keyButton22,
                                                                                                                                                                                                                                                                                    this.binding.keyButton23, this.binding.keyButton24, this.binding.keyButton25, this.binding.keyButton26, this.binding.keyButton27, this.binding.keyButton29, this.binding.keyButton30, this.binding.keyButton31
                                                                                                                                                                                                                                                                            };

                                                                                                                                                                                                                                                                            // The month list follows the array order, not the
                                                                                                                                                                                                                                                                            // numbers in the field names, and each button's tag
                                                                                                                                                                                                                                                                            // comes from that position.
                                                                                                                                                                                                                                                                            this.monthButtons = ArraysKt.toList(monthButtonArray);
                                                                                                                                                                                                                                                                            // day is incremented before each use, so the first
                                                                                                                                                                                                                                                                            // button in the array gets tag 1, the second tag 2,
                                                                                                                                                                                                                                                                            // and so on to the last.
                                                                                                                                                                                                                                                                            int day = 0;
                                                                                                                                                                                                                                                                            Iterator monthButtonsIterator = this.monthButtons.iterator();

                                                                                                                                                                                                                                                                            while (monthButtonsIterator.hasNext()) {
                                                                                                                                                                                                                                                                                day++;
                                                                                                                                                                                                                                                                                AppCompatButton monthButton = (AppCompatButton) monthButtonsIterator.next();
                                                                                                                                                                                                                                                                                // As with the weekdays, the Integer tag is what
                                                                                                                                                                                                                                                                                // selectedMonthDays entries must equal for the
                                                                                                                                                                                                                                                                                // button to show as selected.
                                                                                                                                                                                                                                                                                monthButton.setTag(Integer.valueOf(day));
                                                                                                                                                                                                                                                                                monthButton.setStateListAnimator((StateListAnimator) null);
                                                                                                                                                                                                                                                                                // Type 1 marks a month-day toggle, and the listener
                                                                                                                                                                                                                                                                                // receives the same 1-based day that was stored as
                                                                                                                                                                                                                                                                                // the tag.
                                                                                                                                                                                                                                                                                monthButton.setOnClickListener(new RepeatSettingsDayToggleListener(this, day, monthButton, 1));
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // Codes 4 and 5 go to the two date rows.
                                                                                                                                                                                                                                                                            this.binding.statusLayout.setOnClickListener(new RepeatSettingsClickListener(this, 4));
                                                                                                                                                                                                                                                                            this.binding.footerLayout.setOnClickListener(new RepeatSettingsClickListener(this, 5));

                                                                                                                                                                                                                                                                            // Codes 6 and 7 go to keyButton1 and keyButton3;
                                                                                                                                                                                                                                                                            // keyButton3 is the button that updateButtonStates
                                                                                                                                                                                                                                                                            // enables only when something differs from the saved
                                                                                                                                                                                                                                                                            // rule.
                                                                                                                                                                                                                                                                            this.binding.keyButton1.setOnClickListener(new RepeatSettingsClickListener(this, 6));
                                                                                                                                                                                                                                                                            this.binding.keyButton3.setOnClickListener(new RepeatSettingsClickListener(this, 7));

                                                                                                                                                                                                                                                                            TextView textViewInput = this.binding.inputField;
                                                                                                                                                                                                                                                                            // The null check message names the field as the
                                                                                                                                                                                                                                                                            // binding calls it, and it guards the text view
                                                                                                                                                                                                                                                                            // before the watcher is added.
                                                                                                                                                                                                                                                                            Intrinsics.checkNotNullExpressionValue(textViewInput, "etTitle");

                                                                                                                                                                                                                                                                            // The watcher is attached before the saved title is
                                                                                                                                                                                                                                                                            // written below, so that setText call reaches it as
                                                                                                                                                                                                                                                                            // well. Its second argument, 13, is passed as is.
                                                                                                                                                                                                                                                                            TextChangeListener etTypeListener = new TextChangeListener(RepeatSettingFragment.this, 13);
                                                                                                                                                                                                                                                                            textViewInput.addTextChangedListener(etTypeListener);

                                                                                                                                                                                                                                                                            // Weekly is the default choice; only a saved monthly
                                                                                                                                                                                                                                                                            // rule clears it below.
                                                                                                                                                                                                                                                                            this.binding.keyButton5.setSelected(true);
                                                                                                                                                                                                                                                                            // The default start is the current moment as
                                                                                                                                                                                                                                                                            // returned by DateUtils.toTimestamp and narrowed to
                                                                                                                                                                                                                                                                            // int. A saved rule with a non-null start replaces
                                                                                                                                                                                                                                                                            // it below.
                                                                                                                                                                                                                                                                            this.startDate = (int) DateUtils.toTimestamp(new Date());

                                                                                                                                                                                                                                                                            // Restoring from a saved rule happens only when
                                                                                                                                                                                                                                                                            // repeat was assigned before the view was created. A
                                                                                                                                                                                                                                                                            // new rule keeps the defaults set just above.
                                                                                                                                                                                                                                                                            if (this.repeat != null) {
                                                                                                                                                                                                                                                                                TodoRepeat savedRepeat;
                                                                                                                                                                                                                                                                                if (this.repeat.getFrequency() == TodoRepeat.RepeatFrequency.MONTHLY) {
                                                                                                                                                                                                                                                                                    savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                    Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                    // The saved days are copied into a new ArrayList, so
                                                                                                                                                                                                                                                                                    // later toggling edits the copy and not the rule's
                                                                                                                                                                                                                                                                                    // own list. The weekly toggle is cleared so that the
                                                                                                                                                                                                                                                                                    // monthly side governs the view.
                                                                                                                                                                                                                                                                                    this.selectedMonthDays = new ArrayList(savedRepeat.getDays());
                                                                                                                                                                                                                                                                                    this.binding.keyButton5.setSelected(false);
                                                                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                                                                    savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                    Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                    // A frequency other than WEEKLY or MONTHLY fills
                                                                                                                                                                                                                                                                                    // neither list and leaves weekly selected.
                                                                                                                                                                                                                                                                                    if (savedRepeat.getFrequency() == TodoRepeat.RepeatFrequency.WEEKLY) {
                                                                                                                                                                                                                                                                                        savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                        Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                        this.selectedWeekDays = new ArrayList(savedRepeat.getDays());
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                                boolean monthlySelected = !this.binding.keyButton5.isSelected();
                                                                                                                                                                                                                                                                                // keyButton4 is set to the opposite of keyButton5,
                                                                                                                                                                                                                                                                                // so exactly one of the two toggles is selected.
                                                                                                                                                                                                                                                                                // Without a saved rule this step is skipped and
                                                                                                                                                                                                                                                                                // keyButton4 keeps its layout state.
                                                                                                                                                                                                                                                                                this.binding.keyButton4.setSelected(monthlySelected);
                                                                                                                                                                                                                                                                                savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                Integer entIdx = savedRepeat.getStartDate();
                                                                                                                                                                                                                                                                                // Only a non-null saved start replaces the
                                                                                                                                                                                                                                                                                // current-time default. A null start leaves that
                                                                                                                                                                                                                                                                                // default in place, which updateButtonStates then
                                                                                                                                                                                                                                                                                // reports as a change.
                                                                                                                                                                                                                                                                                if (entIdx != null) {
                                                                                                                                                                                                                                                                                    savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                    Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                    entIdx = savedRepeat.getStartDate();
                                                                                                                                                                                                                                                                                    Intrinsics.checkNotNull(entIdx);
                                                                                                                                                                                                                                                                                    this.startDate = entIdx;
                                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                                savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                entIdx = savedRepeat.getEndDate();
                                                                                                                                                                                                                                                                                // Only a non-null saved end replaces -1, so a rule
                                                                                                                                                                                                                                                                                // without an end still shows the fixed unset label
                                                                                                                                                                                                                                                                                // below.
                                                                                                                                                                                                                                                                                if (entIdx != null) {
                                                                                                                                                                                                                                                                                    savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                    Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                    entIdx = savedRepeat.getEndDate();
                                                                                                                                                                                                                                                                                    Intrinsics.checkNotNull(entIdx);
                                                                                                                                                                                                                                                                                    this.endDate = entIdx;
                                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                                savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                String repeatID = savedRepeat.getId();
                                                                                                                                                                                                                                                                                savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                // When the rule's id differs from its local id, the
                                                                                                                                                                                                                                                                                // entry layout is shown and keyButton2 is hidden;
                                                                                                                                                                                                                                                                                // when they are equal, the reverse. The two views
                                                                                                                                                                                                                                                                                // are never shown at the same time by this code.
                                                                                                                                                                                                                                                                                if (!Intrinsics.areEqual(repeatID, savedRepeat.getLocalId())) {
                                                                                                                                                                                                                                                                                    this.binding.entryLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                                                                                                    this.binding.keyButton2.setVisibility(View.GONE);
                                                                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                                                                    this.binding.entryLayout.setVisibility(View.GONE);
                                                                                                                                                                                                                                                                                    this.binding.keyButton2.setVisibility(View.VISIBLE);
                                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                                savedRepeat = this.repeat;
                                                                                                                                                                                                                                                                                Intrinsics.checkNotNull(savedRepeat);
                                                                                                                                                                                                                                                                                String repeatTitle = savedRepeat.getTitle();
                                                                                                                                                                                                                                                                                // A null saved title leaves the field as the layout
                                                                                                                                                                                                                                                                                // set it. A non-null title goes through setText and
                                                                                                                                                                                                                                                                                // so also notifies the watcher attached above.
                                                                                                                                                                                                                                                                                if (repeatTitle != null) {
                                                                                                                                                                                                                                                                                    this.binding.inputField.setText((CharSequence) repeatTitle);
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // Exactly one of the two day sections is visible:
                                                                                                                                                                                                                                                                            // the weekly toggle shows buttonRowLayout and hides
                                                                                                                                                                                                                                                                            // rowLayout, and the monthly case does the opposite.
                                                                                                                                                                                                                                                                            if (this.binding.keyButton5.isSelected()) {
                                                                                                                                                                                                                                                                                this.binding.buttonRowLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                                                                                                this.binding.rowLayout.setVisibility(View.GONE);
                                                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                                                this.binding.buttonRowLayout.setVisibility(View.GONE);
                                                                                                                                                                                                                                                                                this.binding.rowLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // The selected state of each weekday button is
                                                                                                                                                                                                                                                                            // rebuilt from the list by tag. Example:
                                                                                                                                                                                                                                                                            // selectedWeekDays [0, 6] selects the first and last
                                                                                                                                                                                                                                                                            // buttons of the weekday array and clears the rest.
                                                                                                                                                                                                                                                                            Iterator weekSelectionIterator = this.weekButtons.iterator();

                                                                                                                                                                                                                                                                            while (weekSelectionIterator.hasNext()) {
                                                                                                                                                                                                                                                                                View weekButton = (AppCompatButton) weekSelectionIterator.next();
                                                                                                                                                                                                                                                                                Object weekTag = weekButton.getTag();
                                                                                                                                                                                                                                                                                // contains compares with equals, so the list entries
                                                                                                                                                                                                                                                                                // must be Integer values matching the tags. A value
                                                                                                                                                                                                                                                                                // of another numeric type, such as a Long 0, would
                                                                                                                                                                                                                                                                                // not select the button.
                                                                                                                                                                                                                                                                                weekButton.setSelected(CollectionsKt.contains(this.selectedWeekDays, weekTag));
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // The same rebuild runs for the month buttons.
                                                                                                                                                                                                                                                                            // Example: selectedMonthDays [1, 15] selects the
                                                                                                                                                                                                                                                                            // first and fifteenth buttons of the month array.
                                                                                                                                                                                                                                                                            Iterator monthSelectionIterator = this.monthButtons.iterator();

                                                                                                                                                                                                                                                                            while (monthSelectionIterator.hasNext()) {
                                                                                                                                                                                                                                                                                View monthButton = (AppCompatButton) monthSelectionIterator.next();
                                                                                                                                                                                                                                                                                Object monthTag = monthButton.getTag();
                                                                                                                                                                                                                                                                                monthButton.setSelected(CollectionsKt.contains(this.selectedMonthDays, monthTag));
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            Date dateValue;
                                                                                                                                                                                                                                                                            String date;
                                                                                                                                                                                                                                                                            // A start of 0 or below is treated as unset, and the
                                                                                                                                                                                                                                                                            // start label then keeps whatever text the layout
                                                                                                                                                                                                                                                                            // gives it.
                                                                                                                                                                                                                                                                            if (this.startDate > 0) {
                                                                                                                                                                                                                                                                                // The widening to long happens before the
                                                                                                                                                                                                                                                                                // multiplication, so the product cannot overflow
                                                                                                                                                                                                                                                                                // int. Example: 3,000,000 seconds times 1000 gives
                                                                                                                                                                                                                                                                                // 3,000,000,000 milliseconds, which is above the int
                                                                                                                                                                                                                                                                                // maximum of 2,147,483,647 but fits in a long.
                                                                                                                                                                                                                                                                                dateValue = new Date((long) this.startDate * 1000L);

                                                                                                                                                                                                                                                                                Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                                                                                                                                                                                                                                                                Calendar.getInstance(TimeZone.getTimeZone("UTC")).setTime(dateValue);

                                                                                                                                                                                                                                                                                // The pattern gives a four-digit year, two-digit
                                                                                                                                                                                                                                                                                // month and two-digit day joined by dots, formatted
                                                                                                                                                                                                                                                                                // with the Korean locale.
                                                                                                                                                                                                                                                                                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);

                                                                                                                                                                                                                                                                                // Formatting in UTC makes the label show the UTC
                                                                                                                                                                                                                                                                                // calendar day of the stored second. A device in a
                                                                                                                                                                                                                                                                                // zone ahead of UTC may already be on the next local
                                                                                                                                                                                                                                                                                // day for a time late in the UTC day.
                                                                                                                                                                                                                                                                                sdfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
                                                                                                                                                                                                                                                                                date = sdfDate.format(dateValue);

                                                                                                                                                                                                                                                                                Intrinsics.checkNotNullExpressionValue(date, "format(...)");
                                                                                                                                                                                                                                                                                // The formatted start goes to the view the binding
                                                                                                                                                                                                                                                                                // exposes as subtitleText.
                                                                                                                                                                                                                                                                                this.binding.subtitleText.setText((CharSequence) date);
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // The end follows the same rule as the start: 0 or
                                                                                                                                                                                                                                                                            // below counts as unset, which includes the -1
                                                                                                                                                                                                                                                                            // default.
                                                                                                                                                                                                                                                                            if (this.endDate > 0) {
                                                                                                                                                                                                                                                                                // As with the start, the widening to long before
                                                                                                                                                                                                                                                                                // multiplying keeps large second counts from
                                                                                                                                                                                                                                                                                // overflowing.
                                                                                                                                                                                                                                                                                dateValue = new Date((long) this.endDate * 1000L);

                                                                                                                                                                                                                                                                                Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                                                                                                                                                                                                                                                                Calendar.getInstance(TimeZone.getTimeZone("UTC")).setTime(dateValue);

                                                                                                                                                                                                                                                                                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);

                                                                                                                                                                                                                                                                                // The end date is also formatted in UTC, so start
                                                                                                                                                                                                                                                                                // and end labels use the same calendar.
                                                                                                                                                                                                                                                                                sdfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
                                                                                                                                                                                                                                                                                date = sdfDate.format(dateValue);

                                                                                                                                                                                                                                                                                Intrinsics.checkNotNullExpressionValue(date, "format(...)");
                                                                                                                                                                                                                                                                                // The formatted end goes to the view the binding
                                                                                                                                                                                                                                                                                // exposes as titleText.
                                                                                                                                                                                                                                                                                this.binding.titleText.setText((CharSequence) date);
                                                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                                                // This fixed Korean label, meaning "not specified",
                                                                                                                                                                                                                                                                                // is shown whenever endDate is 0 or below, including
                                                                                                                                                                                                                                                                                // the -1 default of a new rule.
                                                                                                                                                                                                                                                                                this.binding.titleText.setText((CharSequence) "지정 안 함");
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // Called last so that it sees the restored lists,
                                                                                                                                                                                                                                                                            // toggles, dates and title. Its result decides the
                                                                                                                                                                                                                                                                            // starting enabled state of keyButton2, and of
                                                                                                                                                                                                                                                                            // keyButton3 when a saved rule exists.
                                                                                                                                                                                                                                                                            this.updateButtonStates();
                                                                                                                                                                                                                                                                            // This is the only normal return of onCreateView;
                                                                                                                                                                                                                                                                            // every failed lookup skips it and reaches the
                                                                                                                                                                                                                                                                            // exception below.
                                                                                                                                                                                                                                                                            return root;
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

        // Turns the first id that could not be found into its full resource name, so the message
        // names the absent view rather than a bare number.
        String missingName = view.getResources().getResourceName(missingId);
        // Reached only when a required view is absent; no binding is created in that case, and
        // this.binding stays as it was.
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }

    /**
     * Restores the window's look and then removes this screen. With an activity attached, it must
     * run while the binding exists, because the binding is read through checkNotNull.
     */
    public final void closeScreen() {
        Activity activity = this.getActivity();
        // Without an attached activity the color changes are skipped, but the back stack is still
        // popped below.
        if (activity != null) {
            Window window = activity.getWindow();
            String colorCode = "#FBFDFE";
            // Color.parseColor treats a six-digit code as fully opaque, so the status bar gets a
            // solid color.
            int statusBarColor = Color.parseColor(colorCode);
            window.setStatusBarColor(statusBarColor);
            DialPadBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            colorCode = "#00000000";
            int backgroundColor = Color.parseColor(colorCode);
            // The eight-digit code starts with a zero alpha byte, which makes the root's
            // background fully transparent before the screen goes away.
            binding.root.setBackgroundColor(backgroundColor);
        }

        // popBackStack is queued rather than run at once, so this fragment's view, and
        // this.binding, still exist for the rest of the current call.
        this.getParentFragmentManager().popBackStack();
    }
}
