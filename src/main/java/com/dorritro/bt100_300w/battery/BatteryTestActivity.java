/*
 * Runs a car battery test in two phases: the user picks battery type, standard and capacity, and
 * then the device is driven over Bluetooth. The three choices are saved in PreUtil preferences, so
 * reopening the screen restores them. The step ticks rbPickStep1 to rbPickStep3 record which steps
 * are complete, and checkedBtn reads them to enable the start button. Starting the test sends
 * CLIP. EventBus replies handled in recSetParams then move the exchange through voltage check,
 * parameters, test and result. The result is stored as a ReportEntity in the local database before
 * BatteryTestResultActivity opens.
 */
package com.dorritro.bt100_300w.battery;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ActivityBatteryTestBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.dialog.SelectDialog;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.ErrorUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;
import com.dorritro.framework.PreUtil;
import com.dorritro.framework.db.AppDatabase;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The selection steps must be filled in order. Choosing a type clears the standard and capacity,
 * and choosing a standard clears the capacity. A step counts as complete only while its rbPickStep
 * view is VISIBLE.
 */
public class BatteryTestActivity extends BaseActivity<ActivityBatteryTestBinding>{
	/**
	 * Capacity sent with SET_BATTERY_PARAMS. It comes from the battery_jis_value table for JIS,
	 * from the typed number for other standards, or from getGBValue for GB.
	 */
	private int mCapacity = 0;//选中的容量值
	/**
	 * Voltage from the FE03 reply, in volts after dividing by 100. It is later written to the
	 * report as both realtime and current voltage.
	 */
	private float realBtV = 0.00f;//实际电压
	/**
	 * Status code sent back with SEND_BATTERY_TEST_RESULT. It is mapped from the DE02 status byte,
	 * and the charging dialog can override it with 4 or 2.
	 */
	private int batteryStateValue;
	/**
	 * The single loading dialog shown while waiting for the device. It is replaced each time a new
	 * command is sent and dismissed when a reply or an error arrives.
	 */
	private LoadingDialog mTestDialog = null;
	/**
	 * Only batteryTest sets this, and only for JIS and GB. For other standards it keeps its
	 * earlier value, which is empty at the start.
	 */
	private String battery_ratings = "";
	/**
	 * Created when a DE02 result arrives and completed in saveResultData. If no DE02 came first,
	 * saveResultData creates an empty one instead.
	 */
	ReportEntity reportEntity;

	@Override
	protected void init() {
		// Auto connection stays off while this screen is open, and onDestroy turns it back on.
		Constants.ISAUTOMATICCONNECTION = false;	//取消掉自动连接
		initView();
		initClickEvent();
	}

	private void initView() {
		mViewBinding.batteryTestTitle.toolbarTitle.setText(getString(R.string.home_tab_battery));
		setBatteryTypeUI();
		setBatteryStandardUI();
		// This must run after setBatteryStandardUI, because it reads the standard text that call
		// restores.
		setBatteryCapacityUI();
		//由于页面初始化的时候需要判断数据，执行此操作
		checkedBtn();
	}

	//设置电池类型的显示
	private void setBatteryTypeUI() {
		// The preference holds an index into the battery_type array, with -1 meaning nothing is
		// chosen. Case 1 of recStepAction writes it.
		int positionType = PreUtil.getInstance(this).get("BATTERY_TYPE",-1);
		if (positionType != -1) {//表示刷新页面的时候有之前保存的内容
			String[] batteryType = getResources().getStringArray(R.array.battery_type);
			mViewBinding.tvBatteryType.setText(batteryType[positionType]);
			mViewBinding.rbPickStep1.setVisibility(View.VISIBLE);
			mViewBinding.rbStep1.setVisibility(View.GONE);
		} else {
			mViewBinding.rbPickStep1.setVisibility(View.GONE);
			mViewBinding.rbStep1.setVisibility(View.VISIBLE);
		}
	}

	//设置电池标准的显示
	private void setBatteryStandardUI() {
		int positionStandard = PreUtil.getInstance(this).get("BATTERY_SYSTEM",-1);
		if (positionStandard != -1) {//表示刷新页面的时候有之前保存的内容
			String[] standard = getResources().getStringArray(R.array.battery_system);
			mViewBinding.tvBatteryStandard.setText(standard[positionStandard]);
			mViewBinding.rbPickStep2.setVisibility(View.VISIBLE);
			mViewBinding.rbStep2.setVisibility(View.GONE);
			setHintValue(standard[positionStandard]);
		} else {
			mViewBinding.rbPickStep2.setVisibility(View.GONE);
			mViewBinding.rbStep2.setVisibility(View.VISIBLE);
		}
	}

