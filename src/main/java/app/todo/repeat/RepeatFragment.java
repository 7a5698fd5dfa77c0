package app.todo.repeat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.belbevia.wwd.manager.TodoRepeat;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import app.ui.bindings.NumPadBinding;

import eightbitlab.com.blurview.BlurView;

import kotlin.collections.CollectionsKt;

import androidx.viewbinding.ViewBindings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.wwd.callbacks.DateUtils;

/**
 * The editing state lives in public mutable fields rather than in fragment arguments. For the
 * seeding in onCreateView to take effect, repeat must be set before the view is created.
 * onCreateView reads repeat once while building the view, but updateButtonStates reads it again on
 * every call, so replacing repeat later changes only how the buttons are enabled, not which days
 * or dates are shown. Because the fields are public, any code holding this fragment can change
 * them, and nothing here repaints the buttons unless updateButtonStates or a fresh onCreateView
 * runs.
 */
public final class RepeatFragment extends Fragment {
   
   /**
    * Null before onCreateView assigns it and again after onDestroyView clears it. Each method here
    * reads it through Intrinsics.checkNotNull, which throws NullPointerException on null. Calling
    * updateButtonStates outside that window therefore fails loudly instead of quietly skipping the
    * button updates. Code that may run after the view is gone, such as delayed callbacks, has to
    * check this field itself before touching any view.
    */
   public NumPadBinding binding;
   
   public Function1 repeatListener;
   
   public Function2 selectionListener;
   
   /**
    * The optional stored repeat has two roles. onCreateView copies its frequency, days, start, end
    * and id comparison into the editing fields and views. updateButtonStates compares the edited
    * state back against it on every call. When it is null, the screen starts on the weekly tab
    * with whatever day lists are already held (empty by default), the current time as start and no
    * end. keyButton3's enabled state is then never touched by this class. The fields are copied,
    * not kept in sync, so the stored repeat is not altered by editing.
    */
   public TodoRepeat repeat;
   
   /**
    * The seven week buttons in the order that fixes their tags, built fresh in each onCreateView.
    * It is null until the first view is created, so anything iterating it needs the view to exist.
    * The list is never cleared in onDestroyView, so between a destroyed and a rebuilt view it
    * still holds the old buttons.
    */
   public List weekButtons;
   
   /**
    * The thirty-two month buttons in tag order, so the entry at index i is the button tagged i +
    * 1. Like weekButtons, it is rebuilt by every onCreateView and is null before the first one.
    */
   public List monthButtons;
   
   /**
    * Tags of the chosen week buttons. For a stored WEEKLY repeat, onCreateView replaces this list
    * with a copy of the stored days, then marks a week button selected exactly when its tag is in
    * the list. Matching goes through equals on the boxed Integer tag, so only Integer entries can
    * match a button. Order also matters, because updateButtonStates compares a snapshot of this
    * list with the stored days using List equality. For example, [1, 3] and [3, 1] count as
    * different.
    */
   public ArrayList weekDays = new ArrayList();
   
   /**
    * Tags of the chosen month buttons, following the same rules as weekDays: it is replaced by a
    * copy of the stored days only for a MONTHLY repeat, it must hold Integer values to match the 1
    * to 32 tags, and its order counts in the comparison with the stored days.
    */
   public ArrayList monthDays = new ArrayList();
   
   /**
    * Start of the repeat, treated as epoch seconds: it is multiplied by 1000 to build a Date for
    * display and compared as a plain int with the stored start. The value -1 means unset, but
    * onCreateView overwrites it unconditionally, first with the current time and then with the
    * stored start when one exists. After view creation it therefore holds one of those two values
    * rather than -1.
    */
   public int startDate = -1;
   
   /**
    * End of the repeat in epoch seconds, or -1 for none. onCreateView leaves it at -1 unless the
    * stored repeat has an end date. Any value of zero or below makes the end label show the fixed
    * text instead of a date. updateButtonStates compares it numerically with the stored end only
    * when that stored end is present.
    */
   public int endDate = -1;
   
   public static final int NO_VALUE = 0;
   
