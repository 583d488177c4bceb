/*
 * Robolectric tests of the launch flow, the permission button and GameApplication's context. The
 * first test records event names through NotifyHelper and checks the events after launch and after
 * the button click. The second test checks that the button swallows a null callback and an
 * exception from the callback. The third test checks that only the first explicit context set
 * wins, and resets the static field afterwards.
 */
package com.garvetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Button;

import com.garvetix.R;
import com.garvetix.api.NotifyHelper;
import com.garvetix.api.view.PermissionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void launchInitsTheSdkAndTheButtonLogsIn() {
		final List<String> names = new ArrayList<>();
		NotifyHelper.setListener(new NotifyHelper.Listener() {
			@Override
			public void onNotify(String eventName, String eventData) {
				names.add(eventName);
			}
		});
		// setup() drives create, start and resume, so every launch-time event has been delivered
		// by the time get() returns.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(List.of("onInitSuccess"), names);

		Button button = activity.findViewById(R.id.StartCheckPermission);
		button.performClick();
		assertEquals(List.of("onInitSuccess", "onLoginSuccess", "onSdkQuerySkuSuccess"), names);
	}

	@Test
	public void permissionButtonWithANullOrThrowingCallbackDoesNothing() {
		// Launching registers an activity in GardeniaHelper first; the two PermissionListView
		// objects below are given only a callback.
		Robolectric.buildActivity(GameActivity.class).setup();
		final List<String> calls = new ArrayList<>();
		// A null callback must not make the click throw.
		new PermissionListView(null).getView().findViewById(R.id.StartCheckPermission).performClick();
		new PermissionListView(new Callable<Integer>() {
			@Override
			public Integer call() {
				calls.add("called");
				throw new IllegalStateException("refused");
			}
		}).getView().findViewById(R.id.StartCheckPermission).performClick();
		// Exactly one entry: the callback ran once, and its exception did not escape performClick.
		assertEquals(List.of("called"), calls);
	}

	@Test
	public void contextIsTheApplicationUnlessTheFirstExplicitOneIsSet() throws Exception {
		Context application = GameApplication.getContext();
		assertTrue(application instanceof GameApplication);
		Context first = new ContextWrapper(application);
		Field explicit = GameApplication.class.getDeclaredField("_context");
		explicit.setAccessible(true);
		try {
			// The second call passes a different wrapper; assertSame shows it is ignored while an
			// explicit context is set.
			GameApplication.setApplicationContext(first);
			GameApplication.setApplicationContext(new ContextWrapper(application));
			assertSame(first, GameApplication.getContext());
		} finally {
			// Clears the static field, so later tests see the application again instead of this
			// wrapper.
			explicit.set(null, null);
		}
	}
}
