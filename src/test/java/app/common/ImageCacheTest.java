/*
 * Checks that a template fetched once while TestBackend's server runs can be read again after the
 * server stops, with the same shapes and bounds.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.creation.SvgDocument;
import com.selritra.colorfy.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void aTemplateFetchedOnceIsServedFromTheDiskCacheWhenTheNetworkIsGone() throws Exception {
        // A Uri with the scheme "graphic.svg" and the path "house", used as the key for both
        // reads.
        Uri uri = new Uri.Builder().scheme("graphic.svg").path("house").build();
        SvgDocument fetched;
        com.sun.net.httpserver.HttpServer server = TestBackend.start();
        try {
            fetched = new ImageCache().get(uri);
        } finally {
            // A delay of 0 stops the server at once, before the second read.
            server.stop(0);
        }
        SvgDocument cached = new ImageCache().get(uri);
        assertEquals(fetched.shapes.size(), cached.shapes.size());
        assertEquals(fetched.shapes.get(0).name, cached.shapes.get(0).name);
        assertEquals(fetched.bounds, cached.bounds);
    }
}