   /**
    * Recomputes the enabled state of keyButton2 and, when a stored repeat exists, keyButton3, from
    * the selected tab, the two day lists and the two dates. It changes nothing else. Every change
    * to weekDays, monthDays, startDate, endDate or the tab selection therefore needs a call
    * afterwards to keep these buttons in step. keyButton2 depends only on whether the selected tab
    * has a day. keyButton3 also needs some difference from the stored repeat, except in the
    * end-date cases described further down.
    */
   public final void updateButtonStates() {
      boolean confirmEnabled;
      var currentBinding = this.binding;
      Intrinsics.checkNotNull(currentBinding);
      // The result is true when the weekly button is selected and weekDays is not empty, or when
      // the monthly button is selected and monthDays is not empty. If the weekly button is
      // selected but weekDays is empty, the code still goes on to test keyButton4. The outcome
      // therefore rests on the separate selected states of keyButton5 and keyButton4, not on one
      // shared tab value. Keeping those two states opposite, as onCreateView does when a repeat
      // exists, keeps the check meaningful.
      if (currentBinding.keyButton5.isSelected() && !weekDays.isEmpty()) {
         confirmEnabled = true;
      } else {
         var monthlyBinding = this.binding;
         Intrinsics.checkNotNull(monthlyBinding);
         // Example: weekly selected with weekDays empty and keyButton4 not selected gives false.
         // Monthly selected with monthDays [15] gives true. Monthly selected with monthDays empty
         // gives false, even if weekDays still holds days from an earlier weekly selection.
         if (!monthlyBinding.keyButton4.isSelected() || monthDays.isEmpty()) {
            confirmEnabled = false;
         } else {
            confirmEnabled = true;
         }
      }

      currentBinding = this.binding;
      Intrinsics.checkNotNull(currentBinding);
      // keyButton2 is set before any comparison with the stored repeat. It reflects only whether
      // the selected tab has a day, never whether anything changed, and it is updated even when
      // repeat is null.
      currentBinding.keyButton2.setEnabled(confirmEnabled);
      // Modify, like confirm, needs a day on the selected tab, whatever the comparisons below give.
      boolean daysChosen = confirmEnabled;
      var currentRepeat = this.repeat;
      // Starts true so that, unless the end-date test below narrows it, keyButton3 is decided by
      // daysChosen alone.
      boolean modifyEnabled = true;
      // Without a stored repeat there is nothing to compare against. The whole block is skipped,
      // and keyButton3 keeps whatever enabled state it already had, whether from the layout or
      // from an earlier call made while a repeat was set.
      if (currentRepeat != null) {
         // The tab is turned into a frequency by keyButton5 alone: selected means WEEKLY, anything
         // else means MONTHLY. keyButton4's own state plays no part here, unlike in the day check
         // above.
         TodoRepeat.RepeatFrequency selectedFrequency = TodoRepeat.RepeatFrequency.WEEKLY;
         currentBinding = this.binding;
         Intrinsics.checkNotNull(currentBinding);
         if (!currentBinding.keyButton5.isSelected()) {
            selectedFrequency = TodoRepeat.RepeatFrequency.MONTHLY;
         }

         currentRepeat = this.repeat;
         Intrinsics.checkNotNull(currentRepeat);
         // Day lists are compared only when the selected tab matches the stored frequency. On a
         // different tab confirmEnabled keeps the daysChosen value, which is already true whenever
         // keyButton3 can be enabled. Switching tabs with a day chosen therefore counts as a
         // change by itself.
         if (currentRepeat.getFrequency() == selectedFrequency) {
            // CollectionsKt.toList takes a snapshot of the live list, so the comparison sees the
            // current selection. The weekly snapshot is taken first and replaced by the monthly
            // one only when the tab maps to MONTHLY.
            List selectedDays = CollectionsKt.toList(weekDays);
            if (selectedFrequency == TodoRepeat.RepeatFrequency.MONTHLY) {
               selectedDays = CollectionsKt.toList(monthDays);
            }

            currentRepeat = this.repeat;
            Intrinsics.checkNotNull(currentRepeat);
            // Intrinsics.areEqual falls through to List.equals, which is element-wise and
            // order-sensitive. Stored [1, 3] against selected [1, 3] gives false, meaning nothing
            // changed. [1, 3] against [3, 1] or [1, 3, 5] gives true. Elements must also have
            // equal types, so an Integer 3 never equals a Long 3. A null stored list against a
            // non-null snapshot also counts as a change.
            confirmEnabled = !Intrinsics.areEqual(currentRepeat.getDays(), selectedDays);
         }

         currentRepeat = this.repeat;
         Intrinsics.checkNotNull(currentRepeat);
         Integer repeatDate = currentRepeat.getStartDate();
         // A missing stored start, or one that differs from startDate, forces confirmEnabled to
         // true whatever the day comparison gave. The null test must stay first: comparing a null
         // Integer with the int startDate would unbox it and throw NullPointerException. Example:
         // a stored start of 1,700,000,000 with startDate 1,700,086,400, one day later, enables it
         // even when the days are identical.
         if (repeatDate == null || repeatDate != this.startDate) {
            confirmEnabled = true;
         }

         currentRepeat = this.repeat;
         Intrinsics.checkNotNull(currentRepeat);
         repeatDate = currentRepeat.getEndDate();
         // When the stored end date is present and equals endDate, keyButton3 follows
         // confirmEnabled. In every other case, including a stored repeat with no end date,
         // keyButton3 stays enabled while the selected tab has a day.
         if (repeatDate != null && repeatDate == this.endDate) {
            // The null test before == again avoids unboxing a null Integer. Example: with stored
            // end 1,800,000,000 and endDate still 1,800,000,000, keyButton3 is enabled only if the
            // frequency, days or start differ. If endDate has moved to 1,800,086,400,
            // modifyEnabled stays true and keyButton3 is enabled whenever a day is chosen.
            modifyEnabled = confirmEnabled;
         }

         currentBinding = this.binding;
         Intrinsics.checkNotNull(currentBinding);
         // Full trace: stored WEEKLY [1, 3], start 100, end 200, with the weekly tab showing
         // weekDays [1, 3], startDate 100 and endDate 200. That gives daysChosen true,
         // confirmEnabled false, and modifyEnabled false because the ends match, so keyButton3 is
         // disabled. Adding week day 5 makes confirmEnabled true and enables it. Clearing every
         // week day instead disables both buttons.
         currentBinding.keyButton3.setEnabled(daysChosen && modifyEnabled);
      }

   }
   
