/*
 * Gives every screen its language, view binding, EventBus subscriptions and navigation helpers.
 * attachBaseContext wraps the context through LanguageUtil before anything is inflated. onCreate
 * then inflates the binding found from the type argument, sets it as content and registers on
 * EventBus, and only after that calls the screen's init, so init can rely on mViewBinding. Each
 * ConnectionState goes to both recConnState and onLinkChanged, and onLinkChanged turns connects
 * and drops into a deviceConnect call. onDestroy unregisters before the base teardown runs.
 */
package com.dorritro.bt100_300w;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.bt100_300w.http.ReportRepository;
import com.dorritro.bt100_300w.setting.language.LanguageUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.PreUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The base of every screen: inflates the binding named by the type argument into mViewBinding,
 * listens on EventBus from onCreate to onDestroy for the tester's frames (recSetParams) and link
 * states (recConnState), and offers the navigation helpers the screens share.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Shared by jumpToActivity, which writes the JSON text, and the screen that reads it back.
     */
    public static final String BUNDLE_DATA_KEY = "_bundle_data_key";
    /**
     * Null until onCreate sets it, just before init runs.
     */
    protected T mViewBinding;

    protected abstract void init();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources of this screen come from the context LanguageUtil returns, and it is in place
        // before onCreate inflates anything.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = inflateBinding(getClass(), getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        // Registering after setContentView and before init means events delivered from init
        // onwards find mViewBinding set.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Inflates the ViewBinding class that the screen's class gives as its type argument.
     */
    @SuppressWarnings("unchecked")
    static <B extends ViewBinding> B inflateBinding(Class<?> screen, LayoutInflater inflater) {
        Type type = screen.getGenericSuperclass();
        // Walks up from the concrete screen to the first superclass written with type arguments.
        // For A extends BaseActivity<XBinding> it stops at once; for B extends A it moves up to A.
        // If no level has type arguments the walk passes Object and ends in a
        // NullPointerException.
        while (!(type instanceof ParameterizedType)) {
            screen = screen.getSuperclass();
            type = screen.getGenericSuperclass();
        }
        // The first type argument at that level must be a concrete binding class; a type variable
        // there fails this cast.
        Class<B> bindingClass = (Class<B>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // Generated bindings have a static inflate(LayoutInflater), so the receiver is null.
            return (B) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an unchecked error, so onCreate stops instead of going
            // on with mViewBinding null.
            throw new IllegalStateException("cannot inflate " + bindingClass, e);
        }
    }

    /**
     * A frame from the tester. By default the stored results (DE09) are saved as reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recSetParams(byte[] data) {
        // Frames of 8 bytes or fewer are ignored before the command type is read. A screen that
        // overrides this method drops the saving unless it calls super.
        if (data.length > 8 && "DE09".equals(ByteUtil.getCmdType(data))) {
            MainAppUtils.parseTestData(this, data);
        }
    }

    /**
     * The tester's link state, for the screens that act on it (TIMEOUT, NEW_TIMEOUT, ...).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recConnState(ConnectionState connectionState) {
    }

    /**
     * The link came or went: deviceConnect() runs whatever the screen does with recConnState. A drop
     * after the reboot frame is a reset, and home waits for the tester to come back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkChanged(ConnectionState connectionState) {
        // A drop stamps Constants.resetTime with the current time in ms only while
        // BluetoothManager.iSReset is set.
        if (connectionState == ConnectionState.DISCONNECTED && BluetoothManager.iSReset) {
            Constants.resetTime = System.currentTimeMillis();
        }
        // Any other state is left to recConnState.
        if (connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.DISCONNECTED) {
            deviceConnect();
        }
    }

    /**
     * Called when the link comes or goes.
     */
    protected void deviceConnect() {
    }

    protected void disConnectBle() {
        BluetoothManager.getInstance().disconnect();
        PreUtil.getInstance(this).put(Constants.IS_CONNECT, false);
    }

    protected void jumpToActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Opens the screen with the data as fastjson text under BUNDLE_DATA_KEY.
     */
    protected void jumpToActivity(Class<? extends Activity> cls, Object data) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(BUNDLE_DATA_KEY, JSON.toJSONString(data));
        startActivity(intent);
    }

    protected void redirectToActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
        // finish runs after startActivity, so this screen leaves the back stack while the new one
        // still opens.
        finish();
    }

    /**
     * The sign-in has expired: the user is signed out, then asked to sign in again.
     */
    protected void showTokenOvertimeDialog(String msg) {
        ReportRepository.showTokenOvertimeDialog(this, msg);
    }
}
