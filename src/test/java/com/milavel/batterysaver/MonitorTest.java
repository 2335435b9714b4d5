/*
 * Tests MonitorFragment on pager page 3 against a prepared process table. feed installs three
 * packages and lists running services with pids, while MemoryShadow answers per-pid memory and
 * records every kill in order. The fragment's list and kill results arrive asynchronously, so
 * monitor, resultAfterKill and the memory-clean test poll through waitFor while idling the main
 * looper. Together the tests cover the sorted rows with their default ticks, killing the ticked
 * apps, the memory figures after a clean and DescendingComparator's ordering.
 */
package com.milavel.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavel.batterysaver.utils.DescendingComparator;
import com.milavel.batterysaver.utils.TaskInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MonitorTest.MemoryShadow.class)
public class MonitorTest {
	/** The stock shadow has no per-process memory and keeps only the last kill. */
	@Implements(ActivityManager.class)
	public static class MemoryShadow extends ShadowActivityManager {
		/**
		 * pssKb holds PSS in kB keyed by pid, and killed holds package names in kill order. Both
		 * are static, shared by every test and emptied in feed.
		 */
		static final Map<Integer, Integer> pssKb = new HashMap<>();
		static final List<String> killed = new ArrayList<>();

		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			// Returns one MemoryInfo per pid, in the order asked, with only dalvikPss set. A pid
			// missing from pssKb makes the unboxing of null throw NullPointerException, so every
			// queried pid must be in the map.
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].dalvikPss = pssKb.get(pids[i]);
			}
			return infos;
		}

		@Implementation
		@Override
		protected void killBackgroundProcesses(String packageName) {
			// Appends each call, so killed lists every package in the order it was killed.
			killed.add(packageName);
		}
	}

	static final String BIG = "com.example.big", SYS = "com.example.sys", MAIL = "com.example.mail";
	Context app;
	ActivityManager am;

	@Before
	public void feed() {
		app = RuntimeEnvironment.getApplication();
		am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		install(BIG, "Big", 0);
		install(SYS, "Sys", ApplicationInfo.FLAG_SYSTEM);
		install(MAIL, "Mail", 0);
		// Sys runs at pid 13, Big at pids 11 and 12, this app at 14 and Mail at 15. This app's own
		// entry and Big's second service are expected to add no rows, which leaves three.
		shadowOf(am).setServices(Arrays.asList(service(SYS, 13), service(BIG, 11), service(BIG, 12),
				service(app.getPackageName(), 14), service(MAIL, 15)));
		MemoryShadow.pssKb.clear();
		MemoryShadow.pssKb.put(11, 30000);
		MemoryShadow.pssKb.put(12, 90000);
		MemoryShadow.pssKb.put(13, 20000);
		MemoryShadow.pssKb.put(14, 50000);
		MemoryShadow.pssKb.put(15, 10000);
		MemoryShadow.killed.clear();
		// Starts with 500 000 000 bytes available and a threshold of 100 000 000. Tests change
		// these figures to see what the screen reports.
		memory(500_000_000L, 100_000_000L);
	}

	@Test
	public void tabListsOtherAppsOnceEachSortedWithKeptSelection() {
		MonitorFragment f = monitor();
		assertEquals(View.GONE, f.loadingView.getVisibility());
		// Rows sort by shown memory, highest first: Big 30 000 kB, Sys 20 000, Mail 10 000. Big
		// shows only the 30 000 kB of pid 11, not the 90 000 of pid 12.
		assertEquals(3, f.taskList.getAdapter().getCount());
		View row = f.taskList.getAdapter().getView(0, null, f.taskList);
		assertEquals("Big", ((TextView) row.findViewById(R.id.task_name)).getText().toString());
		assertEquals(Formatter.formatFileSize(app, 30000 * 1024L),
				((TextView) row.findViewById(R.id.task_memory)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.task_icon)).getDrawable());
		// User apps start ticked, the system app unticked; the older releases' process check agrees.
		assertTrue(f.taskAdapter.getTask(0).isSelected());
		assertEquals(SYS, f.taskAdapter.getTask(1).getPackageName());
		assertFalse(f.taskAdapter.getTask(1).isSelected());
		assertEquals(MAIL, f.taskAdapter.getTask(2).getPackageName());
		assertTrue(f.taskAdapter.getTask(2).isSelected());
		// isKeptProcess treats the system package as kept and a Mail process name with a colon
		// suffix as not kept.
		assertTrue(MonitorFragment.isKeptProcess(f, SYS));
		assertFalse(MonitorFragment.isKeptProcess(f, MAIL + ":sync"));
	}

	@Test
	public void killButtonKillsSelectedAndShowsResult() {
		MonitorFragment f = monitor();
		f.getView().findViewById(R.id.kill_button).performClick();
		AppHost.idle();
		// The click is expected to show a ProgressDialog at once, before the kill finishes.
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals("please wait...", shadowOf(wait).getMessage().toString());
		// Raising available memory to 620 000 000 before the result arrives makes the freed amount
		// 620 000 000 − 500 000 000 = 120 000 000 bytes, which the message shows formatted.
		memory(620_000_000L, 100_000_000L);
		Dialog result = resultAfterKill(f);
		assertFalse(wait.isShowing());
		// Only the ticked user apps are killed, Big then Mail, in list order.
		assertEquals(Arrays.asList(BIG, MAIL), MemoryShadow.killed);
		assertEquals(app.getString(R.string.monitor_result_message, "3", Formatter.formatFileSize(app, 120_000_000L)),
				((TextView) result.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void tickingRowsChangesWhatIsKilled() {
		MonitorFragment f = monitor();
		// getView with a null convertView builds a fresh row for position i. Clicking its box
		// flips that task's selection, so Big becomes unticked and Sys ticked.
		for (int i = 0; i < 2; i++)
			f.taskList.getAdapter().getView(i, null, f.taskList).findViewById(R.id.task_check).performClick();
		f.getView().findViewById(R.id.kill_button).performClick();
		resultAfterKill(f);
		assertEquals(Arrays.asList(SYS, MAIL), MemoryShadow.killed);
	}

	@Test
	public void memoryCleanShowsFiguresWhenItEnds() {
		MonitorFragment f = monitor();
		View v = f.getView();
		assertEquals(app.getString(R.string.monitor_available, Formatter.formatFileSize(app, 500_000_000L)), text(v, R.id.available_mem));
		// Set before the click, so the figures shown after the clean come from this memory info.
		memory(3_000_000_000L, 250_000_000L);
		v.findViewById(R.id.clean_button).performClick();
		AppHost.idle();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		waitFor(() -> !wait.isShowing());
		assertEquals(app.getString(R.string.monitor_available, Formatter.formatFileSize(app, 3_000_000_000L)), text(v, R.id.available_mem));
		assertEquals(app.getString(R.string.monitor_threshold, Formatter.formatFileSize(app, 250_000_000L)), text(v, R.id.threshold_mem));
		// Releasable is available minus threshold: 3 000 000 000 − 250 000 000 = 2 750 000 000
		// bytes, formatted here as 2.75 GB.
		assertEquals(app.getString(R.string.monitor_releasable, "2.75 GB"), text(v, R.id.releasable_mem));
	}

	@Test
	public void sortTakesEqualMemoryAsEqual() throws Exception {
		DescendingComparator order = new DescendingComparator();
		TaskInfo big = task(BIG), mail = task(MAIL);
		// Two tasks with nothing added compare equal, and so do two nulls. Once Big gains one unit
		// it sorts first, and the reversed comparison agrees.
		assertEquals(0, order.compare(big, mail));
		assertEquals(0, order.compare(null, null));
		big.addMemory(1);
		assertTrue(order.compare(big, mail) < 0 && order.compare(mail, big) > 0);
	}

	private TaskInfo task(String pkg) throws Exception {
		// The package must have been installed by feed, or getApplicationInfo throws
		// NameNotFoundException.
		return new TaskInfo(app, app.getPackageManager().getApplicationInfo(pkg, 0), service(pkg, 1));
	}

	private MonitorFragment monitor() {
		// Page 3 is the Monitor tab. The loop keeps the last MonitorFragment the manager holds,
		// and copying it into the final f lets the lambda capture it.
		MainActivity a = AppHost.start(3);
		MonitorFragment found = null;
		for (Fragment g : a.getSupportFragmentManager().getFragments())
			if (g instanceof MonitorFragment)
				found = (MonitorFragment) g;
		MonitorFragment f = found;
		// The tab is treated as loaded once taskAdapter is non-null.
		waitFor(() -> f.taskAdapter != null);
		return f;
	}

	private Dialog resultAfterKill(MonitorFragment f) {
		// The kill result is a DialogFragment tagged "dialog", and the wait ends once it has been
		// added.
		waitFor(() -> f.getFragmentManager().findFragmentByTag("dialog") != null);
		return ((DialogFragment) f.getFragmentManager().findFragmentByTag("dialog")).getDialog();
	}

	private static void waitFor(BooleanSupplier done) {
		// Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper after each
		// sleep. The final assertion fails the test if the condition never held, and an interrupt
		// becomes an AssertionError.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			AppHost.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private void memory(long avail, long threshold) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = avail;
		info.threshold = threshold;
		// Registered with the ActivityManager shadow, so the fragment's memory queries see these
		// figures.
		shadowOf(am).setMemoryInfo(info);
	}

	private void install(String pkg, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// nonLocalizedLabel is what the rows show as the app name. FLAG_SYSTEM marks Sys as a
		// system app, which starts unticked.
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static ActivityManager.RunningServiceInfo service(String pkg, int pid) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(pkg, pkg + ".Work");
		// The pid is the key MemoryShadow uses to look up the service's PSS.
		info.pid = pid;
		return info;
	}
}
