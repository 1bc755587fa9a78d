/*
 * Fetches an image from a URL and decodes it, downsampled to roughly the requested size when both
 * dimensions are positive. I/O failures yield null. An OutOfMemoryError triggers one retry at
 * double the sample size.
 */
package com.dradano.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * @deprecated
 */
@Deprecated
public class ImageQueueImageLoaderDefault implements ImageQueueImageLoader
{

    @Override
    public Bitmap getImageByUri(String uri, int width, int height)
    {

        InputStream input = null;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        try
        {

            input = new URL(uri).openStream();

            if (width > 0 && height > 0)
            {

                // A bounds-only pass reads the image size but consumes the stream, so the URL is
                // opened again for the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null, options);
                input.close();
                input = new URL(uri).openStream();
                options.inJustDecodeBounds = false;

                // Worked example: a 1000x800 image for a 200x200 target gives max(5, 4) = 5,
                // halved to 2.5, rounded to 3 and doubled to 6. A source smaller than the target
                // rounds to 0, which BitmapFactory treats like 1.
                options.inSampleSize = Math.round(
                        Math.max(
                                (float) options.outWidth / (float) width,
                                (float) options.outHeight / (float) height
                        ) / 2.0f
                ) * 2;
            }

            bitmap = BitmapFactory.decodeStream(input, null, options);

        }
        catch (IOException ignored)
        {

        }
        catch (OutOfMemoryError exception)
        {
            try
            {
                input.close();
                input = new URL(uri).openStream();

                // For example, 6 becomes 12, and the 0 of an unsized request becomes 2. A second
                // failure leaves the result null.
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
                bitmap = BitmapFactory.decodeStream(input, null, options);

            }
            catch (IOException ignored)
            {

            }
            catch (OutOfMemoryError ignored)
            {

            }

        }

        try
        {
            if (input != null)
            {
                input.close();
            }
        }
        catch (IOException ignored)
        {

        }

        return bitmap;

    }

}
