/*
 * Receives JPush message callbacks, inheriting every default handler unchanged.
 */
package com.dorritro.bt100_300w.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {
}
