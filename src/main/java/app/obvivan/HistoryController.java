package app.obvivan;

import app.comments.HistoryScrollListener;

import app.crash.store.EditEmailBinding;

import app.todo.callback.AppContext;

import utils.FragmentUtils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belbevia.wwd.R;
import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.NetworkManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import androidx.viewbinding.ViewBindings;

import app.todo.callback.ResponseCallback;

import com.belbevia.wwd.manager.ResponseData;

import java.util.Calendar;

public final class HistoryController extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public EditEmailBinding binding;
    public ObviVanAdapter historyAdapter;
    public final int delayMs = 1000;
    /**
     * Read by loadPreviousMonth as the month currently shown; month is 1-based (1 = January), as
     * the wrap to 12 below shows.
     */
    public int month;
    public int year;
    /**
     * While true, loadStats returns without making a request.
     */
    public boolean isLoading;
    /** The most to-dos asked for per week of a month's weekly items. */
    public final int limit = 100;
    /**
     * Once true, loadPreviousMonth returns at once; nothing in this class sets it back to false.
     */
    public boolean reachedEnd;
    public final static int DEFAULT_INDEX = 0;

    /**
     * Steps one month back from (year, month) and loads it, wrapping January to December of the
     * previous year, but never earlier than January 2024.
     */
    public static final void loadPreviousMonth(HistoryController historyController) {
        if (historyController.reachedEnd) {
            return;
        }
        int prevMonth = historyController.month - 1;
        int prevYear = historyController.year;
        // Example: year 2025, month 1 gives prevMonth 0, so December 2024 is loaded. From January
        // 2024 the year would become 2023, which is below 2024, so reachedEnd is set and nothing
        // is loaded.
        if (prevMonth <= 0) {
            int i = prevYear - 1;
            if (i < 2024) {
                historyController.reachedEnd = true;
                return;
            } else {
                prevYear = i;
                prevMonth = 12;
            }
        }
        historyController.loadStats(prevYear, prevMonth);
    }

    /**
     * Start and end dates are the same unpadded "year-month" string, so exactly one month is asked
     * for; for example, 2025 and 3 give "2025-3" for both.
     */
    public final void loadStats(int year, int month) {
        String startDate = year + "-" + month;
        String endDate = year + "-" + month;
        // A call made while a request is in progress is dropped, not queued, so the caller must
        // ask again later for that month.
        if (isLoading) return;
        isLoading = true;
        // The handler receives this fragment and the requested year and month, because the answer
        // arrives later through it.
        TodoStatsResponseHandler handler = new TodoStatsResponseHandler(this, year, month);
        WWDApplication appInstance = WWDApplication.instance;
        // The request goes through the NetworkManager singleton, obtained with the context from
        // AppContext.
        NetworkManager.Companion.getInstance(AppContext.getContext()).getTodoStatsMonthly(startDate, endDate, handler);
    }

    /** The month's weekly items arrived: they are added to the grid (ResponseCallback kind 4). */
    public final void onObviVanRetrieved(ResponseData data, Throwable error) {
        new ResponseCallback(this, 4).invoke(data, error);
    }

    /** Loads the month before the ones shown (the list reached its end). */
    public final void todoItems() {
        loadPreviousMonth(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.user_history, container, false);
        int id = R.id.actionBar;
        ImageButton actionBar = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.actionBar);
        if (actionBar != null) {
            id = R.id.backHomeImage;
            ImageView backHomeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.backHomeImage);
            if (backHomeImage != null) {
                id = R.id.empty;
                TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.empty);
                if (emptyText != null) {
                    // The root of the layout must itself be a ConstraintLayout; it is passed to
                    // the binding twice.
                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                    id = R.id.historyList;
                    SwipeRecyclerView recyclerView = (SwipeRecyclerView) ViewBindings.findChildViewById(rootView, R.id.historyList);
                    if (recyclerView != null) {
                        this.binding = new EditEmailBinding(constraintLayout, actionBar, backHomeImage, emptyText, constraintLayout, recyclerView, 13);
                        View root = this.binding.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

                        Context context = requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");

                        EditEmailBinding binding = this.binding;
                        Intrinsics.checkNotNull(binding);
                        ((ImageButton) binding.backButton).setOnClickListener(new HistoryClickListener(this, 0));

                        EditEmailBinding binding2 = this.binding;
                        Intrinsics.checkNotNull(binding2);
                        ((ImageView) binding2.settingsImage).setOnClickListener(new HistoryClickListener(this, 1));

                        EditEmailBinding binding3 = this.binding;
                        Intrinsics.checkNotNull(binding3);
                        SwipeRecyclerView listView = (SwipeRecyclerView) binding3.historyList;

                        // Tile width is the screen width less 40 dp, split into four columns;
                        // height is 4/3 of the width. Example: 1080 px wide, with 40 dp as 110 px,
                        // gives width (1080-110)/4 = 242 and height 242*4/3 = 322 after integer
                        // division.
                        int padding = FragmentUtils.dpToPx(context, 40);
                        int width = (context.getResources().getDisplayMetrics().widthPixels - padding) / 4;
                        int height = (width * 4) / 3;

                        FragmentActivity activity = requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");

                        Integer num = width;
                        Integer num2 = height;
                        EditEmailBinding binding4 = this.binding;
                        Intrinsics.checkNotNull(binding4);
                        TextView emptyTextView = (TextView) binding4.empty;
                        Intrinsics.checkNotNullExpressionValue(emptyTextView, "empty");

                        // The adapter receives the tile size and the empty-state TextView.
                        this.historyAdapter = new ObviVanAdapter(activity, num, num2, emptyTextView);

                        listView.addOnScrollListener(new HistoryScrollListener(this, listView));

                        listView.setLayoutManager(new LinearLayoutManager(context, 1, false)); // 1 = VERTICAL

                        ObviVanAdapter adapter = this.historyAdapter;
                        // Kotlin lateinit-style check; historyAdapter was assigned just above.
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                            throw null;
                        }
                        listView.setAdapter(adapter);

                        Calendar cal = Calendar.getInstance();
                        // Field 1 is Calendar.YEAR. The device's current month is the first one
                        // loaded, and earlier months follow through loadPreviousMonth.
                        int year = cal.get(1);
                        int month = cal.get(2) + 1; // Calendar.MONTH is 0-based
                        this.loadStats(year, month);

                        return root;
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy; anything that uses binding after this point meets null.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("UserHistory", "Resume..");
    }
}
