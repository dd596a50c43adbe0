/*
 * Finds every generated view-binding source file in the databinding directory and loads the class
 * of the same name. It then calls each class's static inflate(LayoutInflater) through reflection
 * and collects every failure, so a single run reports all broken layouts at once.
 */
package com.dorritro.bt100_300w.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayoutWithAllItsViews() throws Exception {
        // Wrapping the application in AppTheme lets layouts resolve the theme attributes they
        // reference.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative, so it resolves against the working directory, which must be the
        // module root.
        String[] files = new File("src/main/java/com/dorritro/bt100_300w/databinding").list();
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            String name = file.replace(".java", "");
            Method inflate = Class.forName("com.dorritro.bt100_300w.databinding." + name)
                    .getMethod("inflate", LayoutInflater.class);
            try {
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater);
                assertNotNull(binding.getRoot());
            } catch (Exception e) {
                // Method.invoke wraps what inflate throws in an InvocationTargetException, so the
                // cause is recorded when there is one.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(name + ": " + cause);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Requires at least 46 bindings, so an empty or wrong directory cannot pass without
        // checking anything.
        assertTrue(files.length >= 46);
    }
}
