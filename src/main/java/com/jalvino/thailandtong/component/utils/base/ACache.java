/*
 * Keeps bitmaps on disk with a time limit. put writes an expiry stamp and then the image, and
 * getAsBitmap reads the stamp first and decodes only while it lies in the future. One lazily built
 * instance, created on the first get(), shares one directory.
 */
package com.jalvino.thailandtong.component.utils.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bratetra.basecomponet.BaseComponetContext;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * A small file cache under the app's cache dir: each entry is its expiry time (ms) followed by the
 * image as PNG.
 */
public class ACache {
    private static ACache instance;
    private File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Creates the folder if it is absent; an existing folder and its entries are kept.
        dir.mkdirs();
    }

    /**
     * Synchronized, so two threads calling get at the same time still build just one instance.
     */
    public static synchronized ACache get() {
        if (instance == null) {
            instance = new ACache(new File(BaseComponetContext.getApplication().getCacheDir(), "ACache"));
        }
        return instance;
    }

    /**
     * The file name is the key's hashCode in decimal, so the same key always maps to the same file
     * and a new put replaces the earlier entry.
     */
    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Bitmap value, int saveTimeSeconds) {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file(key)));
            // The expiry is now plus seconds times 1000, in ms. The 1000L keeps the product in
            // long: 3,000,000 seconds gives 3,000,000,000 ms, which is more than an int can hold.
            out.writeLong(System.currentTimeMillis() + saveTimeSeconds * 1000L);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The cached image, or null when there is none or it has expired (an expired entry is removed).
     */
    public Bitmap getAsBitmap(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(f));
            // A stamp earlier than now counts as expired; a stamp equal to now is still valid.
            if (in.readLong() < System.currentTimeMillis()) {
                // The stream is closed and nulled before the delete, so the file is not held open
                // while it is removed and the finally block does not close it a second time.
                in.close();
                in = null;
                f.delete();
                return null;
            }
            // The stream is already past the 8-byte stamp, so decoding starts at the PNG data.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Close errors are printed and swallowed, so they never replace the method's return value.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
