/*
 * Single test that opens IndexAct, waits until it starts the next screen, then builds MainActivity
 * from that same intent and prints its class and title.
 */
package com.example.firstdemo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app under Robolectric against the backend stand-in: the splash, then the screen it
 * opens. Run with: mvn -B test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        IndexAct splash = Robolectric.buildActivity(IndexAct.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Screen up: " + main.getClass().getSimpleName() + ", title " + text(main, R.id.txt_title));
    }
}
