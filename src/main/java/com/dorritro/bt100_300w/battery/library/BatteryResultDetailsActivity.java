/*
 * Shows one battery's details from a BatteryLibraryInfo that is parsed from the JSON string in the
 * BUNDLE_DATA_KEY extra. The page shows the group number, one Glide-loaded image per file URL, the
 * cell and volt values, and the height, length and width in both millimeters and inches. Empty
 * sizes become "0" and an empty unit becomes "1" before conversion. Each converter multiplies by a
 * factor picked from the unit code and formats the result with at most two decimals, rounding half
 * up.
 */
package com.dorritro.bt100_300w.battery.library;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.battery.library.bean.BatteryLibraryInfo;
import com.dorritro.bt100_300w.databinding.ActivityBattertDetailsBinding;
import com.dorritro.lms.sdk.utils.StringUtils;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * desc   : batt detail page
 */
public class BatteryResultDetailsActivity extends BaseActivity<ActivityBattertDetailsBinding> {

    /**
     * Null when the extra is absent or empty. In that case initData leaves every field untouched.
     */
    private BatteryLibraryInfo libraryInfo;

    @Override
    protected void init() {
        mViewBinding.title.toolbarTitle.setText(getString(R.string.search_title));
        Intent intent = getIntent();
        if (intent!=null){
            String bundledata = intent.getStringExtra(BUNDLE_DATA_KEY);
            if (!TextUtils.isEmpty(bundledata)) {
                libraryInfo = JSON.parseObject(bundledata, BatteryLibraryInfo.class);
            }
        }
        initEvent();
        initData();
    }

    private void initEvent(){
        mViewBinding.title.toolbarBackImg.setOnClickListener(v -> onBackPressed());
    }

    private void initData(){
        if (libraryInfo!=null){
            mViewBinding.tvBatteryNum.setText(libraryInfo.getBciGroupNo());
            if (libraryInfo.getFileData()!=null){
                for (int i = 0; i < libraryInfo.getFileData().size(); i++) {
                    // A new ImageView is appended to ltAddView for each file, in list order. The
                    // default battery image shows while loading and when a load fails.
                    ImageView imageView = new ImageView(this);
                    Glide.with(this)
                            .load(libraryInfo.getFileData().get(i).getFileUrl())
                            .placeholder(R.mipmap.iv_battery_default)
                            .error(R.mipmap.iv_battery_default)
                            .dontAnimate()
                            .into(imageView);
                    mViewBinding.ltAddView.addView(imageView);
                }
            }

            // An empty size becomes "0" so that Float.valueOf below gets a number, and the row
            // shows "0".
            if (StringUtils.isEmpty(libraryInfo.getHeight())){
                libraryInfo.setHeight("0");
            }

            if (StringUtils.isEmpty(libraryInfo.getLength())){
                libraryInfo.setLength("0");
            }

            if (StringUtils.isEmpty(libraryInfo.getWidth())){
                libraryInfo.setWidth("0");
            }

            // An empty unit becomes "1", which both converters treat as millimeters.
            if(StringUtils.isEmpty(libraryInfo.getUnit())){
                libraryInfo.setUnit("1");
            }

            // Float.valueOf takes whole and decimal sizes alike, such as "12.5" in inches.
            mViewBinding.tvMHValue.setText(getRatioFromUnitToMillimeters(libraryInfo.getUnit(), Float.valueOf(libraryInfo.getHeight())));
            mViewBinding.tvMLValue.setText(getRatioFromUnitToMillimeters(libraryInfo.getUnit(), Float.valueOf(libraryInfo.getLength())));
            mViewBinding.tvMWValue.setText(getRatioFromUnitToMillimeters(libraryInfo.getUnit(), Float.valueOf(libraryInfo.getWidth())));

            mViewBinding.tvIHValue.setText(getRatioFromUnitToInches(libraryInfo.getUnit(), Float.valueOf(libraryInfo.getHeight())));
            mViewBinding.tvILValue.setText(getRatioFromUnitToInches(libraryInfo.getUnit(), Float.valueOf(libraryInfo.getLength())));
            mViewBinding.tvIWValue.setText(getRatioFromUnitToInches(libraryInfo.getUnit(), Float.valueOf(libraryInfo.getWidth())));

            // The cell field shows the batteryUnit value as received.
            mViewBinding.tvICellValue.setText(libraryInfo.getBatteryUnit());
            mViewBinding.tvIVoltsValue.setText(libraryInfo.getVolt());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The factor comes from the unit code and any unlisted code uses 1. For example, unit "2" with
     * 12.5 gives 125 and is shown as "125". Unit "5" with 10 gives 254.
     */
    private String getRatioFromUnitToMillimeters(String unit, float num) {
        float factor;
        switch (unit) {
            case "1"://millimeter
                factor = 1.00f;
                break;
            case "2"://centimeter
                factor = 10.00f;
                break;
            case "3"://decimeter
                factor = 100.00f;
                break;
            case "4":
                factor = 1000.00f;
                break;
            case "5":
                factor = 25.4f;
                break;
            case "6":
                factor = 304.8f;
                break;
            default:
                factor = 1.00f;
            break;
        }
        // The default-locale number format decides the separators. In an English locale, 1000 is
        // shown as "1,000". No minimum fraction digits are set, so whole values show no decimals.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        return numberFormat.format(num * factor);
    }

    /**
     * Codes "5" and any unlisted code use factor 1, and "6" uses 12. For example, unit "1" with
     * 254 gives about 10.0000003, shown as "10". Unit "6" with 2 gives "24".
     */
    private String getRatioFromUnitToInches(String unit, float num) {
        float factor;
        switch (unit) {
            case "1":
                factor = 0.03937008f;
                break;
            case "2":
                factor = 0.39370078f;
                break;
            case "3":
                factor = 3.93700787402f;
                break;
            case "4":
                factor = 39.3700787402f;
                break;
            case "6":
                factor = 12.00f;
                break;
            // "5" falls through to default and shares its factor of 1.
            case "5":
            default:
                factor = 1.00f;
                break;
        }


        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        return numberFormat.format(num * factor);
    }



}
