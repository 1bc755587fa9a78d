/*
 * Runs the loading loop as an AsyncTask. The background thread takes requests from
 * ImageQueue.next(), loads each with the image loader and publishes the bitmap, target and URI.
 * onProgressUpdate hands these to ImageQueue.onLoaded on the UI thread. When the queue stays
 * empty, the task polls every 5 ms and ends after more than 30 empty polls. Finishing and
 * cancelling both tell the queue it has no loader.
 */
package com.dradano.loader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;

/**
 * @deprecated
 */
@Deprecated
public class ImageQueueLoader extends AsyncTask<Void, Object, Void>
{

    private ImageQueue queue = null;
    private ImageQueueImageLoader loader = null;

    private int idle = 0;
    /**
     * The task ends after 31 consecutive empty polls, about 155 ms plus scheduling delay.
     */
    private int idleMaxIterations = 30;

    public ImageQueueLoader(ImageQueue queue)
    {
        super();
        this.queue = queue;
        this.loader = new ImageQueueImageLoaderDefault();
    }

    public void setImageLoader(ImageQueueImageLoader loader)
    {
        this.loader = loader;
    }

    protected Void doInBackground(Void... parameters)
    {

        Pair<String, ImageQueueTarget> item = null;

        while (true)
        {

            if (item == null)
            {
                item = queue.next();
            }

            if (item != null)
            {
                try
                {
                    publishProgress(loader.getImageByUri(item.first, item.second.getWidth(), item.second.getHeight()), item.second, item.first);
                }
                catch (Exception exception)
                {
                    // Any exception still publishes a null bitmap, so the request is answered.
                    publishProgress(null, item.second, item.first);
                }
                item = null;
                // A handled request resets the idle count.
                idle = 0;
                continue;
            }

            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException ignored)
            {
            }

            idle++;
            if (idle > idleMaxIterations)
            {
                break;
            }
        }

        return null;
    }

    protected void onProgressUpdate(Object... values)
    {
        // Values arrive in the published order: bitmap, target, URI.
        queue.onLoaded((String) values[2], (ImageQueueTarget) values[1], (Bitmap) values[0]);
    }

    protected void onPostExecute(Void result)
    {
        onCancelled();
    }

    @Override
    protected void onCancelled()
    {
        queue.onLoaderFinished();
    }

}
