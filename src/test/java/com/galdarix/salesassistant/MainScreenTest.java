/*
 * Signs in, sends one full back key press (down, then up) to the main screen, and checks that it
 * shows the exit warning toast while the screen stays open.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the main screen warns on the first back instead of closing. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void backOnceWarnsBeforeExit() throws Exception {
		Activity main = TestApp.mainScreen("12345", "123456");
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", TestApp.toast());
		// Not finishing shows that the first press only warned.
		assertFalse(main.isFinishing());
	}
}
