/*
 * Binds one battery record per row of a nested list. Each row shows the BCI number, CCA and
 * amp-hour values, a note after a localized label, and a power-type line only when a type name
 * exists. Tapping the details area passes the row position and the record's BCI number to whatever
 * listener the caller set.
 */
package com.dorritro.bt100_300w.battery.library;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.common.OnItemClickListener;
import com.dorritro.bt100_300w.databinding.ItemBatteryCarBinding;
import com.dorritro.bt100_300w.main.bean.CarListBean;

import java.util.List;

public class BatteryLibraryGroupAdapter extends BaseRecyclerViewAdapter<ItemBatteryCarBinding, CarListBean> {

    private OnItemClickListener mOnItemClickListener;

    public BatteryLibraryGroupAdapter(List<CarListBean> dataList) {
        super(dataList);
    }

    @Override
    protected ItemBatteryCarBinding onBindingView(ViewGroup parent) {
        return ItemBatteryCarBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever the list is reordered or an item is
        // inserted ahead of it.
        return position;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onBindingData(BaseViewHolder<ItemBatteryCarBinding> holder, CarListBean carListBean, final int position) {
        ItemBatteryCarBinding binding = holder.getViewBinding();
        binding.tvBciValue.setText(carListBean.getBciNo());
        binding.tvCcaValue.setText(carListBean.getCca());
        binding.tvAmpValue.setText(carListBean.getAmp_hour());
        // The bean itself is changed, because concatenating a null note would put the word "null"
        // after the label.
        if (carListBean.getNotes()==null){
            carListBean.setNotes("");
        }
        // The label comes from the resources of the current top activity, not from the parent
        // view's context.
        binding.tvNote.setText(ActivityUtils.getTopActivity().getString(R.string.search_note)+carListBean.getNotes());
        if (!TextUtils.isEmpty(carListBean.getCarPowerTypeName())){
            binding.llType.setVisibility(View.VISIBLE);
            binding.tvType.setText(carListBean.getCarPowerTypeName());
        }else {
            // INVISIBLE keeps the type line's space, so rows with and without a type keep the same
            // layout.
            binding.llType.setVisibility(View.INVISIBLE);
        }
        // The listener field is read when the click happens, but the position and bean are the
        // ones captured when this row was bound.
        binding.rlBatteryDetails.setOnClickListener(view -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(view, position, carListBean.getBciNo());
        });

    }
}
