/*
 * Resolves a Uri to a parsed SvgDocument through three tiers: an in-memory LRU, a disk LRU of
 * serialized documents, and an HTTP fetch. get walks the tiers in that order and copies each hit
 * from a lower tier upward, so a network result is written to disk and then to memory before it is
 * returned. The disk and network loaders swallow every failure and return null, so a null from get
 * means every tier missed or failed. When the disk cache could not be opened, disk is null and the
 * disk steps are skipped.
 */
package app.common;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.twitter.serial.stream.bytebuffer.ByteBufferSerial;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import api.client.ApiClient;
import app.creation.SvgDocument;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import text.StringUtils;
import com.jakewharton.disklrucache.DiskLruCache;

/**
 * 三层存存缓存[内存 \ 磁盘 \ 网络]
 */
public final class ImageCache {

    /**
     * Counts entries, not bytes, because LruCache's default sizeOf is 1, so at most ten documents
     * stay in memory.
     */
    public final LruCache<Uri, SvgDocument> memory;
    public final OkHttpClient client;

    /**
     * Converts between an SvgDocument and the bytes stored in a disk entry, in both directions,
     * using SvgDocument.serializer.
     */
    public final ByteBufferSerial bb;

    public ImageCache() {
        client = ApiClient.HttpClientHolder.HTTP_CLIENT.newBuilder().build();
        bb = new ByteBufferSerial();
        memory = new LruCache<>(10);
        // openDisk returns null on IOException, which leaves the disk tier off for the life of
        // this instance.
        disk = openDisk();
    }

    @Nullable
    public synchronized SvgDocument get(@NonNull Uri uri) {
        SvgDocument hit = memory.get(uri);
        if (hit != null) {
            return hit;
        }
        hit = loadFromDisk(uri);
        if (hit != null) {
            memory.put(uri, hit);
            return hit;
        }
        hit = loadFromNetwork(uri);
        if (hit != null) {
            // The disk copy is written before the memory copy, so a later lookup that misses
            // memory can still be served from disk.
            saveToDisk(uri, hit);
            memory.put(uri, hit);
        }
        return hit;
    }

    public SvgDocument loadFromDisk(@NonNull Uri uri) {
        if (disk == null) {
            return null;
        }
        SvgDocument parsed = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            // The key is a digest of the whole Uri string, derived the same way as in saveToDisk,
            // so both methods address one entry.
            String key = StringUtils.digest(uri.toString());
            snapshot = disk.get(key);
            if (null == snapshot) {
                return null;
            }
            // Index 0 because openDisk opens the cache with one value per entry.
            InputStream is = snapshot.getInputStream(0);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = is.read(buf)) > 0) {
                baos.write(buf, 0, len);
            }
            byte[] bytes = baos.toByteArray();
            parsed = bb.fromByteArray(bytes, SvgDocument.serializer);
        } catch (Throwable e) {
            // ignoring
        } finally {
            // Closing the snapshot releases the entry's stream even when reading or parsing threw.
            IoUtil.closeQuietly(snapshot);
        }
        return parsed;
    }

    public SvgDocument loadFromNetwork(@NonNull Uri uri) {
        String url = uri.toString();
        // Custom schemes become real URLs: graphic.svg puts its first path segment after the CDN's
        // /s/svg path, graphic.image passes its first segment to buildImageUrl, and any other
        // scheme is requested as the Uri text itself.
        if ("graphic.svg".equals(uri.getScheme())) {  // svg
            String shortLink = uri.getPathSegments().get(0);
            url = TextUtils.isEmpty(shortLink)
                    ? ""
                    : ApiClient.buildUrl(AdConfigHolder.config.cdnHost, "/s/svg") + "/" + shortLink;
        } else if ("graphic.image".equals(uri.getScheme())) {  // img
            String imageLink = uri.getPathSegments().get(0);
            url = ApiClient.buildImageUrl(imageLink);
        }
        Request request = new Request.Builder()
                .url(url)
                .build();

        SvgDocument parsed = null;
        Response response = null;
        try {
            response = client.newCall(request).execute();
            // Only a successful response that has a body is parsed; in every other case parsed
            // stays null.
            if (response.isSuccessful() && response.body() != null) {
                parsed = SvgDocument.parse(response.body().byteStream());
            }
        } catch (Throwable e) {
            // ignoring
        } finally {
            // Closing the response releases its body and connection whether or not parsing
            // finished.
            IoUtil.closeQuietly(response);
        }
        return parsed;
    }

    public void saveToDisk(@NonNull Uri uri, @NonNull SvgDocument svg) {
        if (disk == null) {
            return;
        }
        DiskLruCache.Editor edit = null;
        try {
            String key = StringUtils.digest(uri.toString());
            // DiskLruCache returns null here while another edit of the same key is open; the
            // resulting exception is swallowed, and with edit null nothing is committed.
            edit = disk.edit(key);
            byte[] bytes = bb.toByteArray(svg, SvgDocument.serializer);
            OutputStream os = edit.newOutputStream(0);
            os.write(bytes);
            os.close();
        } catch (Throwable e) {
            // ignoring
        } finally {
            if (edit != null) {
                try {
                    // Committed in finally so the editor is released, since DiskLruCache allows
                    // only one open editor per key.
                    edit.commit();
                } catch (IOException e) {
                    // ignoring
                }
            }
        }
    }

    private DiskLruCache openDisk() {
        DiskLruCache cache = null;
        try {
            File file = IoUtil.getCacheDir("graphic/serial");
            // App version 1, one value per entry, and a 50 MiB (52,428,800 bytes) cap; once the
            // total passes it, the least recently used entries are evicted.
            cache = DiskLruCache.open(file, 1, 1, 50L * 1024 * 1024);
        } catch (IOException e) {
            // disk cache stays disabled
        }
        return cache;
    }

    /*
     * Lazy to init
     */
    public static final class ImageCacheHolder {
        /**
         * Built on the first access to ImageCacheHolder; class initialization runs it once, even
         * when first accesses happen at the same time.
         */
        public static final ImageCache instance = new ImageCache();
    }

    public final DiskLruCache disk;

}
