/*
 * Extends the JPush common service without adding any behavior.
 */
package com.dorritro.bt100_300w.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
