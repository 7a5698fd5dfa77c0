package com.hbb20.countrypicker;

import binding.DataBinderMapper;

import android.util.SparseIntArray;

/**
 * Registers no layouts of its own beyond what the base mapper provides.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }
}
