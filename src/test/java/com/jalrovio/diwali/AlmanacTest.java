package com.jalrovio.diwali;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class AlmanacTest extends AppTestCase {

	@Test
	public void calendar() {
		Activity home = launchHome(null);
		home.findViewById(R.id.cardview_diwali_calendar).performClick();
		settle();
		SmokeTest.dump(home.getWindow().getDecorView(), "");
	}
}
