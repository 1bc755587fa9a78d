/*
 * Tests the bitmap loaders against a 200x150 JPEG in the image folder. File must decode it and
 * close it again, and File, Scaled and Uri must give null for a name that is missing. Cached must
 * store one file per path, named by the path's MD5, and serve repeat loads from it. Scaled must
 * report its own size on the bounds pass, and Resource must decode a drawable id. Native graphics
 * mode makes decoding produce real pixels and sizes.
 */
package com.dradano.bitmap.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import imagehost.ImageHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadersTest {

    /**
     * A path relative to the working directory, so the tests must run from the project root.
     */
    private static final String PICTURE = "stubs/imagehost/images/6771.jpg";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void fileDecodesAPictureClosesItAndGivesNullForAMissingOne() throws Exception {
        assertEquals("200x150", size(new File().load(PICTURE, new BitmapFactory.Options())));
        String picture = new java.io.File(PICTURE).getCanonicalPath();
        // Each entry in /proc/self/fd stands for a descriptor this process holds open, and
        // getCanonicalPath resolves it to the file it points at. None may still point at the
        // picture once the load is done.
        for (java.io.File open : new java.io.File("/proc/self/fd").listFiles()) {
            assertNotEquals(picture, open.getCanonicalPath());
        }
        assertNull(new File().load("stubs/imagehost/images/missing.jpg", new BitmapFactory.Options()));
        // Scaled over File passes the missing file's null on rather than scaling anything.
        assertNull(new Scaled(new File(), 40, 30).load("stubs/imagehost/images/missing.jpg", new BitmapFactory.Options()));
    }

    @Test
    public void uriGivesNullForANameTheHostLacks() throws Exception {
        // start reads its port from the http.proxyPort system property, which the run must set.
        // Java then sends the HTTP request to that local server, which answers 404 for a name its
        // folder lacks.
        ImageHost host = ImageHost.start();
        try {
            assertNull(new Uri().load("http://bajeriai.lt/_f/img/jokes/paveiksleliai/missing.jpg", new BitmapFactory.Options()));
        } finally {
            host.stop();
        }
    }

    @Test
    public void cachedDecodesOnceAndServesTheNextLoadFromItsFile() throws Exception {
        // A one-element array lets the anonymous subclass bump a counter captured from this
        // method.
        final int[] loads = {0};
        Loader counted = new File() {
            @Override
            public Bitmap load(String path, BitmapFactory.Options options) {
                loads[0]++;
                return super.load(path, options);
            }
        };
        Cached cached = new Cached(counted, folder.getRoot());
        Bitmap first = cached.load(PICTURE, new BitmapFactory.Options());
        // The expected file name is the path's MD5 as 32 lowercase hex digits; %032x restores the
        // leading zeros that BigInteger drops.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(PICTURE.getBytes())));
        assertArrayEquals(new String[] {md5}, folder.getRoot().list());

        Bitmap second = cached.load(PICTURE, new BitmapFactory.Options());
        assertEquals(1, loads[0]);
        // The second bitmap is decoded from the cache's file rather than by counted, so the
        // pictures are compared by pixels.
        assertTrue(first.sameAs(second));

        // A cache that can't be written still hands over the loaded picture.
        Cached unwritable = new Cached(new File(), new java.io.File(folder.getRoot(), "missing"));
        assertEquals("200x150", size(unwritable.load(PICTURE, new BitmapFactory.Options())));
    }

    @Test
    public void scaledReportsItsSizeInTheBoundsPassAndLoadsAtThatSize() {
        Scaled scaled = new Scaled(new File(), 40, 30);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // On the bounds pass no bitmap is made, and the 200x150 picture is reported at Scaled's
        // 40x30.
        assertNull(scaled.load(PICTURE, bounds));
        assertEquals(40, bounds.outWidth);
        assertEquals(30, bounds.outHeight);
        assertEquals("40x30", size(scaled.load(PICTURE, new BitmapFactory.Options())));
    }

    @Test
    public void resourceDecodesAnIdGivenAsADecimalString() {
        Bitmap bitmap = new Resource(RuntimeEnvironment.getApplication())
                .load(String.valueOf(android.R.drawable.sym_contact_card), new BitmapFactory.Options());
        assertTrue(bitmap.getWidth() > 0);
    }
}
