/*
 * Inflates every layout that the generated data-binding mapper knows, under the app theme, and
 * checks each binding. Layouts are found by reflection over the layout resource ids. Each binding
 * must be of the implementation class named after its layout. Every public view field of the
 * binding must be set. The count of layouts found is also fixed, so adding or dropping a binding
 * layout changes the test.
 */
package com.lorlerix.livesupport.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.livesupport.DataBinderMapperImpl;
import com.lorlerix.livesupport.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    @Test
    public void everyRegisteredLayoutInflatesToItsBindingWithAllViews() throws Exception {
        // The theme wrapper lets layouts resolve the app theme's attributes while they inflate.
        // The plain Application in the config keeps the app's own startup out of this test.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.BlumLSAppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int registered = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            int id = layout.getInt(null);
            // A layout counts only if the mapper maps its tag key back to the same resource id;
            // every other layout is skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") != id) {
                continue;
            }
            registered++;
            // A parent is given so layout params resolve, but with attach set to false the views
            // stay detached.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(context), false);
            StringBuilder impl = new StringBuilder(getClass().getPackage().getName()).append('.');
            // Worked example: a layout named activity_login gives the expected class
            // com.lorlerix.livesupport.databinding.ActivityLoginBindingImpl.
            for (String part : name.split("_")) {
                impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(name, impl.append("BindingImpl").toString(), binding.getClass().getName());
            // The superclass is the generated binding, whose public fields hold the views; none of
            // them may be null.
            for (Field view : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(view.getModifiers())) {
                    assertNotNull(name + "." + view.getName(), view.get(binding));
                }
            }
        }
        // This is the number of binding layouts expected; it must change together with the
        // layouts.
        assertEquals(43, registered);
    }
}
