/*
 * Launches the app from its launcher activity and checks the application class, the image loader
 * set up at start and the welcome screen. After two seconds of passed time it expects the welcome
 * screen to have started another screen, and prints each screen reached with its texts.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galdarix.salesassistant.activity.WelcomeAcitivty;
import com.galdarix.salesassistant.base.YBApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its phone would: the launcher activity from the manifest, with the backend
 * stand-in running. `mvn -q test -Dtest=AppStartTest` is the README's start command: it prints each
 * screen reached and the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherStartsTheApp() throws Exception {
		Activity welcome = TestApp.launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof YBApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(welcome instanceof WelcomeAcitivty);
		assertNotNull(welcome.findViewById(R.id.img_welcome));
		print(welcome);
		// Two seconds of passed time are enough for the welcome screen to start the next one,
		// which TestApp.next then returns.
		TestApp.pass(Duration.ofSeconds(2));
		Activity next = TestApp.next(welcome);
		assertNotNull(next);
		print(next);
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + TestApp.texts(screen));
	}
}
