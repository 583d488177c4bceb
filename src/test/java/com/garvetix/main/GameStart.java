package com.garvetix.main;

import android.widget.Button;

import com.garvetix.R;
import com.garvetix.api.NotifyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, run by `mvn -q test -Dtest=GameStart`: does the game's part on Robolectric,
 * printing each event, launching GameActivity and clicking its button. It never destroys the
 * activity, since JWSdk.onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		NotifyHelper.setListener(new NotifyHelper.Listener() {
			@Override
			public void onNotify(String eventName, String eventData) {
				System.out.println("event " + eventName + " " + eventData);
			}
		});
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		Button button = activity.findViewById(R.id.StartCheckPermission);
		System.out.println("button " + button.getText());
		button.performClick();
	}
}
