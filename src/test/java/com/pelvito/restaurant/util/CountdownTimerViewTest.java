/*
 * Robolectric tests of the countdown text view, each showing a timer aimed at a timestamp in a
 * plain activity and reading its hours, minutes and seconds. shown() attaches the timer with
 * setContentView, reads the text and tears the activity down, so each test calls it once.
 */
package com.pelvito.restaurant.util;

import android.app.Activity;

import com.pelvito.restaurant.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerViewTest {

    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        TestSupport.reset();
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    /** The text of a timer counting down to the timestamp, once attached to the window. */
    private String shown(long timestamp) {
        CountdownTimerView timer = new CountdownTimerView(controller.get(), null);
        timer.setTimestamp(new Date(timestamp));
        // The text is read only after attaching, once the view has been placed in the window.
        controller.get().setContentView(timer);
        String text = timer.getText().toString();
        controller.pause().stop().destroy();
        return text;
    }

    @Test
    public void showsTheTimeLeft() {
        String text = shown(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(65));
        // 65 minutes reads 01:05:00, or a second lower if the clock ticked between taking the time
        // and formatting it.
        assertTrue(text, text.equals("01:05:00") || text.matches("01:04:5\\d"));
    }

    @Test
    public void aPassedTimestampShowsZero() {
        // A timestamp one second in the past shows zero rather than a negative time.
        assertEquals("00:00:00", shown(System.currentTimeMillis() - 1000));
    }
}
