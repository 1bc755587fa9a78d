/*
 * Runs the image samples against an ImageHost that is started before each test and stopped after
 * it. Images are told apart by their pixel size. The tests cover the gallery pager's first two
 * pages, the two fragment lists that load row images and scroll together, the ImageView that shows
 * a spinning preloader until its load runs, and a FragmentList added while the activity runs.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dradano.Background;
import com.dradano.Drawing;
import com.dradano.R;
import com.dradano.Wait;
import com.dradano.activity.fragment.FragmentList;
import com.dradano.drawable.DrawablePreloader;

import imagehost.ImageHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The samples that load their images from the remote host, here its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteImagesTest {

    private ImageHost host;

    @Before
    public void startHost() throws Exception {
        // Started before the activity so its first image requests have a server to reach.
        host = ImageHost.start();
    }

    @After
    public void stopHost() {
        // @After runs even when the test fails, so the host never outlives its test.
        host.stop();
    }

    /**
     * The placeholders differ in size: 6771.jpg is 200x150, 6772_small.jpg 100x75, 6780_small.jpg
     * 60x60, 6781.jpg 240x180.
     */
    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Width and height are compared as one string so a failure reports both.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void galleryPagesShowTheirImages() {
        GallerySample activity = Robolectric.setupActivity(GallerySample.class);
        final ViewPager pager = activity.findViewById(R.id.container);
        // Pages are found by tags 0 and 1. Only page 1's bitmap is awaited, and page 0's is
        // asserted straight after.
        Wait.until(() -> Drawing.bitmap(((ViewGroup) pager.findViewWithTag(1)).getChildAt(0)) != null);
        assertSize(200, 150, Drawing.bitmap(((ViewGroup) pager.findViewWithTag(0)).getChildAt(0)));
        assertSize(100, 75, Drawing.bitmap(((ViewGroup) pager.findViewWithTag(1)).getChildAt(0)));
    }

    @Test
    public void aTappedRowMovesBothListsAndTheTitleMovesThemAtRandom() {
        FragmentSample activity = Robolectric.setupActivity(FragmentSample.class);
        // Each list fragment's root is found by its id, then its ListView by the container id
        // inside that root.
        ListView list1 = activity.findViewById(R.id.list1).findViewById(R.id.container);
        ListView list2 = activity.findViewById(R.id.list2).findViewById(R.id.container);
        android.widget.TextView title = (android.widget.TextView) ((ViewGroup) activity.findViewById(R.id.title)).getChildAt(0);
        final ListView[] lists = {list1, list2};
        // Waits until every visible row in both lists has its bitmap.
        Wait.until(() -> {
            for (ListView list : lists) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (Drawing.bitmap(list.getChildAt(i)) == null) {
                        return false;
                    }
                }
            }
            return true;
        });
        for (ListView list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                assertSize(60, 60, Drawing.bitmap(list.getChildAt(i)));
            }
        }

        // A tap in one list scrolls both, so row 3 of the second list leaves both lists starting
        // at position 3.
        list2.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Selected position #3", title.getText().toString());
        assertEquals(3, list1.getFirstVisiblePosition());
        assertEquals(3, list2.getFirstVisiblePosition());

        title.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("... random positions ... ", title.getText().toString());
        for (ListView list : lists) {
            // The positions are random, so only the 20-row range is checked.
            assertTrue(list.getFirstVisiblePosition() >= 0 && list.getLastVisiblePosition() < 20);
        }
    }

    @Test
    public void imageViewSpinsWhileTheImageLoadsThenShowsItFitted() {
        // Created before the activity so the image load is held and the spinner can be observed.
        Background loads = new Background();
        ImageView activity = Robolectric.setupActivity(ImageView.class);
        com.dradano.widget.ImageView image = activity.findViewById(R.id.container);
        assertTrue(image.getDrawable() instanceof DrawablePreloader);
        assertTrue(((DrawablePreloader) image.getDrawable()).isRunning());
        assertEquals(android.widget.ImageView.ScaleType.CENTER, image.getScaleType());

        // Running the held load, with the looper idled after it, replaces the preloader with the
        // bitmap and changes the scale type to fit.
        loads.run();
        assertSize(240, 180, Drawing.bitmap(image));
        assertEquals(android.widget.ImageView.ScaleType.FIT_CENTER, image.getScaleType());
    }

    @Test
    public void aListAddedToAContainerShowsItsRows() {
        FragmentSample activity = Robolectric.setupActivity(FragmentSample.class);
        FragmentList list = new FragmentList();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
        // Runs the commit at once so the row count can be read right away.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(20, list.getTotalItems());
    }
}
