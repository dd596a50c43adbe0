/*
 * Starts an IntentService with the "init" action; onHandleIntent runs on the service's worker
 * thread, returns early on a null intent and matches the action by string.
 */
package com.dorritro.bt100_300w.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dorritro.framework.db.entity.ReportEntity;

import java.util.List;

public class InitService extends IntentService {

    private static final String ACTION_INIT = "init";

    public InitService() {
        // The string given here names the worker thread that IntentService creates.
        super("name");
    }

    public static void start(Context context, List<ReportEntity> reportEntityList) {
        Intent intent = new Intent(context, InitService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_INIT.equals(action)) {
        }
    }
}
