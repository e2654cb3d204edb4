/*
 * Robolectric tests of Em. They set the message field, click the real send button and inspect the
 * intent the shadow records. They check the email built on send, the toast and missing intent on
 * an empty message, and the return to MainActivity on back.
 */
package com.melsazo.phobia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmTest {
	/**
	 * JUnit makes a new test instance per test method, so each test gets a freshly created
	 * activity.
	 */
	Em em = Robolectric.buildActivity(Em.class).setup().get();

	@Test
	public void sendMailsTheMessageToTheMaker() {
		em.message.setText("Hello");
		em.send.performClick();
		// The started intent is the chooser; the email intent travels inside it as EXTRA_INTENT.
		Intent mail = shadowOf(em).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Joining action, type, subject and body checks four fields in one assert; the subject is
		// expected to be the app name.
		assertEquals(Intent.ACTION_SEND + " message/rfc822 Phobia Hello", mail.getAction() + " " + mail.getType() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
		assertArrayEquals(new String[] {"phobia@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void emptyMessageAsksForOneAndSendsNothing() {
		em.send.performClick();
		assertEquals(em.getString(R.string.no_message), ShadowToast.getTextOfLatestToast());
		// A null next intent proves that nothing was started.
		assertNull(shadowOf(em).getNextStartedActivity());
	}

	@Test
	public void backReturnsToMainActivity() {
		em.onBackPressed();
		assertTrue(em.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(em).getNextStartedActivity().getComponent().getClassName());
	}
}
