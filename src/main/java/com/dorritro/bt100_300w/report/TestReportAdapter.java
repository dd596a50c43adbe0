/*
 * Binds stored test reports into a RecyclerView list, one row per ReportEntity. For each row,
 * onBindingData picks a title and a result icon from the report type and its stored status fields,
 * and formats the creation time. It also wires two controls. Tapping the row opens the matching
 * result screen through startActivity. The checkbox writes its state back onto the entity and
 * forwards the change to an optional OnItemClickListener. Opening a result screen uses mContext,
 * which only the two-argument constructor sets.
 */
package com.dorritro.bt100_300w.report;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.battery.BatteryTestResultActivity;
import com.dorritro.bt100_300w.charge.ChargingTestResultActivity;
import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.common.OnItemClickListener;
import com.dorritro.bt100_300w.cranking.CrankingTestResultActivity;
import com.dorritro.bt100_300w.databinding.ItemTestReportBinding;
import com.dorritro.bt100_300w.system.SystemTestResultActivity;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.framework.db.entity.ReportEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TestReportAdapter extends BaseRecyclerViewAdapter<ItemTestReportBinding, ReportEntity> {

    /**
     * Read only by startActivity to build and launch intents; it stays null when the one-argument
     * constructor is used.
     */
    private Context mContext;

    public TestReportAdapter(List<ReportEntity> list) {
        super(list);
    }

    public TestReportAdapter(Context context,List<ReportEntity> list) {
        super(list);
        this.mContext = context;
    }

    /**
     * Optional; when it is null, checkbox changes still update the entity, but nobody is notified.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onBindingData(BaseViewHolder<ItemTestReportBinding> holder, ReportEntity data, int position) {
        ItemTestReportBinding binding = holder.getViewBinding();
        // The same type value picks the title, decides which status fields set the icon, and later
        // picks the result screen on click; a value outside 1 to 4 leaves the title and icon
        // untouched.
        int type = data.getType();
        switch (type) {
            case 4://系统测试
                binding.tvTitle.setText(R.string.home_tab_system);
                int battery_test_stat = data.getBattery_test_status();
                int cranking_test_stat = data.getCranking_test_status();
                int charging_test_stat = data.getCharging_test_status();
                // The three checks run in order, so any error status wins over any warning, and
                // any warning wins over success. For example, battery status 0 with charging
                // status 1 shows the error icon, because the first condition already matches
                // charging 1.
                if (battery_test_stat == 5 || battery_test_stat == 3 ||
                        cranking_test_stat == 4 || charging_test_stat == 1 ||
                        charging_test_stat == 4 || charging_test_stat == 5) {
                    binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_error_svg);
                } else if (battery_test_stat == 1 || battery_test_stat == 2 ||
                        battery_test_stat == 4 || cranking_test_stat == 1 ||
                        charging_test_stat == 2) {
                    binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_warn_svg);
                } else if (battery_test_stat == 0 || cranking_test_stat == 2 ||
                        cranking_test_stat == 3 || charging_test_stat == 3) {
                    binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_success_svg);
                }
                break;
            case 3://充电测试
                binding.tvTitle.setText(R.string.home_tab_charging);
                int chargingStatus = data.getCharging_test_status();
                // Statuses 1, 4 and 5 show the error icon, 2 shows the warning icon and 3 shows
                // the success icon; these match the charging rules of the system case.
                switch (chargingStatus) {
                    case 1:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_error_svg);
                        break;
                    case 2:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_warn_svg);
                        break;
                    case 3:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_success_svg);
                        break;
                    case 4:
                    case 5:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_error_svg);
                        break;
                }
                break;
            case 2://启动测试
                binding.tvTitle.setText(R.string.home_tab_cranking);
                int crankingStatus = data.getCranking_test_status();
                // Status 1 shows the warning icon, 2 and 3 show success and 4 shows error, as in
                // the cranking part of the system case.
                switch (crankingStatus) {
                    case 1:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_warn_svg);
                        break;
                    case 2:
                    case 3:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_success_svg);
                        break;
                    case 4:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_error_svg);
                        break;
                }
                break;
            case 1://蓄电池测试
                binding.tvTitle.setText(R.string.home_tab_battery);
                int batteryStatus = data.getBattery_test_status();
                // Status 0 shows success, 1, 2 and 4 show a warning, and 3 and 5 show an error;
                // these are the same battery rules the system case applies.
                switch (batteryStatus) {
                    case 0:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_success_svg);
                        break;
                    case 4:
                    case 1:
                    case 2:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_warn_svg);
                        break;
                    case 5:
                    case 3:
                        binding.ivResultLogo.setBackgroundResource(R.drawable.ic_connect_error_svg);
                        break;
                }
                break;
        }

        //报告时间
        long createTime = data.getCreate_time();
        // create_time is treated as seconds since the epoch while Date expects milliseconds, so 60
        // becomes 60000; because createTime is a long, the multiplication does not overflow int
        // range.
        Date date = new Date(createTime * 1000);
        // A new formatter is made on each bind, and it uses the device's default locale and time
        // zone, so the same report shows a different clock time in another zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);
        binding.tvTime.setText(time);

        // type and data are captured from this bind, so a recycled row opens the screen for the
        // report it currently shows; the shared Constants flag is cleared before each launch from
        // this list.
        binding.rlReportItem.setOnClickListener(view -> {
            Constants.ISREMOVALOFTHEHOST = false;
            switch (type) {
                case 1://蓄电池测试
                    startActivity(BatteryTestResultActivity.class, data);
                    break;
                case 2://启动测试
                    startActivity(CrankingTestResultActivity.class, data);
                    break;
                case 3://充电测试
                    startActivity(ChargingTestResultActivity.class, data);
                    break;
                case 4://系统测试
                    startActivity(SystemTestResultActivity.class, data);
                    break;
            }
        });

        // The checkbox mirrors the flag stored on the entity, so the state survives scrolling and
        // rebinding. The previous bind's listener is removed first and the new one attached only
        // after this, so restoring the state reports no user change to either.
        binding.cbCheck.setOnCheckedChangeListener(null);
        if (data.isChecked()) {
            binding.cbCheck.setChecked(true);
        } else {
            binding.cbCheck.setChecked(false);
        }
        // position is the value captured at this bind, and the listener receives the checkbox view
        // and the entity that was just updated.
        binding.cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                data.setChecked(true);
            } else {
                data.setChecked(false);
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(buttonView, position, data);
            }
        });

    }

    @Override
    protected ItemTestReportBinding onBindingView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so that the layout parameters of the item root are applied.
        return ItemTestReportBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    /**
     * Serializes the whole entity to a JSON string under BaseActivity.BUNDLE_DATA_KEY and adds
     * jumpType 2 beside it; mContext must be set, so the adapter has to be built with the
     * two-argument constructor.
     */
    private void startActivity(Class<?> cls, ReportEntity data) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(BaseActivity.BUNDLE_DATA_KEY, JSON.toJSONString(data));
        intent.putExtra("jumpType", 2);
        mContext.startActivity(intent);
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The ids equal the positions, so they shift when items are inserted or removed before a
        // row.
        return position;
    }
}
