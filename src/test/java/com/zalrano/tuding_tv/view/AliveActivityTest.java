/*
 * Checks the gallery form of the ads screen: it loads five ads, draws each with a reflection, and
 * a click on one reads that ad's photos. A log4j appender on the activity's logger collects
 * rendered messages, and the click is checked through what was logged.
 */
package com.zalrano.tuding_tv.view;

import static com.zalrano.tuding_tv.StubServerRule.logIn;
import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.StubServerRule;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliveActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheFirstFiveAdsReflectedAndAClickReadsTheAdsPhotos() {
        List<String> logged = new ArrayList<>();
        // Only messages logged through AliveActivity's own logger reach this list.
        Logger.getLogger(AliveActivity.class).addAppender(new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                logged.add(event.getRenderedMessage());
            }

            @Override
            public boolean requiresLayout() {
                // No layout is needed, because only the rendered message is kept.
                return false;
            }

            @Override
            public void close() {
            }
        });
        logIn("alice", "alice123");
        AliveActivity alive = Robolectric.buildActivity(AliveActivity.class).setup().get();
        Gallery gallery = (Gallery) alive.findViewById(R.id.gallery);
        // The adapter count reaches 5 only after the stub's answer is read.
        waitFor(() -> gallery.getAdapter().getCount() == 5);
        ImageView first = (ImageView) gallery.getChildAt(0);
        waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        // The stand-in's 96 x 64 image with a mirror of its lower half below it.
        assertEquals(96, ((BitmapDrawable) first.getDrawable()).getBitmap().getHeight());

        // Position 0 and id 0 stand for the first ad, a1.
        gallery.performItemClick(first, 0, 0);
        // Ad a1 lists three photos, of which it carries the first two.
        assertTrue(logged.toString(), logged.contains("http://img.photoservice.example/adv/a1.png3-2"));
    }
}
