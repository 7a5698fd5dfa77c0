package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.belbevia.wwd.R;

/**
 * How to put the app's widgets on the home screen (widget settings, "add widget" row). Shown over
 * the settings as a page; its close button takes it away again.
 */
public final class HelpWidgetDialog extends DialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_widget, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> {
            // Shown as a dialog, it is dismissed. Added as a page, it sits on the back stack, so
            // popping the stack removes it.
            if (getShowsDialog()) {
                dismiss();
            } else {
                getParentFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
