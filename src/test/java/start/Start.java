/*
 * show runs 100 rounds of idling the main looper with a 20 ms sleep after each, so at least two
 * seconds pass for posted work and replies from other threads. Only after that does it read the
 * texts and draw the window, so the printed texts and the picture show the same settled state.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obdelor.TabletTestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the README's start commands share: let the screens settle, print the texts on show and
 * write a picture of the window under target/.
 */
public class Start {

	public static void show(Activity activity, String name) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName());
		for (String text : TabletTestSupport.texts(root)) {
			System.out.println(text);
		}
		// This list can still hold dialogs that were shown earlier, so only those still on screen
		// are printed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== dialog");
				for (String text : TabletTestSupport.texts(dialog.getWindow().getDecorView())) {
					System.out.println(text);
				}
			}
		}
		// The bitmap takes the decor view's laid-out size, so it covers the whole window for the
		// test's screen qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: " + png.getAbsolutePath());
	}
}
