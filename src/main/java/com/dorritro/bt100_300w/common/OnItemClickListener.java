/*
 * Callback for a tap on a list row, giving the row view, its position and an untyped object.
 */
package com.dorritro.bt100_300w.common;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView,int position,Object o);
}