	//电池容量的显示
	private void setBatteryCapacityUI() {
		String batteryStandard = mViewBinding.tvBatteryStandard.getText().toString().trim();
		//当电池标准为空时，不进行电池容量UI的设置
		if (TextUtils.isEmpty(batteryStandard)) {
			return;
		}
		// JIS capacity is picked from a list in a dialog. Every other standard uses a free-text
		// number field.
		if (batteryStandard.equals("JIS")) {
			mViewBinding.rlBatteryCapacity.setEnabled(true);
			mViewBinding.etBatteryCapacity.setVisibility(View.GONE);
			mViewBinding.tvBatteryCapacity.setVisibility(View.VISIBLE);
			mViewBinding.ivCapacity.setVisibility(View.VISIBLE);
			// Case 4 of recStepAction saves the position plus one. For example, picking the third
			// item (position 2) stores 3, and it is read back here as capacity[2].
			int positionCapacity = PreUtil.getInstance(this).get("BATTERY_JIS",-1);
			if (positionCapacity != -1) {//表示刷新页面的时候有之前保存的内容
				//保存的JIS值为选中位置加一，所以需要对positionCapacity进行减一操作
				String[] capacity = getResources().getStringArray(R.array.battery_jis);
				mViewBinding.tvBatteryCapacity.setText(capacity[positionCapacity-1]);
				mViewBinding.rbPickStep3.setVisibility(View.VISIBLE);
				mViewBinding.rbStep3.setVisibility(View.GONE);
			} else {
				mViewBinding.rbPickStep3.setVisibility(View.GONE);
				mViewBinding.rbStep3.setVisibility(View.VISIBLE);
			}
		} else {
			mViewBinding.rlBatteryCapacity.setEnabled(false);
			mViewBinding.etBatteryCapacity.setVisibility(View.VISIBLE);
			mViewBinding.tvBatteryCapacity.setVisibility(View.GONE);
			mViewBinding.ivCapacity.setVisibility(View.GONE);
			//非JIS时读取之前输入的容量
			String capacity = PreUtil.getInstance(this).get("BATTERY_CAPACITY");
			if (!TextUtils.isEmpty(capacity)) {
				mViewBinding.etBatteryCapacity.setText(capacity);
				mViewBinding.rbPickStep3.setVisibility(View.VISIBLE);
				mViewBinding.rbStep3.setVisibility(View.GONE);
			} else {
				mViewBinding.rbPickStep3.setVisibility(View.GONE);
				mViewBinding.rbStep3.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initClickEvent() {
		mViewBinding.batteryTestTitle.toolbarBackImg.setOnClickListener(view -> {
			// The action runs only when MainAppUtils.isFastClick returns true for this view. The
			// other click handlers below use the same check.
			if (MainAppUtils.isFastClick(mViewBinding.batteryTestTitle.toolbarBackImg)) {
				onBackPressed();
			}
		});

		//选择电池类型
		mViewBinding.rlBatteryType.setOnClickListener(view -> {
			if (MainAppUtils.isFastClick(mViewBinding.rlBatteryType)) {
				showDataDialog(R.array.battery_type,"BATTERY_TYPE");
			}
		});

		//选择电池标准
		mViewBinding.rlBatteryStandard.setOnClickListener(view -> {
			if (MainAppUtils.isFastClick(mViewBinding.rlBatteryStandard)) {
				// The standard cannot be chosen until a type is set. The capacity picker below
				// needs both the type and the standard.
				String batteryType = mViewBinding.tvBatteryType.getText().toString().trim();
				if (!TextUtils.isEmpty(batteryType)) {
					showDataDialog(R.array.battery_system,"BATTERY_SYSTEM");
				} else {
					ToastUtils.showText(BatteryTestActivity.this,getString(R.string.tip_please_complete_options));
				}
			}
		});

		//选择电池容量
		mViewBinding.rlBatteryCapacity.setOnClickListener(view -> {
			if (MainAppUtils.isFastClick(mViewBinding.rlBatteryCapacity)) {
				String batteryType = mViewBinding.tvBatteryType.getText().toString().trim();
				String batteryStandard = mViewBinding.tvBatteryStandard.getText().toString().trim();
				// This row is enabled only for JIS, so for other standards this picker is not
				// reached by a tap.
				if (!TextUtils.isEmpty(batteryType) && !TextUtils.isEmpty(batteryStandard))
					showDataDialog(R.array.battery_jis,"BATTERY_JIS");
				else
					ToastUtils.showText(BatteryTestActivity.this,getString(R.string.tip_please_complete_options));
			}
		});

		//电池容量的焦点监听
		mViewBinding.etBatteryCapacity.setOnFocusChangeListener((view,flag) -> {
			// Validates the typed capacity when the field loses focus, then refreshes the start
			// button.
			if (!flag) {
				setCapacityValue();
				checkedBtn();
			}
		});

		//电池容量的输入监听
		mViewBinding.etBatteryCapacity.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit revalidates. Because setCapacityValue first hides the step 3 tick,
				// partial or invalid text keeps the button disabled.
				setCapacityValue();
				checkedBtn();
			}
		});

		mViewBinding.btnNext.setOnClickListener(view -> {
			if (MainAppUtils.isFastClick(mViewBinding.btnNext)) {
				batteryTest();
			}
		});
	}

