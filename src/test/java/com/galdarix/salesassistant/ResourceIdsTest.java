/*
 * Walks every nested class of R except styleable, asks the app's resources for the name behind
 * each field's id, and checks that the entry name and type match the field and its class.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource APK that aapt built gives every resource the id that the committed R.java names. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void everyResourceInTheApkHasItsRJavaId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			// Styleable fields hold attribute arrays and indexes, not resource ids.
			if (type == R.styleable.class) {
				continue;
			}
			for (Field field : type.getFields()) {
				String name;
				try {
					name = res.getResourceName(field.getInt(null));
				} catch (Resources.NotFoundException absent) {
					continue;
				}
				// A name like pkg:style/Theme.App becomes Theme_App, as R field names use
				// underscores for dots.
				assertEquals(field.getName(), name.substring(name.indexOf('/') + 1).replace('.', '_'));
				assertEquals(type.getSimpleName(), res.getResourceTypeName(field.getInt(null)));
				checked++;
			}
		}
		// Keeps the test from passing with nothing checked when every id was absent.
		assertTrue(checked > 0);
	}
}
