package com.raldalin.xcaimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.xcaimi.stub.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the stand-in server, then the app under Robolectric: the manifest's launcher runs its start
 * (server time, version check) and each screen that opens is printed; the view ids given as
 * arguments are clicked in turn on the current screen. Run by run-app.sh; Surefire skips it.
 */
public class RunApp {
	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(0);
		server.useAsProxy();
		System.out.println("stand-in server on 127.0.0.1:" + server.port());
		// the launcher runs in Robolectric's own class loader: arguments cross as a property
		System.setProperty("runapp.clicks", String.join(" ", args));
		Result r = new JUnitCore().run(Launcher.class);
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launcher {
		@Test
		public void launch() throws Exception {
			Application app = RuntimeEnvironment.getApplication();
			Activity current = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			current = follow(current);
			String clicks = System.getProperty("runapp.clicks", "");
			for (String id : clicks.isEmpty() ? new String[0] : clicks.split(" ")) {
				View v = current.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
				System.out.println("click @id/" + id + " -> " + (v != null && v.performClick()));
				current = follow(current);
			}
		}

		private static AlertDialog shownDialog;

		/** lets the current screen work for up to 5 s, and shows the screens and dialogs it opens */
		private static Activity follow(Activity current) throws Exception {
			long deadline = System.currentTimeMillis() + 5000;
			while (System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
					shownDialog = dialog;
					System.out.println("dialog \"" + shadowOf(dialog).getTitle() + "\" \"" + shadowOf(dialog).getMessage() + "\"");
				}
				Intent next = shadowOf(current).getNextStartedActivity();
				if (next != null && next.getComponent() != null) {
					current = show(next);
					deadline = System.currentTimeMillis() + 5000;
				}
				Thread.sleep(50);
			}
			return current;
		}

		private static Activity show(Intent intent) throws Exception {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			System.out.println("screen " + cls.getName());
			dump(a.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
			return a;
		}

		private static void dump(View v, String indent) {
			if (v.getVisibility() != View.VISIBLE)
				return;
			String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
			String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
			if (!name.isEmpty() || !text.isEmpty())
				System.out.println(indent + v.getClass().getSimpleName() + (name.isEmpty() ? "" : " @id/" + name)
						+ (text.isEmpty() ? "" : " \"" + text + "\""));
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					dump(g.getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