	/**
	 * The showType strings passed here match the preference keys that recStepAction writes for
	 * each choice.
	 */
	private void showDataDialog(int arrayId,String showType) {
		SelectDialog dialog = new SelectDialog(this,arrayId);
		dialog.setShowType(showType);
		dialog.show();
	}

	/**
	 * Picker results arrive on the main thread. msg.what is 1 for type, 2 for standard and 4 for a
	 * JIS capacity; arg1 is the list position and obj is the label. Other values are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recStepAction(Message msg) {
		switch (msg.what) {
			case 1://电池类型
				// A new type clears the saved standard and capacity, so an old capacity cannot
				// survive a type change.
				PreUtil.getInstance(this).put("BATTERY_TYPE",msg.arg1);
				//选择类型的时候，需要重置后面的数据
				PreUtil.getInstance(this).put("BATTERY_SYSTEM",-1);
				PreUtil.getInstance(this).put("BATTERY_JIS",-1);
				PreUtil.getInstance(this).put("BATTERY_CAPACITY","");
				String batteryType = msg.obj.toString().trim();
				mViewBinding.tvBatteryType.setText(batteryType);
				mViewBinding.tvBatteryStandard.setText("");
				mViewBinding.tvBatteryCapacity.setText("");
				mViewBinding.etBatteryCapacity.setText("");
				mViewBinding.rbPickStep1.setVisibility(View.VISIBLE);
				mViewBinding.rbStep1.setVisibility(View.GONE);
				mViewBinding.rbPickStep2.setVisibility(View.GONE);
				mViewBinding.rbStep2.setVisibility(View.VISIBLE);
				mViewBinding.rbPickStep3.setVisibility(View.GONE);
				mViewBinding.rbStep3.setVisibility(View.VISIBLE);
				// Later steps were just cleared, so the start button goes back to disabled.
				mViewBinding.btnNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
				mViewBinding.btnNext.setEnabled(false);
				break;
			case 2://电池标准
				PreUtil.getInstance(this).put("BATTERY_SYSTEM",msg.arg1);
				//重置容量的数据
				PreUtil.getInstance(this).put("BATTERY_JIS",-1);
				PreUtil.getInstance(this).put("BATTERY_CAPACITY","");
				String standardType = msg.obj.toString().trim();
				mViewBinding.tvBatteryStandard.setText(standardType);
				mViewBinding.etBatteryCapacity.setText("");
				mViewBinding.tvBatteryCapacity.setText("");
				mViewBinding.rbPickStep1.setVisibility(View.VISIBLE);
				mViewBinding.rbStep1.setVisibility(View.GONE);
				mViewBinding.rbPickStep2.setVisibility(View.VISIBLE);
				mViewBinding.rbStep2.setVisibility(View.GONE);
				mViewBinding.rbPickStep3.setVisibility(View.GONE);
				mViewBinding.rbStep3.setVisibility(View.VISIBLE);
				// Switches between the JIS picker and the text field, in the same way
				// setBatteryCapacityUI does on restore.
				if (standardType.equals("JIS")) {
					mViewBinding.rlBatteryCapacity.setEnabled(true);
					mViewBinding.etBatteryCapacity.setVisibility(View.GONE);
					mViewBinding.tvBatteryCapacity.setVisibility(View.VISIBLE);
					mViewBinding.ivCapacity.setVisibility(View.VISIBLE);
				} else {
					mViewBinding.rlBatteryCapacity.setEnabled(false);
					mViewBinding.etBatteryCapacity.setVisibility(View.VISIBLE);
					mViewBinding.tvBatteryCapacity.setVisibility(View.GONE);
					mViewBinding.ivCapacity.setVisibility(View.GONE);
				}
				setHintValue(standardType);
				mViewBinding.btnNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
				mViewBinding.btnNext.setEnabled(false);
				break;
			case 4:
				// Storing position plus one keeps -1 free to mean unset. For example, position 0
				// is saved as 1.
				PreUtil.getInstance(this).put("BATTERY_JIS",msg.arg1+1);
				mViewBinding.tvBatteryCapacity.setText(msg.obj.toString().trim());
				mViewBinding.tvBatteryCapacity.setVisibility(View.VISIBLE);
				mViewBinding.etBatteryCapacity.setVisibility(View.GONE);
				mViewBinding.rbPickStep1.setVisibility(View.VISIBLE);
				mViewBinding.rbStep1.setVisibility(View.GONE);
				mViewBinding.rbPickStep2.setVisibility(View.VISIBLE);
				mViewBinding.rbStep2.setVisibility(View.GONE);
				mViewBinding.rbPickStep3.setVisibility(View.VISIBLE);
				mViewBinding.rbStep3.setVisibility(View.GONE);
				// All three ticks are now visible, so checkedBtn enables the start button.
				checkedBtn();
				break;
		}
	}

	//设置不同电池标准的输入值范围提示
	private void setHintValue(String standard) {
		// The hints show the same ranges that setCapacityValue enforces for each standard.
		switch (standard) {
			case "BCI":
			case "MCA":
			case "CA":
			case "EN":
			case "SAE":
			case "CCA":
				mViewBinding.etBatteryCapacity.setHint("100-2000");
				break;
			case "IEC":
			case "DIN":
				mViewBinding.etBatteryCapacity.setHint("100-1400");
				break;
			case "GB":
				mViewBinding.etBatteryCapacity.setHint("30-220");
				break;
			case "JIS":
				mViewBinding.tvBatteryCapacity.setHint(getString(R.string.battery_select));
			default:
				break;
		}
	}

	//启动测试按钮是否可用
	private void checkedBtn() {
		// Reads the tick visibility as state: the button is enabled only when all three steps are
		// complete.
		if (mViewBinding.rbPickStep1.getVisibility() == View.VISIBLE
				&& mViewBinding.rbPickStep2.getVisibility() == View.VISIBLE
				&& mViewBinding.rbPickStep3.getVisibility() == View.VISIBLE) {
			mViewBinding.btnNext.setBackgroundResource(R.drawable.click_btn_round_corner_blue_selector);
			mViewBinding.btnNext.setEnabled(true);
		} else {
			mViewBinding.btnNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
			mViewBinding.btnNext.setEnabled(false);
		}
	}

	/**
	 * Returns false for empty or out-of-range input, and true otherwise. Text shorter than
	 * minDigits returns true but leaves the tick hidden. For SAE, "5" has 1 digit, fewer than 3,
	 * so the button stays disabled without a toast; "150" is in range, shows the tick and is
	 * saved.
	 */
	private boolean setCapacityValue() {
		// The tick is hidden first so that only a value that passes the check shows it again.
		mViewBinding.rbPickStep3.setVisibility(View.GONE);
		mViewBinding.rbStep3.setVisibility(View.VISIBLE);

		String capacity = mViewBinding.etBatteryCapacity.getText().toString().trim();
		//当用户输入的值为空时
		if (TextUtils.isEmpty(capacity)) {
			return false;
		}
		String standard = mViewBinding.tvBatteryStandard.getText().toString().trim();
		boolean isGB = standard.equals("GB");
		//根据不同的标准判断当前输入的值是否是所需要的
		int minDigits = isGB ? 2 : 3;//GB是2位，其他为3位
		if (capacity.length() >= minDigits) {
			switch (standard) {
				case "SAE":
				case "BCI":
				case "CCA":
				case "MCA":
				case "EN":
				case "CA":
					// Accepts values from 100 to 2000 inclusive and saves the text so the screen
					// can restore it later.
					if (Integer.parseInt(capacity) >= 100 && Integer.parseInt(capacity) <= 2000) {
						mViewBinding.rbPickStep3.setVisibility(View.VISIBLE);
						mViewBinding.rbStep3.setVisibility(View.GONE);
						//存储一下
						PreUtil.getInstance(this).put("BATTERY_CAPACITY",mViewBinding.etBatteryCapacity.getText().toString().trim());
					} else {
						ToastUtils.showText(BatteryTestActivity.this,getString(R.string.battery_test_input_tip));
						return false;
					}
					break;
				case "IEC":
				case "DIN":
					// IEC and DIN have a narrower range, 100 to 1400.
					if (Integer.parseInt(capacity) >= 100 && Integer.parseInt(capacity) <= 1400) {
						mViewBinding.rbPickStep3.setVisibility(View.VISIBLE);
						mViewBinding.rbStep3.setVisibility(View.GONE);
						//存储一下
						PreUtil.getInstance(this).put("BATTERY_CAPACITY",mViewBinding.etBatteryCapacity.getText().toString().trim());
					} else {
						ToastUtils.showText(BatteryTestActivity.this,getString(R.string.battery_test_input_tip));
						return false;
					}
					break;
				case "GB":
					// GB capacity is accepted from 30 to 220 and is converted later by getGBValue.
					if (Integer.parseInt(capacity) >= 30 && Integer.parseInt(capacity) <= 220) {
						mViewBinding.rbPickStep3.setVisibility(View.VISIBLE);
						mViewBinding.rbStep3.setVisibility(View.GONE);
						//存储一下
						PreUtil.getInstance(this).put("BATTERY_CAPACITY",mViewBinding.etBatteryCapacity.getText().toString().trim());
					} else {
						ToastUtils.showText(BatteryTestActivity.this,getString(R.string.battery_test_input_tip));
						return false;
					}
					break;
			}
		}
		return true;
	}

