/*
 * Binds the outer result list, one row per vehicle group. Each row shows the group's category,
 * make, model, region, engine and year. Each row also gets a fresh nested
 * BatteryLibraryGroupAdapter for the group's batteries. The click listener set on this adapter is
 * handed down to each nested adapter, so a tap on any battery reaches the caller with that
 * battery's BCI number.
 */
package com.dorritro.bt100_300w.battery.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.common.OnItemClickListener;
import com.dorritro.bt100_300w.databinding.ItemBatteryLibraryResultBinding;
import com.dorritro.bt100_300w.main.bean.CarListBean;
import com.dorritro.bt100_300w.main.bean.CarListGroupByBean;

import java.util.List;

public class BatteryLibraryResultAdapter extends BaseRecyclerViewAdapter<ItemBatteryLibraryResultBinding, CarListGroupByBean> {
    /**
     * Used for the nested lists' layout managers. Only the two-argument constructor sets it.
     */
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public BatteryLibraryResultAdapter(List<CarListGroupByBean> dataList) {
        super(dataList);
    }

    public BatteryLibraryResultAdapter(Context context, List<CarListGroupByBean> dataList) {
        super(dataList);
        mContext = context;
    }

    @Override
    protected ItemBatteryLibraryResultBinding onBindingView(ViewGroup parent) {
        return ItemBatteryLibraryResultBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, matching the nested adapter's scheme.
        return position;
    }

    /**
     * The listener is copied into nested adapters at bind time, so it must be set before rows bind
     * to reach every row.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onBindingData(BaseViewHolder<ItemBatteryLibraryResultBinding> holder, CarListGroupByBean bean, final int position) {
        ItemBatteryLibraryResultBinding binding = holder.getViewBinding();
        // Only the category name is trimmed before display. The other fields are shown as
        // received.
        binding.tvBatteryType.setText(bean.getCarCategoryName().trim());
        binding.tvMakeValue.setText(bean.getCarBrandName());
        binding.tvModelValue.setText(bean.getCarModelName());
        binding.tvRegionValue.setText(bean.getCarAreaName());
        binding.tvEngineValue.setText(bean.getCarEngineName());
        binding.tvYearValue.setText(bean.getCarYear());

        List<CarListBean> carListBeanList = bean.getCarList();
        if (carListBeanList!=null && carListBeanList.size()>0){
            // Each bind creates a new nested adapter and layout manager, so a recycled row never
            // shows the batteries of its previous group.
            BatteryLibraryGroupAdapter groupAdapter = new BatteryLibraryGroupAdapter(carListBeanList);
            binding.rvBatteryCarResult.setLayoutManager(new LinearLayoutManager(mContext));
            // setHasStableIds must come before setAdapter, while the nested adapter still has no
            // observers.
            groupAdapter.setHasStableIds(true);
            binding.rvBatteryCarResult.setAdapter(groupAdapter);
            if (mOnItemClickListener != null) {
                groupAdapter.setOnItemClickListener(mOnItemClickListener);
            }
        } else {
            // A recycled row must not keep the batteries of the group it showed before.
            binding.rvBatteryCarResult.setAdapter(null);
        }
    }
}