   /**
    * Builds the whole view in one pass. It inflates the layout and resolves all required children,
    * builds the binding and wires listeners, then seeds the editing fields from repeat and the
    * clock, paints selection, visibility and dates, and calls updateButtonStates. When any
    * required child is missing, the nested checks fall through and a NullPointerException naming
    * that view's resource is thrown; no partly bound view is ever returned. The steps run on every
    * view creation, so the fields are reset each time the view is rebuilt.
    */
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Throws at once if inflater is null. container and savedInstanceState may be null, and
      // savedInstanceState is not read. Nothing is restored from it here: the fields are reseeded
      // from repeat and the current time instead.
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to container
      // itself. Attaching it here as well would give the view a parent before that step.
      View view = inflater.inflate(2131558499, container, false);
      // viewId always holds the ID of the lookup about to be tried. When a check fails it is
      // therefore the ID of the first missing view, and the error at the end uses it. A new
      // required view must follow the same pattern of assigning the ID and then looking it up, or
      // a failure would be reported under the previous view's name.
      int viewId = 2131361944;
      // findChildViewById searches the descendants of the inflated view for the ID and returns
      // null when none has it. That null is what steers control to the error at the end.
      BlurView blurView = (BlurView)ViewBindings.findChildViewById(view, 2131361944);
      if (blurView != null) {
         viewId = 2131361969;
         // Some children are checked only for presence and not kept. They still make view creation
         // fail when the layout lacks them, even though they are neither passed to the binding nor
         // used by this class.
         if ((LinearLayout)ViewBindings.findChildViewById(view, 2131361969) != null) {
            viewId = 2131362033;
            if ((RoundedConstraintLayout)ViewBindings.findChildViewById(view, 2131362033) != null) {
               viewId = 2131362062;
               // keyButton1 later gets RepeatEditClickListener index 7 and is otherwise left alone
               // by this class.
               AppCompatButton keyButton1 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362062);
               if (keyButton1 != null) {
                  viewId = 2131362067;
                  if ((RelativeLayout)ViewBindings.findChildViewById(view, 2131362067) != null) {
                     viewId = 2131362083;
                     // This child is looked up without a cast, so a view of any type with this ID
                     // passes the check.
                     if (ViewBindings.findChildViewById(view, 2131362083) != null) {
                        viewId = 2131362086;
                        // keyButton2 is enabled by updateButtonStates when the selected tab has a
                        // day. When a stored repeat's id and localId differ it is hidden and
                        // entryLayout is shown in its place.
                        AppCompatButton keyButton2 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362086);
                        if (keyButton2 != null) {
                           viewId = 2131362103;
                           // keyButton3 has its enabled state managed by updateButtonStates only
                           // while a stored repeat exists, and it gets listener index 8.
                           AppCompatButton keyButton3 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362103);
                           if (keyButton3 != null) {
                              viewId = 2131362108;
                              // entryLayout is made visible exactly when keyButton2 is hidden, and
                              // the reverse, whenever a stored repeat is present.
                              LinearLayout entryLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131362108);
                              if (entryLayout != null) {
                                 viewId = 2131362589;
                                 // keyButton4 is the monthly tab button. Its selected state is
                                 // read in the day check of updateButtonStates and set opposite to
                                 // keyButton5 when a repeat exists.
                                 AppCompatButton keyButton4 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362589);
                                 if (keyButton4 != null) {
                                    viewId = 2131362590;
                                    // keyButton5 is the weekly tab button. It alone decides the
                                    // frequency used in comparisons and which day row is visible.
                                    AppCompatButton keyButton5 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362590);
                                    if (keyButton5 != null) {
                                       viewId = 2131362595;
                                       if ((RelativeLayout)ViewBindings.findChildViewById(view, 2131362595) != null) {
                                          viewId = 2131362596;
                                          // rowLayout is the row shown when the weekly tab is not
                                          // selected, in turn with buttonRowLayout.
                                          LinearLayout rowLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131362596);
                                          if (rowLayout != null) {
                                             viewId = 2131362597;
                                             // Month buttons are looked up in ascending ID order,
                                             // which by name runs 1, 10 to 19, 2, 20 to 29, 3, 30
                                             // to 32, then 4 to 9. The binding constructor
                                             // receives them in that same order, but the tag array
                                             // built later lists them by the number in their
                                             // names, and that array alone fixes the tags.
                                             AppCompatButton dayButton1 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362597);
                                             if (dayButton1 != null) {
                                                viewId = 2131362598;
                                                AppCompatButton dayButton10 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362598);
                                                if (dayButton10 != null) {
                                                   viewId = 2131362599;
                                                   AppCompatButton dayButton11 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362599);
                                                   if (dayButton11 != null) {
                                                      viewId = 2131362600;
                                                      AppCompatButton dayButton12 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362600);
                                                      if (dayButton12 != null) {
                                                         viewId = 2131362601;
                                                         AppCompatButton dayButton13 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362601);
                                                         if (dayButton13 != null) {
                                                            viewId = 2131362602;
                                                            AppCompatButton dayButton14 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362602);
                                                            if (dayButton14 != null) {
                                                               viewId = 2131362603;
                                                               AppCompatButton dayButton15 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362603);
                                                               if (dayButton15 != null) {
                                                                  viewId = 2131362604;
                                                                  AppCompatButton dayButton16 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362604);
                                                                  if (dayButton16 != null) {
                                                                     viewId = 2131362605;
                                                                     AppCompatButton dayButton17 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362605);
                                                                     if (dayButton17 != null) {
                                                                        viewId = 2131362606;
                                                                        AppCompatButton dayButton18 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362606);
                                                                        if (dayButton18 != null) {
                                                                           viewId = 2131362607;
                                                                           AppCompatButton dayButton19 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362607);
                                                                           if (dayButton19 != null) {
                                                                              viewId = 2131362608;
                                                                              // The LinearLayouts between the day buttons are
                                                                              // required like the buttons themselves but kept
                                                                              // nowhere, so removing one from the layout breaks
                                                                              // view creation without affecting any behaviour
                                                                              // here.
                                                                              if ((LinearLayout)ViewBindings.findChildViewById(view, 2131362608) != null) {
                                                                                 viewId = 2131362609;
                                                                                 AppCompatButton dayButton2 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362609);
                                                                                 if (dayButton2 != null) {
                                                                                    viewId = 2131362610;
                                                                                    AppCompatButton dayButton20 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362610);
                                                                                    if (dayButton20 != null) {
                                                                                       viewId = 2131362611;
                                                                                       AppCompatButton dayButton21 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362611);
                                                                                       if (dayButton21 != null) {
                                                                                          viewId = 2131362612;
                                                                                          AppCompatButton dayButton22 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362612);
                                                                                          if (dayButton22 != null) {
                                                                                             viewId = 2131362613;
                                                                                             AppCompatButton dayButton23 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362613);
                                                                                             if (dayButton23 != null) {
                                                                                                viewId = 2131362614;
                                                                                                AppCompatButton dayButton24 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362614);
                                                                                                if (dayButton24 != null) {
                                                                                                   viewId = 2131362615;
                                                                                                   AppCompatButton dayButton25 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362615);
                                                                                                   if (dayButton25 != null) {
                                                                                                      viewId = 2131362616;
                                                                                                      AppCompatButton dayButton26 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362616);
                                                                                                      if (dayButton26 != null) {
                                                                                                         viewId = 2131362617;
                                                                                                         AppCompatButton dayButton27 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362617);
                                                                                                         if (dayButton27 != null) {
                                                                                                            viewId = 2131362618;
                                                                                                            AppCompatButton dayButton28 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362618);
                                                                                                            if (dayButton28 != null) {
                                                                                                               viewId = 2131362619;
                                                                                                               AppCompatButton dayButton29 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362619);
                                                                                                               if (dayButton29 != null) {
                                                                                                                  viewId = 2131362620;
                                                                                                                  if ((LinearLayout)ViewBindings.findChildViewById(view, 2131362620) != null) {
                                                                                                                     viewId = 2131362621;
                                                                                                                     AppCompatButton dayButton3 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362621);
                                                                                                                     if (dayButton3 != null) {
                                                                                                                        viewId = 2131362622;
                                                                                                                        AppCompatButton dayButton30 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362622);
                                                                                                                        if (dayButton30 != null) {
                                                                                                                           viewId = 2131362623;
                                                                                                                           AppCompatButton dayButton31 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362623);
                                                                                                                           if (dayButton31 != null) {
                                                                                                                              viewId = 2131362624;
                                                                                                                              AppCompatButton dayButton32 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362624);
                                                                                                                              if (dayButton32 != null) {
                                                                                                                                 viewId = 2131362625;
                                                                                                                                 if ((LinearLayout)ViewBindings.findChildViewById(view, 2131362625) != null) {
                                                                                                                                    viewId = 2131362626;
                                                                                                                                    AppCompatButton dayButton4 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362626);
                                                                                                                                    if (dayButton4 != null) {
                                                                                                                                       viewId = 2131362627;
                                                                                                                                       if ((LinearLayout)ViewBindings.findChildViewById(view, 2131362627) != null) {
                                                                                                                                          viewId = 2131362628;
                                                                                                                                          AppCompatButton dayButton5 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362628);
                                                                                                                                          if (dayButton5 != null) {
                                                                                                                                             viewId = 2131362629;
                                                                                                                                             if ((LinearLayout)ViewBindings.findChildViewById(view, 2131362629) != null) {
                                                                                                                                                viewId = 2131362630;
                                                                                                                                                AppCompatButton dayButton6 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362630);
                                                                                                                                                if (dayButton6 != null) {
                                                                                                                                                   viewId = 2131362631;
                                                                                                                                                   AppCompatButton dayButton7 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362631);
                                                                                                                                                   if (dayButton7 != null) {
                                                                                                                                                      viewId = 2131362632;
                                                                                                                                                      AppCompatButton dayButton8 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362632);
                                                                                                                                                      if (dayButton8 != null) {
                                                                                                                                                         viewId = 2131362633;
                                                                                                                                                         AppCompatButton dayButton9 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362633);
                                                                                                                                                         if (dayButton9 != null) {
                                                                                                                                                            viewId = 2131362634;
                                                                                                                                                            // buttonRowLayout is shown when the weekly tab is
                                                                                                                                                            // selected and hidden otherwise.
                                                                                                                                                            LinearLayout buttonRowLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131362634);
                                                                                                                                                            if (buttonRowLayout != null) {
                                                                                                                                                               viewId = 2131362635;
                                                                                                                                                               // The seven week buttons keyButton01s to keyButton07
                                                                                                                                                               // are found here. Their tags come later from their
                                                                                                                                                               // position in an array, not from these lookups.
                                                                                                                                                               AppCompatButton keyButton01s = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362635);
                                                                                                                                                               if (keyButton01s != null) {
                                                                                                                                                                  viewId = 2131362636;
                                                                                                                                                                  AppCompatButton keyButton02s = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362636);
                                                                                                                                                                  if (keyButton02s != null) {
                                                                                                                                                                     viewId = 2131362637;
                                                                                                                                                                     AppCompatButton keyButton03s = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362637);
                                                                                                                                                                     if (keyButton03s != null) {
                                                                                                                                                                        viewId = 2131362638;
                                                                                                                                                                        AppCompatButton keyButton04s = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362638);
                                                                                                                                                                        if (keyButton04s != null) {
                                                                                                                                                                           viewId = 2131362639;
                                                                                                                                                                           AppCompatButton keyButton05s = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362639);
                                                                                                                                                                           if (keyButton05s != null) {
                                                                                                                                                                              viewId = 2131362640;
                                                                                                                                                                              AppCompatButton keyButton06s = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362640);
                                                                                                                                                                              if (keyButton06s != null) {
                                                                                                                                                                                 viewId = 2131362641;
                                                                                                                                                                                 AppCompatButton keyButton07 = (AppCompatButton)ViewBindings.findChildViewById(view, 2131362641);
                                                                                                                                                                                 if (keyButton07 != null) {
                                                                                                                                                                                    viewId = 2131362749;
                                                                                                                                                                                    if ((TextView)ViewBindings.findChildViewById(view, 2131362749) != null) {
                                                                                                                                                                                       viewId = 2131362806;
                                                                                                                                                                                       // titleText receives the end date, or the fixed
                                                                                                                                                                                       // label when there is no end.
                                                                                                                                                                                       TextView titleText = (TextView)ViewBindings.findChildViewById(view, 2131362806);
                                                                                                                                                                                       if (titleText != null) {
                                                                                                                                                                                          viewId = 2131362809;
                                                                                                                                                                                          if ((TextView)ViewBindings.findChildViewById(view, 2131362809) != null) {
                                                                                                                                                                                             viewId = 2131362820;
                                                                                                                                                                                             // subtitleText receives the formatted start date.
                                                                                                                                                                                             TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, 2131362820);
                                                                                                                                                                                             if (subtitleText != null) {
                                                                                                                                                                                                viewId = 2131362837;
                                                                                                                                                                                                // footerLayout gets listener index 5, and
                                                                                                                                                                                                // statusLayout below gets index 4.
                                                                                                                                                                                                LinearLayout footerLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131362837);
                                                                                                                                                                                                if (footerLayout != null) {
                                                                                                                                                                                                   viewId = 2131362838;
                                                                                                                                                                                                   LinearLayout statusLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131362838);
                                                                                                                                                                                                   if (statusLayout != null) {
                                                                                                                                                                                                      // The binding is stored in the field before any
                                                                                                                                                                                                      // listener is attached, because updateButtonStates
                                                                                                                                                                                                      // at the end reaches views through this.binding. The
                                                                                                                                                                                                      // root is cast to ConstraintLayout, so a layout
                                                                                                                                                                                                      // whose root is of another type fails here with
                                                                                                                                                                                                      // ClassCastException.
                                                                                                                                                                                                      this.binding = new NumPadBinding(
                                                                                                                                                                                                         (ConstraintLayout)view,
                                                                                                                                                                                                         blurView,
                                                                                                                                                                                                         keyButton1,
                                                                                                                                                                                                         keyButton2,
                                                                                                                                                                                                         keyButton3,
                                                                                                                                                                                                         entryLayout,
                                                                                                                                                                                                         keyButton4,
                                                                                                                                                                                                         keyButton5,
                                                                                                                                                                                                         rowLayout,
                                                                                                                                                                                                         dayButton1,
                                                                                                                                                                                                         dayButton10,
                                                                                                                                                                                                         dayButton11,
                                                                                                                                                                                                         dayButton12,
                                                                                                                                                                                                         dayButton13,
                                                                                                                                                                                                         dayButton14,
                                                                                                                                                                                                         dayButton15,
                                                                                                                                                                                                         dayButton16,
                                                                                                                                                                                                         dayButton17,
                                                                                                                                                                                                         dayButton18,
                                                                                                                                                                                                         dayButton19,
                                                                                                                                                                                                         dayButton2,
                                                                                                                                                                                                         dayButton20,
                                                                                                                                                                                                         dayButton21,
                                                                                                                                                                                                         dayButton22,
                                                                                                                                                                                                         dayButton23,
                                                                                                                                                                                                         dayButton24,
                                                                                                                                                                                                         dayButton25,
                                                                                                                                                                                                         dayButton26,
                                                                                                                                                                                                         dayButton27,
                                                                                                                                                                                                         dayButton28,
                                                                                                                                                                                                         dayButton29,
                                                                                                                                                                                                         dayButton3,
                                                                                                                                                                                                         dayButton30,
                                                                                                                                                                                                         dayButton31,
                                                                                                                                                                                                         dayButton32,
                                                                                                                                                                                                         dayButton4,
                                                                                                                                                                                                         dayButton5,
                                                                                                                                                                                                         dayButton6,
                                                                                                                                                                                                         dayButton7,
                                                                                                                                                                                                         dayButton8,
                                                                                                                                                                                                         dayButton9,
                                                                                                                                                                                                         buttonRowLayout,
                                                                                                                                                                                                         keyButton01s,
                                                                                                                                                                                                         keyButton02s,
                                                                                                                                                                                                         keyButton03s,
                                                                                                                                                                                                         keyButton04s,
                                                                                                                                                                                                         keyButton05s,
                                                                                                                                                                                                         keyButton06s,
                                                                                                                                                                                                         keyButton07,
                                                                                                                                                                                                         titleText,
                                                                                                                                                                                                         subtitleText,
                                                                                                                                                                                                         footerLayout,
                                                                                                                                                                                                         statusLayout
                                                                                                                                                                                                      );
                                                                                                                                                                                                      // getRoot is the view inflated above. It gets a
                                                                                                                                                                                                      // click listener and is also the value returned, so
                                                                                                                                                                                                      // the returned view and the binding's root are one
                                                                                                                                                                                                      // object.
                                                                                                                                                                                                      View root = this.binding.getRoot();
                                                                                                                                                                                                      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                                                                                                                                                      // Each RepeatEditClickListener pairs this fragment
                                                                                                                                                                                                      // with a distinct index from 0 to 8, one per view:
                                                                                                                                                                                                      // root 0, blur view 1, keyButton5 2, keyButton4 3,
                                                                                                                                                                                                      // statusLayout 4, footerLayout 5, keyButton2 6,
                                                                                                                                                                                                      // keyButton1 7, keyButton3 8. The index is the only
                                                                                                                                                                                                      // thing that tells these instances apart.
                                                                                                                                                                                                      root.setOnClickListener(new RepeatEditClickListener(this, 0));
                                                                                                                                                                                                      this.binding.blurView.setOnClickListener(new RepeatEditClickListener(this, 1));
                                                                                                                                                                                                      // requireContext throws IllegalStateException when
                                                                                                                                                                                                      // the fragment is not attached to a context. The
                                                                                                                                                                                                      // returned value is not kept, so the call acts only
                                                                                                                                                                                                      // as that check.
                                                                                                                                                                                                      Intrinsics.checkNotNullExpressionValue(this.requireContext(), "requireContext(...)");
                                                                                                                                                                                                      this.binding.keyButton5.setOnClickListener(new RepeatEditClickListener(this, 2));
                                                                                                                                                                                                      this.binding.keyButton4.setOnClickListener(new RepeatEditClickListener(this, 3));
                                                                                                                                                                                                      // Array order fixes the tag values: keyButton01s
                                                                                                                                                                                                      // gets 0 and keyButton07 gets 6. Reordering these
                                                                                                                                                                                                      // entries changes which stored day value each button
                                                                                                                                                                                                      // shows as selected, and which index its listener
                                                                                                                                                                                                      // receives.
                                                                                                                                                                                                      AppCompatButton[] weekButtonsArray = new AppCompatButton[] {
                                                                                                                                                                                                         this.binding.keyButton01s,
                                                                                                                                                                                                         this.binding.keyButton02s,
                                                                                                                                                                                                         this.binding.keyButton03s,
                                                                                                                                                                                                         this.binding.keyButton04s,
                                                                                                                                                                                                         this.binding.keyButton05s,
                                                                                                                                                                                                         this.binding.keyButton06s,
                                                                                                                                                                                                         this.binding.keyButton07
                                                                                                                                                                                                      };
                                                                                                                                                                                                      this.weekButtons = ArraysKt.toList(weekButtonsArray);
                                                                                                                                                                                                      // Week buttons are tagged 0-6, month buttons 1-32.
                                                                                                                                                                                                      int weekIndex = 0;
                                                                                                                                                                                                      for (Iterator weekIterator = this.weekButtons.iterator(); weekIterator.hasNext();) {
                                                                                                                                                                                                         AppCompatButton weekButton = (AppCompatButton)weekIterator.next();
                                                                                                                                                                                                         weekButton.setTag(Integer.valueOf(weekIndex));
                                                                                                                                                                                                         // RepeatDayClickListener receives the fragment, the
                                                                                                                                                                                                         // same index as the tag, the button itself and 0.
                                                                                                                                                                                                         // Month buttons pass 1 in that last slot instead.
                                                                                                                                                                                                         weekButton.setOnClickListener(new RepeatDayClickListener(this, weekIndex, weekButton, 0));
                                                                                                                                                                                                         // Clears the animator Android runs on view state
                                                                                                                                                                                                         // changes, so a change of pressed or selected state
                                                                                                                                                                                                         // triggers no animation from that animator.
                                                                                                                                                                                                         weekButton.setStateListAnimator(null);
                                                                                                                                                                                                         // Incremented after use, so counting starts at 0 and
                                                                                                                                                                                                         // ends at 6 for seven buttons.
                                                                                                                                                                                                         weekIndex++;
                                                                                                                                                                                                      }
                                                                                                                                                                                                      // Listed by the number in each name, unlike the
                                                                                                                                                                                                      // lookup order above. Position i in this array
                                                                                                                                                                                                      // becomes tag i + 1, so dayButton1 is tagged 1 and
                                                                                                                                                                                                      // dayButton32 is tagged 32.
                                                                                                                                                                                                      AppCompatButton[] monthButtonsArray = new AppCompatButton[] {
                                                                                                                                                                                                         this.binding.dayButton1,
                                                                                                                                                                                                         this.binding.dayButton2,
                                                                                                                                                                                                         this.binding.dayButton3,
                                                                                                                                                                                                         this.binding.dayButton4,
                                                                                                                                                                                                         this.binding.dayButton5,
                                                                                                                                                                                                         this.binding.dayButton6,
                                                                                                                                                                                                         this.binding.dayButton7,
                                                                                                                                                                                                         this.binding.dayButton8,
                                                                                                                                                                                                         this.binding.dayButton9,
                                                                                                                                                                                                         this.binding.dayButton10,
                                                                                                                                                                                                         this.binding.dayButton11,
                                                                                                                                                                                                         this.binding.dayButton12,
                                                                                                                                                                                                         this.binding.dayButton13,
                                                                                                                                                                                                         this.binding.dayButton14,
                                                                                                                                                                                                         this.binding.dayButton15,
                                                                                                                                                                                                         this.binding.dayButton16,
                                                                                                                                                                                                         this.binding.dayButton17,
                                                                                                                                                                                                         this.binding.dayButton18,
                                                                                                                                                                                                         this.binding.dayButton19,
                                                                                                                                                                                                         this.binding.dayButton20,
                                                                                                                                                                                                         this.binding.dayButton21,
                                                                                                                                                                                                         this.binding.dayButton22,
                                                                                                                                                                                                         this.binding.dayButton23,
                                                                                                                                                                                                         this.binding.dayButton24,
                                                                                                                                                                                                         this.binding.dayButton25,
                                                                                                                                                                                                         this.binding.dayButton26,
                                                                                                                                                                                                         this.binding.dayButton27,
                                                                                                                                                                                                         this.binding.dayButton28,
                                                                                                                                                                                                         this.binding.dayButton29,
                                                                                                                                                                                                         this.binding.dayButton30,
                                                                                                                                                                                                         this.binding.dayButton31,
                                                                                                                                                                                                         this.binding.dayButton32
                                                                                                                                                                                                      };
                                                                                                                                                                                                      this.monthButtons = ArraysKt.toList(monthButtonsArray);
                                                                                                                                                                                                      Iterator monthIterator = this.monthButtons.iterator();
                                                                                                                                                                                                      int monthDay = 0;
                                                                                                                                                                                                      while (monthIterator.hasNext()) {
                                                                                                                                                                                                         // Incremented before use, so the first button gets 1
                                                                                                                                                                                                         // rather than 0. That is why month tags start at 1
                                                                                                                                                                                                         // while week tags start at 0.
                                                                                                                                                                                                         monthDay++;
                                                                                                                                                                                                         AppCompatButton monthButton = (AppCompatButton)monthIterator.next();
                                                                                                                                                                                                         monthButton.setTag(Integer.valueOf(monthDay));
                                                                                                                                                                                                         monthButton.setStateListAnimator(null);
                                                                                                                                                                                                         // The index passed to the listener equals the tag
                                                                                                                                                                                                         // just set, and the final 1 marks a month button,
                                                                                                                                                                                                         // where week buttons pass 0.
                                                                                                                                                                                                         monthButton.setOnClickListener(new RepeatDayClickListener(this, monthDay, monthButton, 1));
                                                                                                                                                                                                      }
                                                                                                                                                                                                      this.binding.statusLayout.setOnClickListener(new RepeatEditClickListener(this, 4));
                                                                                                                                                                                                      this.binding.footerLayout.setOnClickListener(new RepeatEditClickListener(this, 5));
                                                                                                                                                                                                      this.binding.keyButton2.setOnClickListener(new RepeatEditClickListener(this, 6));
                                                                                                                                                                                                      this.binding.keyButton1.setOnClickListener(new RepeatEditClickListener(this, 7));
                                                                                                                                                                                                      this.binding.keyButton3.setOnClickListener(new RepeatEditClickListener(this, 8));
                                                                                                                                                                                                      // The weekly tab is the default. It is changed below
                                                                                                                                                                                                      // only for a stored MONTHLY repeat.
                                                                                                                                                                                                      this.binding.keyButton5.setSelected(true);
                                                                                                                                                                                                      // The result of DateUtils.toEpochSeconds for the
                                                                                                                                                                                                      // current moment is cast to int and used as the
                                                                                                                                                                                                      // default start. It is replaced below when the
                                                                                                                                                                                                      // stored repeat has a start date. Because this line
                                                                                                                                                                                                      // runs on every view creation, startDate is reset
                                                                                                                                                                                                      // each time the view is rebuilt.
                                                                                                                                                                                                      this.startDate = (int)DateUtils.toEpochSeconds(new Date());
                                                                                                                                                                                                      // Everything up to the visibility step depends on a
                                                                                                                                                                                                      // stored repeat. Without one, the day lists,
                                                                                                                                                                                                      // endDate, keyButton4's selection and the visibility
                                                                                                                                                                                                      // of entryLayout and keyButton2 keep their current
                                                                                                                                                                                                      // values.
                                                                                                                                                                                                      if (this.repeat != null) {
                                                                                                                                                                                                         TodoRepeat currentRepeat = this.repeat;
                                                                                                                                                                                                         Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                         // Only MONTHLY switches to the monthly tab and fills
                                                                                                                                                                                                         // monthDays. WEEKLY fills weekDays. Any other
                                                                                                                                                                                                         // frequency leaves both lists as they are and stays
                                                                                                                                                                                                         // on the weekly tab.
                                                                                                                                                                                                         if (currentRepeat.getFrequency() == TodoRepeat.RepeatFrequency.MONTHLY) {
                                                                                                                                                                                                            currentRepeat = this.repeat;
                                                                                                                                                                                                            Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                            // A new ArrayList copies the stored days, so edits
                                                                                                                                                                                                            // to monthDays do not change the list getDays
                                                                                                                                                                                                            // returned. That list stays the baseline
                                                                                                                                                                                                            // updateButtonStates compares against.
                                                                                                                                                                                                            monthDays = new ArrayList((Collection)currentRepeat.getDays());
                                                                                                                                                                                                            this.binding.keyButton5.setSelected(false);
                                                                                                                                                                                                         } else {
                                                                                                                                                                                                            currentRepeat = this.repeat;
                                                                                                                                                                                                            Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                            if (currentRepeat.getFrequency() == TodoRepeat.RepeatFrequency.WEEKLY) {
                                                                                                                                                                                                               currentRepeat = this.repeat;
                                                                                                                                                                                                               Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                               // Also a copy, for the same reason. The WEEKLY path
                                                                                                                                                                                                               // does not touch keyButton5, which is already
                                                                                                                                                                                                               // selected from the default above.
                                                                                                                                                                                                               weekDays = new ArrayList((Collection)currentRepeat.getDays());
                                                                                                                                                                                                            }
                                                                                                                                                                                                         }

                                                                                                                                                                                                         // keyButton4 is set opposite to keyButton5 only
                                                                                                                                                                                                         // inside this branch. Without a stored repeat,
                                                                                                                                                                                                         // keyButton4 keeps whatever selected state the
                                                                                                                                                                                                         // layout gives it.
                                                                                                                                                                                                         this.binding.keyButton4.setSelected(!this.binding.keyButton5.isSelected());
                                                                                                                                                                                                         currentRepeat = this.repeat;
                                                                                                                                                                                                         Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                         // A stored start replaces the current-time default.
                                                                                                                                                                                                         // A null stored start keeps the current time, and
                                                                                                                                                                                                         // updateButtonStates treats a null stored start as a
                                                                                                                                                                                                         // change, so confirmEnabled comes out true.
                                                                                                                                                                                                         if (currentRepeat.getStartDate() != null) {
                                                                                                                                                                                                            currentRepeat = this.repeat;
                                                                                                                                                                                                            Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                            Integer repeatStartDate = currentRepeat.getStartDate();
                                                                                                                                                                                                            Intrinsics.checkNotNull(repeatStartDate);
                                                                                                                                                                                                            this.startDate = repeatStartDate;
                                                                                                                                                                                                         }

                                                                                                                                                                                                         currentRepeat = this.repeat;
                                                                                                                                                                                                         Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                         // A null stored end leaves endDate at -1. The end
                                                                                                                                                                                                         // label then shows the fixed text, and the end-date
                                                                                                                                                                                                         // test in updateButtonStates leaves modifyEnabled
                                                                                                                                                                                                         // true.
                                                                                                                                                                                                         if (currentRepeat.getEndDate() != null) {
                                                                                                                                                                                                            currentRepeat = this.repeat;
                                                                                                                                                                                                            Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                            Integer repeatEndDate = currentRepeat.getEndDate();
                                                                                                                                                                                                            Intrinsics.checkNotNull(repeatEndDate);
                                                                                                                                                                                                            this.endDate = repeatEndDate;
                                                                                                                                                                                                         }

                                                                                                                                                                                                         currentRepeat = this.repeat;
                                                                                                                                                                                                         Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                         String repeatId = currentRepeat.getId();
                                                                                                                                                                                                         currentRepeat = this.repeat;
                                                                                                                                                                                                         Intrinsics.checkNotNull(currentRepeat);
                                                                                                                                                                                                         // areEqual treats two nulls as equal, so a repeat
                                                                                                                                                                                                         // whose id and localId are both null takes the else
                                                                                                                                                                                                         // branch: entryLayout hidden and keyButton2 shown.
                                                                                                                                                                                                         // Any difference, including exactly one side being
                                                                                                                                                                                                         // null, shows entryLayout and hides keyButton2.
                                                                                                                                                                                                         if (!Intrinsics.areEqual(repeatId, currentRepeat.getLocalId())) {
                                                                                                                                                                                                            this.binding.entryLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                            this.binding.keyButton2.setVisibility(View.GONE);
                                                                                                                                                                                                         } else {
                                                                                                                                                                                                            this.binding.entryLayout.setVisibility(View.GONE);
                                                                                                                                                                                                            this.binding.keyButton2.setVisibility(View.VISIBLE);
                                                                                                                                                                                                         }
                                                                                                                                                                                                      }

                                                                                                                                                                                                      // Visibility follows keyButton5 alone:
                                                                                                                                                                                                      // buttonRowLayout for the weekly tab, rowLayout
                                                                                                                                                                                                      // otherwise. After this step exactly one of the two
                                                                                                                                                                                                      // is visible.
                                                                                                                                                                                                      if (this.binding.keyButton5.isSelected()) {
                                                                                                                                                                                                         this.binding.buttonRowLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                         this.binding.rowLayout.setVisibility(View.GONE);
                                                                                                                                                                                                      } else {
                                                                                                                                                                                                         this.binding.buttonRowLayout.setVisibility(View.GONE);
                                                                                                                                                                                                         this.binding.rowLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                      }

                                                                                                                                                                                                      // Selection is rebuilt from the lists rather than
                                                                                                                                                                                                      // trusted from the buttons. A button is selected
                                                                                                                                                                                                      // exactly when its Integer tag is in the list, so
                                                                                                                                                                                                      // the lists are the source of truth. A stored week
                                                                                                                                                                                                      // day outside 0 to 6 matches no button and is shown
                                                                                                                                                                                                      // nowhere, though it stays in the list for the
                                                                                                                                                                                                      // comparison.
                                                                                                                                                                                                      Iterator buttonIterator = this.weekButtons.iterator();

                                                                                                                                                                                                      while (buttonIterator.hasNext()) {
                                                                                                                                                                                                         AppCompatButton button = (AppCompatButton)buttonIterator.next();
                                                                                                                                                                                                         button.setSelected(CollectionsKt.contains(this.weekDays, button.getTag()));
                                                                                                                                                                                                      }

                                                                                                                                                                                                      // The same rule applies to month buttons. For
                                                                                                                                                                                                      // example, monthDays [1, 31] selects dayButton1 and
                                                                                                                                                                                                      // dayButton31 and deselects the other thirty.
                                                                                                                                                                                                      buttonIterator = this.monthButtons.iterator();

                                                                                                                                                                                                      while (buttonIterator.hasNext()) {
                                                                                                                                                                                                         AppCompatButton button = (AppCompatButton)buttonIterator.next();
                                                                                                                                                                                                         button.setSelected(CollectionsKt.contains(this.monthDays, button.getTag()));
                                                                                                                                                                                                      }

                                                                                                                                                                                                      // A value of zero or below skips this block and
                                                                                                                                                                                                      // leaves subtitleText with whatever text the layout
                                                                                                                                                                                                      // gives it.
                                                                                                                                                                                                      if (this.startDate > 0) {
                                                                                                                                                                                                         // Multiplying by 1000L makes the arithmetic long. An
                                                                                                                                                                                                         // int product of 1,700,000,000 × 1000 would wrap,
                                                                                                                                                                                                         // while the long result is 1,700,000,000,000 ms.
                                                                                                                                                                                                         Date date = new Date(this.startDate * 1000L);
                                                                                                                                                                                                         Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                                                                                                                                                                                         Calendar.getInstance(TimeZone.getTimeZone("UTC")).setTime(date);
                                                                                                                                                                                                         // Formats with the pattern yyyy.MM.dd. Since the
                                                                                                                                                                                                         // pattern prints only digits, the locale does not
                                                                                                                                                                                                         // change its form. Example: startDate 86,400 becomes
                                                                                                                                                                                                         // 86,400,000 ms and shows as 1970.01.02.
                                                                                                                                                                                                         SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
                                                                                                                                                                                                         // The time zone is set before format is called, so
                                                                                                                                                                                                         // the shown date is the UTC calendar day, not the
                                                                                                                                                                                                         // device's local day. Near midnight the two can
                                                                                                                                                                                                         // differ by one day.
                                                                                                                                                                                                         sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                                                                                                                                                                                                         String formattedStart = sdf.format(date);
                                                                                                                                                                                                         Intrinsics.checkNotNullExpressionValue(formattedStart, "format(...)");
                                                                                                                                                                                                         this.binding.subtitleText.setText(formattedStart);
                                                                                                                                                                                                      }

                                                                                                                                                                                                      // The end date uses the same conversion and format.
                                                                                                                                                                                                      // Any endDate of zero or below, including the
                                                                                                                                                                                                      // default -1, shows the fixed label instead.
                                                                                                                                                                                                      if (this.endDate > 0) {
                                                                                                                                                                                                         Date date = new Date(this.endDate * 1000L);
                                                                                                                                                                                                         Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                                                                                                                                                                                         Calendar.getInstance(TimeZone.getTimeZone("UTC")).setTime(date);
                                                                                                                                                                                                         SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
                                                                                                                                                                                                         sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                                                                                                                                                                                                         String formattedEnd = sdf.format(date);
                                                                                                                                                                                                         Intrinsics.checkNotNullExpressionValue(formattedEnd, "format(...)");
                                                                                                                                                                                                         this.binding.titleText.setText(formattedEnd);
                                                                                                                                                                                                      } else {
                                                                                                                                                                                                         this.binding.titleText.setText("지정 안 함");
                                                                                                                                                                                                      }

                                                                                                                                                                                                      // Called last, after the binding, tab selection,
                                                                                                                                                                                                      // lists and dates are all in place, so the initial
                                                                                                                                                                                                      // enabled states match what is shown. Moving it
                                                                                                                                                                                                      // earlier would compute them from the defaults
                                                                                                                                                                                                      // rather than from the seeded values.
                                                                                                                                                                                                      this.updateButtonStates();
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

      // Reached only when a required child is missing. viewId names the first absent view, and
      // getResourceName turns that ID into a readable resource name for the message.
      String resourceName = view.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
   
   /**
    * super.onDestroyView runs first, then the binding is cleared so the fragment, which can
    * outlive its view, no longer refers to the destroyed view tree. weekButtons and monthButtons
    * are not cleared here; the next onCreateView rebuilds them.
    */
   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // From here until the next onCreateView, any call to updateButtonStates throws
      // NullPointerException from its checkNotNull on binding.
      this.binding = null;
   }
}
