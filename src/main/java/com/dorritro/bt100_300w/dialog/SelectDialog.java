/*
 * Wraps a plain Dialog holding a RecyclerView list of strings for picking one value. The strings
 * come either from a string-array resource or from a caller's array. setShowType names the list:
 * the name is used as the PreUtil key for the saved index, and it picks the what code of the
 * result. Tapping a row posts an android.os.Message on the default EventBus, carrying the code,
 * the row text and the row index, then dismisses the dialog. The saved index is only read here,
 * for the highlighted row; the dialog never writes it.
 */
package com.dorritro.bt100_300w.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.bt100_300w.R;
import com.dorritro.framework.PreUtil;
import com.dorritro.framework.listener.OnItemClickListener;
import com.dorritro.lms.sdk.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;

public class SelectDialog {
    Context mContext;

    /**
     * Passed to the adapter in initView. The adapter keeps this array and does not copy it.
     */
    String[] mItems = null;

    public static final  String BATTERY_TYPE = "BATTERY_TYPE";
    public static final  String BATTERY_SYSTEM="BATTERY_SYSTEM";//电池系统
    public static final  String BATTERY_CAPACITY="BATTERY_CAPACITY";//电池容量
    public static final  String BATTERY_JIS="BATTERY_JIS";//电池
    public static final  String TYPE="TYPE";
    public static final  String MAKE="MAKE";//品牌
    public static final  String MODEL="MODEL";
    public static final  String YEAR="YEAR";//年份
    public static final  String CC="CC";//冷启动电流

    RecyclerView mRvList;

    TextView mTvTitle;

    /**
     * The row drawn with the #eeeeee background. It starts at -1, so no row matches until
     * setShowType reads a saved value.
     */
    int mSelectIndex = -1;
    String mShowType;

    SelectAdapter mAdapter;

    private Dialog mDialog = null;

