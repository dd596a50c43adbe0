/*
 * Gives each home page its view binding and a late init. onCreateView inflates the binding named
 * by the page's type argument without attaching it to the container. onViewCreated then calls init
 * once the view exists, so init can use mViewBinding.
 */
package com.dorritro.bt100_300w;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.http.ReportRepository;

import java.lang.reflect.ParameterizedType;

/**
 * The base of the home pages: inflates the binding named by the type argument into mViewBinding
 * and calls init() once the view exists. Pages register on EventBus themselves.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected T mViewBinding;

    protected abstract void init();

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the direct superclass is read, so a page must extend BaseFragment<SomeBinding>
        // itself; with a deeper chain this cast fails.
        Class<T> bindingClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // attachToParent is false because the fragment machinery adds the returned root to the
            // container itself.
            mViewBinding = (T) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass, e);
        }
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * The sign-in has expired: the user is signed out, then asked to sign in again.
     */
    protected void showTokenOvertimeDialog(String msg) {
        ReportRepository.showTokenOvertimeDialog(getContext(), msg);
    }
}
