/*
 * Creates a key through the login screen's static helper and checks that the bad-mode screen's
 * checker accepts it and rejects a changed first character, an extra trailing digit and the empty
 * string.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdarix.salesassistant.activity.BadModeActivity;
import com.galdarix.salesassistant.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the key sent with each portal call checks out; a changed one does not. */
@RunWith(RobolectricTestRunner.class)
public class SecretKeyTest {

	@Test
	public void createdKeyChecksAndChangedKeyFails() {
		String key = LoginActivity.createSecretKey();
		assertTrue(BadModeActivity.isCorrectSecretKey(key));
		char first = key.charAt(0);
		// The first character is moved by one, with 9 going down to 8, so a leading digit stays a
		// digit.
		assertFalse(BadModeActivity.isCorrectSecretKey((first == '9' ? '8' : (char) (first + 1)) + key.substring(1)));
		assertFalse(BadModeActivity.isCorrectSecretKey(key + "1"));
		assertFalse(BadModeActivity.isCorrectSecretKey(""));
	}
}