    /**
     * Both constructors build the same dialog, style and layout. This one loads its items from a
     * string-array resource id.
     */
    public SelectDialog(Context context,int arrayId) {
        mContext = context;
        mItems = mContext.getResources().getStringArray(arrayId);
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.select_dialog);
            View view = View.inflate(mContext, R.layout.dialog_select, null);
            initView(view);
            mDialog.setContentView(view);
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
            // Unlike the other dialogs, the height is fixed as well. For example, a 1080x2340
            // portrait display gives 756x819, and a 2340x1080 landscape one gives 936x756.
            if (SystemUtil.isScreenOriatationPortrait(context)) {
                p.width = (int) (d.getWidth() * 0.7);    // 设置宽度
                p.height = (int) (d.getHeight() * 0.35);

            }else {
                p.width = (int) (d.getWidth() * 0.4);
                p.height = (int) (d.getHeight() * 0.7);
            }
            mDialog.getWindow().setAttributes(p);
        }
    }
    /**
     * Takes the caller's array directly as the list items.
     */
    public SelectDialog(Context context, String[] items) {
        mContext = context;
        mItems = items;
        mDialog = new Dialog(context, R.style.select_dialog);
        View view = View.inflate(mContext, R.layout.dialog_select, null);
        initView(view);
        mDialog.setContentView(view);
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        if (SystemUtil.isScreenOriatationPortrait(context)) {
            p.width = (int) (d.getWidth() * 0.7);    // 设置宽度
            p.height = (int) (d.getHeight() * 0.35);

        }else {
            p.width = (int) (d.getWidth() * 0.4);
            p.height = (int) (d.getHeight() * 0.7);
        }
        mDialog.getWindow().setAttributes(p);
    }

    /**
     * mItems must be assigned before this, as both constructors do.
     */
    private void initView(View view) {
        mRvList = view.findViewById(R.id.rv_list);
        mTvTitle = view.findViewById(R.id.tv_title);
        mAdapter = new SelectAdapter(mContext);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setAdapter(mAdapter);
        mAdapter.setData(mItems);
    }

    /**
     * Must be given a non-null type before any row is tapped. Both equals here and the switch in
     * the row click handler dereference mShowType.
     */
    public void setShowType(String type) {
        mShowType = type;
        if (mShowType.equals(BATTERY_JIS)){
            // BATTERY_JIS is stored one-based, so a saved 3 highlights row index 2. When nothing
            // is saved, the default -1 gives -2 here and -1 otherwise; neither matches a row.
            mSelectIndex = PreUtil.getInstance(mContext).get(mShowType, -1) - 1;
        }else {
            mSelectIndex = PreUtil.getInstance(mContext).get(mShowType, -1);
        }
        // Every type opens at its selected row, which need not be bound yet.
        mRvList.scrollToPosition(mSelectIndex);
    }

    public void show() {
        if (mDialog != null) {
            // Set on every show, so the back key and outside touches can close the list.
            mDialog.setCancelable(true);
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * mDialog is assigned by both constructors, so this is non-null for any constructed instance.
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * An inner class: it reads mSelectIndex and mShowType from the enclosing dialog and calls its
     * dismiss().
     */
    class SelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private RecyclerView recyclerView;
        private String[] mDatas;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private OnItemClickListener onItemClickListener;

        public SelectAdapter(Context context) {
            // This assigns the enclosing SelectDialog's mContext, not an adapter field.
            mContext = context;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Kept so onClick can turn a clicked view into an adapter position. It is cleared
            // again on detach.
            this.recyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            this.recyclerView = null;
        }

        /**
         * 清除列表数据
         */
        public void clearData() {
            notifyDataSetChanged();
        }

        /**
         * A null array is ignored, and the previous data stays.
         */
        public void setData(String[] datas) {
            if (datas != null) {
                mDatas = datas;
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false);
            view.setOnClickListener(this);
            return new ViewHolder(view);
        }

        @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvBatteryName.setText(mDatas[position]);
            // This is compared at bind time. Only rows bound after setShowType reflect the new
            // index.
            if (position == mSelectIndex) {
                viewHolder.tvBatteryName.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                viewHolder.tvBatteryName.setBackgroundResource(R.drawable.battery_item_bg);
            }
            viewHolder.tvBatteryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 1;
                    // BATTERY_TYPE gives 1, BATTERY_SYSTEM 2, BATTERY_JIS 4, TYPE 5, MAKE 6, MODEL
                    // 7, YEAR 8 and CC 9. Any other type, including BATTERY_CAPACITY, keeps the
                    // initial 1.
                    switch (mShowType) {
                        case BATTERY_TYPE:
                            message.what = 1;
                            break;
                       case TYPE:
                            message.what = 5;
                            break;
                        case BATTERY_SYSTEM:
                            message.what = 2;
                            break;
                        case BATTERY_JIS:
                            message.what = 4;
                            break;
                        case MAKE:
                            message.what = 6;
                            break;
                        case MODEL:
                            message.what = 7;
                            break;
                        case YEAR:
                            message.what = 8;
                            break;
                        case CC:
                            message.what = 9;
                            break;
                        default:
                            break;
                    }
                    // Subscribers get the chosen text in obj and its zero-based row in arg1. For
                    // BATTERY_JIS, row 2 is the value stored as 3.
                    message.obj = mDatas[position];
                    message.arg1 = position;
                    EventBus.getDefault().post(message);
                    // Calls SelectDialog.dismiss, so each selection posts exactly one message and
                    // then closes the list.
                    dismiss();
                }
            });
        }


        @Override
        public int getItemCount() {
            return mDatas.length;
        }

        @Override
        public void onClick(View v) {
            // Handles clicks on the whole row view set in onCreateViewHolder. It forwards them
            // only if setOnItemClickListener has been called.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(recyclerView, v, position, mDatas[position]);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            View root;
            TextView tvBatteryName;

            public ViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                tvBatteryName = root.findViewById(R.id.tv_battery_name);
            }
        }
    }
}
