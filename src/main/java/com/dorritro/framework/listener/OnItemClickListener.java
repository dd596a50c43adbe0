/*
 * Reports a tap on a RecyclerView row back to its owner.
 */
package com.dorritro.framework.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback for a tapped row of a RecyclerView: the list, the row view, its position and its data.
 */
public interface OnItemClickListener {
    /**
     * The data comes as Object, so a listener casts it to its adapter's row type.
     */
    void onItemClick(RecyclerView parent, View view, int position, Object data);
}
