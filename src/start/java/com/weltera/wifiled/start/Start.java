/*
 * Runs the app end to end under Robolectric from a plain main method. main starts the card and
 * font servers, publishes where they listen as system properties, and only then runs the nested
 * Phone test through JUnitCore, so the properties are set before any app code runs. Phone.launch
 * follows the launcher path from Logo to MainActivity, prints what the main screen shows and
 * renders it to a PNG; the exit code is 0 only when the test passed.
 */
package com.weltera.wifiled.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.RHXjianyi.wifiled.R;
import com.weltera.wifiled.Logo;
import com.weltera.wifiled.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import stubs.CardStub;
import stubs.FontServerStub;

/**
 * The program's start, with Robolectric as the phone: the card and the font server stand-ins on
 * loopback, then the app from its launcher (Logo, then after 2 s MainActivity), whose screen is
 * printed and saved as target/main-screen.png.
 */
public class Start {
	public static void main(String[] args) throws Exception {
		// Port 0 is passed here, and the port in use is read back from port() for the property and
		// the printout.
		CardStub card = CardStub.start(0, new File("target/card"));
		FontServerStub fonts = FontServerStub.start(0, new File("stubs/fontserver"));
		System.setProperty("wifiled.host", "127.0.0.1");
		System.setProperty("wifiled.port", String.valueOf(card.port()));
		System.setProperty("wifiled.fontUrl", fonts.url());
		System.out.println("card stand-in on 127.0.0.1:" + card.port() + ", font server at " + fonts.url());
		// runClasses runs Phone in this JVM, so it sees the system properties set above.
		Result result = JUnitCore.runClasses(Phone.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		// Exit status is 1 on any failure, after the traces are printed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Phone {
		@Test
		public void launch() throws Exception {
			// Overlay drawing is allowed up front; CommandsTest shows that with it off
			// MainActivity asks for the permission first.
			ShadowSettings.setCanDrawOverlays(true);
			Logo logo = Robolectric.buildActivity(Logo.class).setup().get();
			// Advancing the main looper's clock by 2 s runs the splash's delayed task, which
			// starts MainActivity; without it no started activity would be recorded.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(logo).getNextStartedActivity();
			// Robolectric records started activities without launching them, so MainActivity is
			// built here from the recorded intent.
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			// Lets work posted during setup run before the screen is read.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("screen: " + main.getTitle() + " (" + main.getClass().getSimpleName() + ")");
			System.out.println("SSID line: " + ((TextView) main.findViewById(R.id.ssidText)).getText());
			System.out.println("text: " + ((TextView) main.findViewById(R.id.textInput)).getText());
			Spinner font = (Spinner) main.findViewById(R.id.font);
			StringBuilder fonts = new StringBuilder();
			for (int i = 0; i < font.getCount(); i++)
				fonts.append(i == 0 ? "" : ", ").append(font.getItemAtPosition(i));
			System.out.println("fonts: " + fonts);
			View screen = main.getWindow().getDecorView();
			// createBitmap needs the decor view to have a non-zero laid-out width and height.
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			FileOutputStream out = new FileOutputStream("target/main-screen.png");
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("picture: target/main-screen.png");
		}
	}
}
