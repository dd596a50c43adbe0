/*
 * Language picker that lists the languages from two parallel string-array resources, checks the
 * one saved in preferences, and applies the chosen one on save. Tapping a row makes it the only
 * checked entry in the shared list and redraws the adapter. Tapping the toolbar save text finds
 * the checked entry, stores its abbreviation and switches the app locale to it.
 */
package com.dorritro.bt100_300w.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.Utils;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.MainActivity;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.common.OnItemClickListener;
import com.dorritro.bt100_300w.databinding.ActivityLanguageBinding;
import com.dorritro.bt100_300w.databinding.ItemLanguageBinding;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.setting.language.LanguageBean;
import com.dorritro.bt100_300w.setting.language.LanguageUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity<ActivityLanguageBinding> {
    private LoadingDialog mTestDialog;
    /**
     * Shared by the adapter and the click handlers; after any row tap exactly one entry is
     * checked, while at load none is checked if the saved code matches no abbreviation.
     */
    List<LanguageBean> languageBeanArrayList;

    @Override
    protected void init() {
        mViewBinding.languageTitle.toolbarTitle.setText(R.string.language_choose);
        mViewBinding.languageTitle.tvSelect.setVisibility(View.VISIBLE);
        mViewBinding.languageTitle.tvSelect.setText(R.string.person_save);
        initClickEvent();
        initData();

    }

    private void initClickEvent() {
        mViewBinding.languageTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.languageTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
        mViewBinding.languageTitle.tvSelect.setOnClickListener(v -> {

            if (MainAppUtils.isFastClick(mViewBinding.languageTitle.tvSelect)) {
                // Only the first checked entry is applied; with no entry checked, save does
                // nothing.
                if (languageBeanArrayList != null && languageBeanArrayList.size() > 0) {
                    for (LanguageBean languageBean : languageBeanArrayList) {
                        if (languageBean.isCheck()) {
                            String languages = languageBean.getLanguageAbbreviations();
                            System.out.println("===>"+languageBean.getLanguage()+"===="+languages);
                            // The abbreviation is stored under KEY_LANGUAGE before switching so
                            // initData can check it on the next visit, and languageSwitching is
                            // recorded as true.
                            SPUtils.getInstance(this).put(Config.KEY_LANGUAGE,languages);
                            LanguageUtils.applyLanguage(LanguageUtil.getLocaleByLanguage(languages));
                            SPUtils.getInstance(this).put("languageSwitching", true);
                            // The locale is applied three ways: through the utility library,
                            // through the project's switchLanguage with MainActivity's class name
                            // as target, and on the application context.
                            com.dorritro.bt100_300w.setting.language.LanguageUtils.switchLanguage(languages,
                                    LanguageActivity.this, MainActivity.class.getName(), null);
                            com.dorritro.bt100_300w.setting.language.LanguageUtils.updateApplicationLocale(Utils.getApp(),languages);
                            break;
                        }
                    }
                }

            }
        });
    }

    private void initData() {
        languageBeanArrayList = new ArrayList<>();
        // Entry i of languages is paired with entry i of language_abbreviations, so the two arrays
        // must stay in the same order and the abbreviations array must be at least as long.
        String[] languages = getResources().getStringArray(R.array.languages);
        String[] languageAbbreviations = getResources().getStringArray(R.array.language_abbreviations);
        String currentLanguage = (String) SPUtils.getInstance(MainApp.getContext()).get(Config.KEY_LANGUAGE);
        System.out.println("language===>"+currentLanguage);
        for (int i = 0; i < languages.length; i++) {
            LanguageBean languageBean = new LanguageBean();
            languageBean.setLanguage(languages[i]);
            String abbreviations = languageAbbreviations[i];
            languageBean.setLanguageAbbreviations(abbreviations);
            // Example: if the saved code equals the second abbreviation, only the second row
            // starts checked.
            if (currentLanguage.equals(abbreviations)) {
                languageBean.setCheck(true);
            } else {
                languageBean.setCheck(false);
            }
            languageBeanArrayList.add(languageBean);
        }
        LanguageAdapter languageAdapter = new LanguageAdapter(languageBeanArrayList);

        mViewBinding.languageRecycler.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.languageRecycler.setAdapter(languageAdapter);
        // Radio-style selection: the tapped position becomes the only checked entry, then the
        // whole list is handed back to the adapter to redraw.
        languageAdapter.setOnItemClickListener((view, position, data) -> {
            for (int i = 0; i < languageBeanArrayList.size(); i++) {
                if (i == position) {
                    languageBeanArrayList.get(i).setCheck(true);
                } else {
                    languageBeanArrayList.get(i).setCheck(false);
                }
            }
            languageAdapter.updateList(languageBeanArrayList);
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Binds LanguageBean rows and reports row taps through a listener that initData sets.
     */
    class LanguageAdapter extends BaseRecyclerViewAdapter<ItemLanguageBinding, LanguageBean> {

        private OnItemClickListener mOnItemClickListener;

        public LanguageAdapter(List<LanguageBean> mDatas) {
            super(mDatas);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        protected void onBindingData(BaseViewHolder<ItemLanguageBinding> holder, LanguageBean bean, int position) {
            // The check icon is hidden with GONE rather than INVISIBLE, so unchecked rows lay out
            // without its space.
            if (bean.isCheck()) {
                holder.getViewBinding().ivLanguageSelect.setVisibility(View.VISIBLE);
            } else {
                holder.getViewBinding().ivLanguageSelect.setVisibility(View.GONE);

            }
            holder.getViewBinding().tvLanguageName.setText(bean.getLanguage());
            // The listener receives the position and bean captured when this row was bound; taps
            // before a listener is set are ignored.
            holder.getViewBinding().rlRoot.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, bean);
                }


            });
        }

        @Override
        protected ItemLanguageBinding onBindingView(ViewGroup parent) {
            return ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }
    }

    /**
     * Changes the locale on this activity's resources configuration, then recreates the activity
     * so its views are inflated again with the new strings.
     */
    private void setLanguage(String language) {
        // 获得res资源对象
        Resources resources = getResources();
        // 获得设置对象
        Configuration config = resources.getConfiguration();
        // 获得屏幕参数：主要是分辨率，像素等。
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 语言
        Locale locale = new Locale(language);
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        recreate();
    }

    /**
     * Builds a loading dialog without progress once, then shows it unless it is already visible.
     */
    private void showTestDialog() {
        if (mTestDialog == null) {
            mTestDialog = new LoadingDialog(this, R.style.dialog)
                    .setDescribe(getString(R.string.tip_loading))
                    .isShowProgress(false)
                    .isShield(true);
        }

        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    private void closeTestDialog() {
        if (mTestDialog != null && mTestDialog.isShowing()) {
            mTestDialog.dismiss();
        }
    }

    /**
     * Returns the language code to the caller in the "language" extra with result code 200 and
     * closes the page.
     */
    private void saveLanguage(String language) {
        Intent intent = new Intent();
        intent.putExtra("language", language);
        setResult(200, intent);
        finish();
    }
}
