package com.torlanix;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torlanix.shop.s000813.R;

/**
 * The start (README): Robolectric creates TorlaNixApp and launches the manifest's launcher against the stand-in
 * server; the runner follows the activity it starts and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = AppTestSupport.startMain();
        System.out.println("== " + main.getClass().getName());
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Sidebar:");
        for (String entry : AppTestSupport.sidebarEntries(main)) {
            System.out.println("  " + entry);
        }
        System.out.println("Home:");
        View content = main.findViewById(R.id.content_frame);
        List<String> texts = AppTestSupport.texts(content);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }
}
