/*
 * A generic RecyclerView adapter that leaves two steps to subclasses: onBindingView inflates a row
 * binding, which onCreateViewHolder wraps in a BaseViewHolder, and onBindingData fills it for the
 * item at a position. A null list counts as zero items. updateList swaps the list and clearData
 * empties it, each followed by a full refresh.
 */
package com.dorritro.bt100_300w.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<V extends ViewBinding, T> extends RecyclerView.Adapter<BaseViewHolder> {

    private List<T> data;

    public BaseRecyclerViewAdapter(List<T> data) {
        // The list is stored as given, not copied, so later changes to it appear after a notify
        // call.
        this.data = data;
    }

    @NonNull
    @Override
    public BaseViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder<V>(onBindingView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T t = data.get(position);
        onBindingData(holder, t, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public void updateList(List<T> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the caller's own list object, since the adapter holds that same reference.
        data.clear();
        notifyDataSetChanged();
    }

    protected abstract void onBindingData(@NonNull BaseViewHolder<V> itemBinding, T item, int position);

    protected abstract V onBindingView(@NonNull ViewGroup parent);


}
