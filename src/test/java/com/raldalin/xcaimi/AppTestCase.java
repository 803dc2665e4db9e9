package com.raldalin.xcaimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.database.StockDbHelper;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;
import com.raldalin.xcaimi.stub.StubServer;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: a fresh stand-in server behind the proxy settings for each test, the
 * app's process-wide singletons reset, and helpers that wait for the app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** thrown instead of ending the JVM when the app calls System.exit (the test runner's own exit goes on) */
	public static class ExitRequested extends SecurityException {
	}

	static {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : new Throwable().getStackTrace()) {
					if (e.getClassName().equals("com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity"))
						throw new ExitRequested();
				}
			}
		});
	}

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(0);
		server.useAsProxy();
		reset(StockDbHelper.class, "instance");
		reset(MyStockManager.class, "instance");
		ActivityRouter.setHomeIntent(null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void reset(Class<?> cls, String field) throws Exception {
		Field f = cls.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	protected static App app() {
		return (App) RuntimeEnvironment.getApplication();
	}

	/** idles the main looper until the condition holds, for at most 10 seconds */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > deadline)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** row i of the list (its headers counted), once the list has that many rows */
	protected static View row(ListView list, int i) {
		waitFor("row " + i, () -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		return list.getAdapter().getView(i, null, list);
	}

	/** the next activity the given one started, or fails */
	protected static Intent nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null)
			fail(activity.getClass().getSimpleName() + " started no activity");
		return next;
	}

	/** waits for the given activity to start another, which must be of the given class */
	protected static Intent started(Activity activity, Class<?> cls) {
		waitFor(cls.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = nextStarted(activity);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Logs in as the app's login does (/weibo/login with the Base64 password) and keeps the user as
	 * the app's session.
	 */
	@SuppressWarnings("unchecked")
	protected static UserInfo loginAs(String name, String password) throws Exception {
		HashMap params = new HashMap();
		params.put("username", name);
		params.put("password", StringUtil.encodeString(password));
		UserInfo user = (UserInfo) new ModelFetcher(new DataRequest(app(), "/weibo/login", params), UserInfo.class)
				.fetch().getList().get(0);
		app().setWeiboSession(user);
		return user;
	}
}
