/*
 * Data binding mapper that resolves no layouts, so callers get null bindings, null BR names and
 * layout id 0.
 */
package com.hbb20.countrypicker;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    // The module binds no layouts and no BR ids, so every lookup finds nothing.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0, whatever its value, null included.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
