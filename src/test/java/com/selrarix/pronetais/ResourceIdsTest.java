/*
 * Checks that each static field of DrawableIds and LayoutIds holds the id of a resource of that
 * type named exactly as the field. It also checks that 2131230940 is the entry noti.
 */
package com.selrarix.pronetais;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.support.resources.DrawableIds;
import android.support.resources.LayoutIds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    private void assertNames(Class<?> ids, String type) throws IllegalAccessException {
        for (Field field : ids.getDeclaredFields()) {
            // getInt(null) works only on static fields, so instance fields are skipped.
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            int id = field.getInt(null);
            // Type and name are compared as one string, so a field foo in DrawableIds must resolve
            // to "drawable/foo". The field name is the failure message.
            assertEquals(field.getName(), type + "/" + field.getName(), resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
        }
    }

    @Test
    public void theNumberedIdsNameTheirResources() throws Exception {
        assertNames(DrawableIds.class, "drawable");
        assertNames(LayoutIds.class, "layout");
        assertEquals("noti", resources.getResourceEntryName(2131230940));
    }
}
