/*
 * Holds one row's ViewBinding and uses its root as the item view, so rows are reached through
 * getViewBinding.
 */
package com.dorritro.bt100_300w.common;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class BaseViewHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {

    public V mViewBinding;

    public BaseViewHolder(V root) {
        super(root.getRoot());
        mViewBinding = root;
    }

    public V getViewBinding() {
        return mViewBinding;
    }
}
