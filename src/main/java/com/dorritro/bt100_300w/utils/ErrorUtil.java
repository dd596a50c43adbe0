/*
 * Turns a two-character error code into display text, mostly by loading a string resource through
 * MainApp's context so the text follows the app's language.
 */
package com.dorritro.bt100_300w.utils;

import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;

public class ErrorUtil {

    // 设置错误码
    public static String setErrorResult(String result) {
        // Any code not matched below, including 10 to 12 and lower-case forms such as 0a, keeps
        // this fixed Chinese default. A null result throws NullPointerException at the first
        // equals call.
        String message = "未知错误";
        if (result.equals("01")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error01);
        } else if (result.equals("02")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error02);
        } else if (result.equals("03")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error03);
        } else if (result.equals("04")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error04);
        } else if (result.equals("05")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error05);
        } else if (result.equals("06")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error06);
        } else if (result.equals("07")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error07);
        } else if (result.equals("08")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error08);
        } else if (result.equals("09")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error09);
        } else if (result.equals("0A")) {
            // Code 0A returns a fixed Chinese message rather than a string resource, so it does
            // not change with the app's language.
            message = "等待用户判断发动机是否已启动";
        } else if (result.equals("0B")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error0b);
        } else if (result.equals("0C")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error0c);
        } else if (result.equals("0D")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error0d);
        } else if (result.equals("0E")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error0e);
        } else if (result.equals("0F")) {
            // Code 0F reuses the high-voltage tip resource instead of a ble_bt_error entry.
            message = MainApp.getContext().getString(R.string.tip_voltage_high);
        }
        else if (result.equals("13")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error13);
        } else if (result.equals("14")) {
            message = MainApp.getContext().getString(R.string.ble_bt_error14);
        }
        return message;
    }
}
