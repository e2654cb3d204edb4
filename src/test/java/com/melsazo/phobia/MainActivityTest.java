/*
 * Robolectric tests of MainActivity. A new activity is launched before each test, and the fear
 * strings are read from the same resource array the screen uses. Small helpers click views, read
 * the shown fear, take started intents from the shadow, check visibility and feed a two-event
 * swipe to the layout's touch listener. The tests cover the home screen, browsing by buttons,
 * swipes, random pick and search, and the share, rate, other and email actions.
 */
package com.melsazo.phobia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;
	String[] fears;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		fears = activity.getResources().getStringArray(R.array.fears_array);
	}

	/**
	 * Clicks go through performClick, so the listeners registered on the activity's views run.
	 */
	void click(int id) {
		activity.findViewById(id).performClick();
	}

	String shown() {
		return activity.fearNameText.getText().toString();
	}

	Intent started() {
		// Each call takes the next recorded intent from the shadow's queue, so calling it twice
		// returns different intents.
		return shadowOf(activity).getNextStartedActivity();
	}

	void assertVisibility(int visibility, int... ids) {
		for (int id : ids) assertEquals(visibility, activity.findViewById(id).getVisibility());
	}

	/**
	 * Sends a down event and then an up event at the same height; only the horizontal positions
	 * differ.
	 */
	void swipe(float from, float to) {
		View.OnTouchListener finger = shadowOf(activity.rl).getOnTouchListener();
		finger.onTouch(activity.rl, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
		finger.onTouch(activity.rl, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void launchShowsHomeOnly() {
		assertVisibility(View.VISIBLE, R.id.start, R.id.share, R.id.rate, R.id.email, R.id.other);
		assertVisibility(View.INVISIBLE, R.id.fear_name_text, R.id.ll, R.id.searchbar, R.id.back, R.id.rand, R.id.next, R.id.clear);
	}

	/**
	 * Five start clicks give two toasts in total. The ad notice appears on the first click and
	 * then only once more.
	 */
	@Test
	public void startShowsBrowserAndAdNoticeOnFirstThenEveryFourthAd() {
		click(R.id.start);
		assertVisibility(View.INVISIBLE, R.id.start, R.id.share, R.id.rate, R.id.email, R.id.other);
		assertVisibility(View.VISIBLE, R.id.fear_name_text, R.id.ll, R.id.searchbar, R.id.back, R.id.rand, R.id.next);
		assertEquals(fears[0], shown());
		assertEquals(activity.getString(R.string.ad), ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 4; i++) click(R.id.start);
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void nextAndBackStopAtTheEnds() {
		// Back at the first fear stays on index 0. Clicking next as many times as there are fears,
		// starting from index 0, ends on the last fear and holds there.
		click(R.id.back);
		assertEquals(fears[0], shown());
		for (String fear : fears) click(R.id.next);
		assertEquals(fears[fears.length - 1], shown());
		click(R.id.back);
		assertEquals(fears[fears.length - 2], shown());
	}

	@Test
	public void randShowsFearsFromTheList() {
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < 50; i++) {
			click(R.id.rand);
			seen.add(shown());
		}
		assertTrue(seen.size() > 1 && Arrays.asList(fears).containsAll(seen));
	}

	/**
	 * Before start, a 200 px swipe changes nothing. After start, a leftward swipe of 150 px moves
	 * forward. A rightward swipe of exactly 100 px does nothing, while one of 150 px moves back,
	 * so the move needs more than 100 px.
	 */
	@Test
	public void swipesMoveOnlyAfterStartAndPastAHundredPixels() {
		swipe(300, 100);
		assertEquals(fears[0], shown());
		click(R.id.start);
		swipe(300, 150);
		assertEquals(fears[1], shown());
		swipe(100, 200);
		assertEquals(fears[1], shown());
		swipe(100, 250);
		assertEquals(fears[0], shown());
	}

	/**
	 * After next, the search for "a" jumps back to fears[0]. The mixed-case query finds a fear. A
	 * query with no match leaves that fear on screen. The clear button shows while the box has
	 * text, and clicking it empties the box and hides itself.
	 */
	@Test
	public void searchShowsFirstMatchAndXEmptiesTheBox() {
		click(R.id.next);
		activity.searchbar.setText("a");
		assertEquals(fears[0], shown());
		activity.searchbar.setText("DOGS");
		activity.searchbar.setText("zzz");
		assertEquals("Cynophobia - fear of dogs", shown());
		assertVisibility(View.VISIBLE, R.id.clear);
		click(R.id.clear);
		assertEquals("", activity.searchbar.getText().toString());
		assertVisibility(View.INVISIBLE, R.id.clear);
	}

	@Test
	public void shareOffersTheAppText() {
		click(R.id.share);
		Intent chooser = started();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(Intent.ACTION_SEND + " text/plain Phobia", share.getAction() + " " + share.getType() + " " + share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Phobia\n" + activity.getString(R.string.share) + activity.getString(R.string.free_on_gp), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateAndOtherOpenTheStoreOrElseTheWeb() {
		// Expected data in click order: the store forms for rate and other, then the web forms for
		// the same two buttons.
		String[] addresses = {"market://details?id=com.examplestudio.christmasrelax", "market://search?q=examplestudio",
				"http://play.google.com/store/apps/details?id=com.examplestudio.christmasrelax", "http://play.google.com/store/search?q=examplestudio"};
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "browser";
		for (int i = 0; i < 4; i++) {
			// From the third click on, the shadow only starts intents that resolve. The store
			// intents have no resolver, and only the web intents are registered for a browser, so
			// the test expects the web address and a toast.
			if (i == 2) shadowOf(activity.getApplication()).checkActivities(true);
			if (i >= 2) shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(addresses[i])), browser);
			click(i % 2 == 0 ? R.id.rate : R.id.other);
			assertEquals(Uri.parse(addresses[i]), started().getData());
		}
		assertEquals("Google play not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emailFinishesAndOpensEm() {
		// Email closes the main screen and starts Em.
		click(R.id.email);
		assertTrue(activity.isFinishing());
		assertEquals(Em.class.getName(), started().getComponent().getClassName());
	}
}