	//点击启动测试的时候
	private void batteryTest() {
		//获取当前电池标准的类型
		String currentStandard = mViewBinding.tvBatteryStandard.getText().toString().trim();
		// For JIS, the numeric capacity comes from battery_jis_value, at the same saved position
		// minus one used for the label list.
		if ("JIS".equals(currentStandard)) {
			String capacity = mViewBinding.tvBatteryCapacity.getText().toString().trim();
			if (TextUtils.isEmpty(capacity)) return;
			int positionCapacity = PreUtil.getInstance(this).get("BATTERY_JIS",-1);
			//判断是否有数据
			if (positionCapacity != -1) {
				String[] jisValue = getResources().getStringArray(R.array.battery_jis_value);
				mCapacity = Integer.parseInt(jisValue[positionCapacity-1]);
				battery_ratings = mCapacity + "";
			}
		} else {
			//输入电池容量错误，则点击无效
			if (!setCapacityValue()) return;
			String capacity = mViewBinding.etBatteryCapacity.getText().toString().trim();
			mCapacity = Integer.parseInt(capacity);
			// GB input is converted to the value sent to the device. For example, 60 becomes 60 ×
			// 8 = 480.
			if ("GB".equals(currentStandard)) {
				mCapacity = getGBValue(mCapacity);
				battery_ratings = mCapacity + "";
			}
			PreUtil.getInstance(this).put("BATTERY_CAPACITY",capacity);
		}
		//发送读取蓄电池数据指令
		Constants.ISCLIPRESULTS = true;
		mTestDialog = new LoadingDialog(this,R.style.dialog)
				.setDescribe(getString(R.string.battery_test_tip))
				.isShowProgress(false)
				.isShield(true);
		mTestDialog.show();
		// Sends the CLIP command. The FE03 reply is handled in recSetParams and continues in
		// resultVolData.
		BluetoothManager.getInstance().writeBuletoothData(CmdUtil.CLIP());
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recSetParams(byte[] bytes) {
		// The disconnect frame is checked before the ISCLIPRESULTS flag, so it closes the screen
		// at any stage.
		if (Constants.DISCONNECT_COMMAND.equals(HexUtil.bytesToHexString(bytes))) {
			System.out.println("battery byte==>"+HexUtil.bytesToHexString(bytes));
			disConnectBle();
			finish();
			return;
		}
		if (!Constants.ISCLIPRESULTS) {	//防止在其它页面之间连接时，收到里面的指令
			return;
		}
		// Byte 8 holds the error code, so shorter frames are dropped. Each case below checks the
		// extra length it reads.
		if (bytes.length < 9) return;
		String cmd = ByteUtil.getCmdType(bytes);
		String errorCode = HexUtil.byteToHex(bytes[8]);
		// DE09 is passed to MainAppUtils before the error code is looked at.
		if ("DE09".equals(cmd)) {	//处理设置中操作的内容
			MainAppUtils.parseTestData(this,bytes);
			return;
		}
		if ("00".equals(errorCode)) {//成功时
			switch (cmd) {
				case "FE03"://读取蓄电池指令
					if (bytes.length < 12) break;
					// A positive byte 9 means a voltage is present. Bytes 10 and 11 give the
					// voltage in hundredths, so a raw 1250 becomes 12.50 V.
					if ((bytes[9] & 0xff) > 0) {
						realBtV = ByteUtil.byteToFloat(bytes[10],bytes[11]) / 100.0f;
						Log.i("batteryTest","读取当前电压:" + realBtV + "V");
						resultVolData(realBtV);
					} else {
						showErrorDialog(ErrorUtil.setErrorResult(errorCode),true);
					}
					break;
				case "FE02"://将电池型号、电池类型、等级写入设备
					if (bytes.length < 10) break;
					byte type = bytes[9];
					// Type 0 sends BATTERY_V(1). Type 1 shows a dialog that only dismisses, and
					// the test goes no further from here.
					if (type == 0X00) {//此时再下发 一个参数，返回成功时再进行启动
						BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0X01));
					} else if (type == 0X01) {//获取电压失败时
						new CommonDialog(BatteryTestActivity.this, R.style.dialog, (dialog, confirm) -> {
							dialog.dismiss();
						}).setDescribe(getString(R.string.ble_bt_error08)).isOpenNegativeButton(false).show();
					}
					break;
				// The EE01 reply triggers the actual test command.
				case "EE01":
					BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_TEST());
					break;
				case "DE02"://解析测试结果数据
					if (bytes.length < 22) break;
					// Frame layout: status byte at 9, voltage/100 at 10–11, current at 12–15,
					// resistance/10 at 16–19, SOH at 20 and SOC at 21.
					String batteryStatus = HexUtil.byteToHex(bytes[9]);
					float batteryV = ByteUtil.byteToFloat(bytes[10],bytes[11]) / 100f;
					float batteryA = ByteUtil.byteToFloat(bytes[12],bytes[13],bytes[14],bytes[15]);
					float batteryR = ByteUtil.byteToFloat(bytes[16],bytes[17],bytes[18],bytes[19]) / 10f;
					float batteryCapacity_SOH = bytes[20];
					float batteryCapacity_SOC = bytes[21];
					String strBatteryV;//显示电池状态信息
					// Codes 00 to 03 map to statuses 0 to 3. Codes 04 to 07 all map to 5, which
					// triggers the confirmation dialog below.
					switch (batteryStatus) {
						case "00":
							strBatteryV = "电池良好";
							System.out.println("");
							batteryStatus = "0";
							break;
						case "01":
							strBatteryV = "电池良好，请充电";
							batteryStatus = "1";
							break;
						case "02":
							strBatteryV = "电池一般";
							batteryStatus = "2";
							break;
						case "03":
							strBatteryV = "电池一般，更换电池";
							batteryStatus = "3";
							break;
						case "04":
							strBatteryV = "请注意，电池寿命将近！或重新测试";
							batteryStatus = "5";
							break;
						case "05":
							strBatteryV = "请注意，电池寿命将近！或充电后重新测试";
							batteryStatus = "5";
							break;
						case "06":
							strBatteryV = "电池老化，请及时更换";
							batteryStatus = "5";
							break;
						case "07":
							strBatteryV = "电池损坏，请及时更换";
							batteryStatus = "5";
							break;
						default:
							strBatteryV = "";
							break;
					}
					String battery_test_status_string = "电池状态：" + strBatteryV + "  "  + "电压：" + batteryV + "  " + "冷启动电流：" + batteryA + "  " + "内阻值： " + batteryR
							+ "  " + "soh: " + batteryCapacity_SOH + "  " + "soc: " + batteryCapacity_SOC;
					Log.e("batteryTest",battery_test_status_string);
					reportEntity = new ReportEntity();
					//暂存测试结果，完成时再保存到数据库
					reportEntity.setBattery_ratings(battery_ratings);
					reportEntity.setBattery_soc((int) batteryCapacity_SOC);
					reportEntity.setBattery_soh((int) batteryCapacity_SOH);
					reportEntity.setBattery_cca((int) batteryA);
					reportEntity.setBattery_vol(batteryV);
					//真实电压单独设置（实际测试出来的电池）
					reportEntity.setRealtime_vol(realBtV);
					//表示的是下发的电压
					reportEntity.setCurrent_voltage(realBtV);
					//获取电池型号
					int batteryTypePosition = PreUtil.getInstance(this).get("BATTERY_TYPE",-1);
					// Saved as the position plus one, so an unset type (-1) is stored as 0.
					reportEntity.setBattery_type(batteryTypePosition + 1);
					//存储选择的类型与标准值
					String tempStandard = mViewBinding.tvBatteryStandard.getText().toString().trim();
					//JIS 需要存储为具体的数值
					if ("JIS".equals(tempStandard)) {
						// For JIS the report stores the picked label; for other standards it
						// stores the typed text.
						reportEntity.setBattery_capacity(mViewBinding.tvBatteryCapacity.getText().toString().trim());
					} else {
						reportEntity.setBattery_capacity(mViewBinding.etBatteryCapacity.getText().toString().trim());
					}
					reportEntity.setBattery_standard(tempStandard);
					reportEntity.setBattery_resistance(batteryR);
					reportEntity.setBattery_test_status(Integer.parseInt(batteryStatus));
					//将里面的batteryStatus 传递出去
					batteryStateValue = Integer.parseInt(batteryStatus);
					//先解析数据，然后让dialog消失
					if (mTestDialog != null && mTestDialog.isShowing())
						mTestDialog.dismiss();
					// For status 5, confirming records status 5 and sends 4, while cancelling
					// records 4 and sends 2. Every other status is sent back unchanged.
					if (Integer.parseInt(batteryStatus) == 0x05) {//表示电池在充电
						new CommonDialog(BatteryTestActivity.this, R.style.dialog, (dialog, confirm) -> {
							if (confirm) {
								//继续测试，发送给下位机的值为4
								reportEntity.setBattery_test_status(5);
								batteryStateValue = 0x04;
							} else {
								reportEntity.setBattery_test_status(4);
								//表示选择了停止，发送过去的值为2
								batteryStateValue = 0x02;
							}
							mTestDialog = new LoadingDialog(BatteryTestActivity.this,R.style.dialog)
									.setDescribe(getString(R.string.battery_test_tip))
									.isShowProgress(false)
									.isShield(true);
							mTestDialog.show();
							BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SEND_BATTERY_TEST_RESULT(batteryStateValue));
							dialog.dismiss();
						}).setDescribe(getString(R.string.tip_voltage_is_charging)).show();
					} else {
						//显示加载的提示框
						mTestDialog = new LoadingDialog(BatteryTestActivity.this,R.style.dialog)
								.setDescribe(getString(R.string.battery_test_tip))
								.isShowProgress(false)
								.isShield(true);
						mTestDialog.show();
						BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SEND_BATTERY_TEST_RESULT(batteryStateValue));
					}
					break;
				// DE12 is the final reply. The report is saved and the result screen opens.
				case "DE12":
					if (mTestDialog != null && mTestDialog.isShowing())
						mTestDialog.dismiss();
					//进行保存操作
					saveResultData();
					break;
			}
		} else {
			// DE12 with an error code is still saved, so a result gathered from DE02 is not lost.
			if ("DE12".equals(cmd)) {//DE12返回错误时也直接保存数据
				if (mTestDialog != null && mTestDialog.isShowing())
					mTestDialog.dismiss();
				saveResultData();
			} else {
				showErrorDialog(ErrorUtil.setErrorResult(errorCode),true);
			}
		}
	}

	/**
	 * When isFinish is true, acknowledging the dialog sends SET_REMOVAL_THE_HOST and closes the
	 * screen. When it is false, the dialog only dismisses and nothing further is sent.
	 */
	private void showErrorDialog(String errorTip,boolean isFinish) {
		if (mTestDialog != null && mTestDialog.isShowing()) {
			mTestDialog.dismiss();
		}
		new CommonDialog(BatteryTestActivity.this, R.style.dialog, (dialog, confirm) -> {
			dialog.dismiss();
			if (isFinish) {
				BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
				finish();
			}
		}).setDescribe(errorTip).isOpenNegativeButton(false).isShield(true).show();
	}
	/**
	 * Voltage bands: above 15 is an error that closes the screen; 13.3 to 15 warns without sending
	 * parameters; below 8 closes; 8 up to 12 asks the user; 12 up to 13.3 sends parameters
	 * directly. For example, 12.5 V sends parameters at once and 11 V asks first.
	 */
	private void resultVolData(float tempData) {
		if (tempData > 15) {
			showErrorDialog(getString(R.string.tip_voltage_high),true);
		} else if (tempData >= 13.3f) {
			showErrorDialog(getString(R.string.tip_voltage_little_high),false);
		} else if (tempData < 8.0) {
			showErrorDialog(getString(R.string.tip_voltage_very_low2),true);
		} else if (tempData < 12) {
			//隐藏进度对话框
			if (mTestDialog != null && mTestDialog.isShowing()) {
				mTestDialog.dismiss();
			}
			new CommonDialog(BatteryTestActivity.this, R.style.dialog, (dialog, confirm) -> {
				dialog.dismiss();
				if (confirm) {
					//再次启动测试
					mTestDialog = new LoadingDialog(BatteryTestActivity.this,R.style.dialog)
							.setDescribe(getString(R.string.battery_test_tip))
							.isShowProgress(false)
							.isShield(true);
					mTestDialog.show();
					// Confirming a low voltage sends the same parameters as the normal path: the
					// saved type and standard positions and mCapacity.
					int batteryTypePosition = PreUtil.getInstance(this).get("BATTERY_TYPE",-1);
					int standardTypePosition = PreUtil.getInstance(this).get("BATTERY_SYSTEM",-1);
					BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_BATTERY_PARAMS(batteryTypePosition,standardTypePosition,mCapacity));
				} else {
					finish();
				}
			}).setDescribe(getString(R.string.tip_voltage_low)).show();

		} else {
			//进行发送选择的指令--->测试步骤中可供选择的电池
			int batteryTypePosition = PreUtil.getInstance(this).get("BATTERY_TYPE",-1);
			int standardTypePosition = PreUtil.getInstance(this).get("BATTERY_SYSTEM",-1);
			BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_BATTERY_PARAMS(batteryTypePosition,standardTypePosition,mCapacity));
		}
	}

	//保存数据到数据库，然后再转向结果界面
	private void saveResultData() {
		// The entity is still null when DE12 or NEW_TIMEOUT arrives without an earlier DE02
		// result.
		if (reportEntity == null) {
			//保存数据，然后再跳转
			reportEntity = new ReportEntity();
		}
		reportEntity.setType(1);
		//判断用户是否登录
		if (LMS.getInstance().isLogin()) {
			// Logged-in users are stored by their id, and anyone else is stored as "0".
			reportEntity.setUser_id(LMS.getInstance().getLocalUserInfo().getDorritroId() + "");
		} else {
			reportEntity.setUser_id(0 + "");
		}

		// The creation time is stored in seconds, not milliseconds.
		long currentTime = System.currentTimeMillis() / 1000;
		reportEntity.setCreate_time(currentTime);
		// The insert runs on a separate thread. The result screen opens without waiting, and it is
		// given the same entity object.
		new Thread(() -> {
			long result = AppDatabase.Companion.getInstance(BatteryTestActivity.this).reportData().insert(reportEntity);
			if (result > 0) {
				Log.i("batteryTest","电池测试结果保存本地成功");
			} else {
				Log.i("batteryTest","电池测试结果保存本地失败");
			}
		}).start();
		//转到结果界面
		Constants.ISREMOVALOFTHEHOST = true;//表示允许退出操作
		jumpToActivity(BatteryTestResultActivity.class,reportEntity);
		//结束当前的界面
		finish();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recConnState(ConnectionState connState) {
		// TIMEOUT is treated as a failure. NEW_TIMEOUT saves whatever has been gathered.
		// DISCONNECTED closes the screen only if BluetoothManager confirms the link is down.
		if (connState.name().equals("TIMEOUT")) {//超时
			Log.e("电池测试","超时");
			if (mTestDialog != null && mTestDialog.isShowing())
				mTestDialog.dismiss();
			showErrorDialog(getString(R.string.ble_test_failure),true);
		} else if (connState.name().equals("NEW_TIMEOUT")) {
			if (mTestDialog != null && mTestDialog.isShowing())
				mTestDialog.dismiss();
			saveResultData();
		} else if (connState.name().equals("DISCONNECTED")) {
			//判断是否真正断开了蓝牙
			boolean flag = BluetoothManager.getInstance().isConnected();
			if (!flag) {
				if (mTestDialog != null) mTestDialog.dismiss();
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
		// Turns back on the auto connection that init turned off.
		Constants.ISAUTOMATICCONNECTION = true; //恢复自动连接
	}

	@Override
	protected void deviceConnect() {
		super.deviceConnect();
		// Closes the screen if the device is not connected.
		boolean blueState = BluetoothManager.getInstance().isConnected();
		if (!blueState) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//发送退出的指令
		BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
		finish();
	}

	/**
	 * Maps a GB capacity to the value sent as mCapacity. Below 90 it is multiplied by 8, so 75
	 * gives 600; above that, bands give fixed values, for example 140 gives 820 and 200 or more
	 * gives 1100.
	 */
	private static int getGBValue(int value) {
		if (value < 90) {
			return value * 8;
		} else if (value < 100) {
			return 660;
		} else if (value < 120) {
			return 700;
		} else if (value < 135) {
			return 760;
		} else if (value < 150) {
			return 820;
		} else if (value < 165) {
			return 900;
		} else if (value < 180) {
			return 950;
		} else if (value < 195) {
			return 1000;
		} else if (value < 200) {
			return 1050;
		} else {
			return 1100;
		}
	}
}
