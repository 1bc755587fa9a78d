/*
 * Adds a disk cache in front of another loader: each path maps to a file named by the hex MD5 of
 * the path inside the given directory. A cached file is decoded directly; otherwise the wrapped
 * loader is used and its bitmap is written as PNG for later calls.
 */
package com.dradano.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Cached implements Loader {

    private Loader loader = null;
    private java.io.File directory = null;

    public Cached(Loader loader, java.io.File directory) {
        this.loader = loader;
        this.directory = directory;
    }

    public Bitmap load(String path, BitmapFactory.Options options) {
        java.io.File file = getFile(path);
        if (file == null) {
            return null;
        }
        // Also serves bounds-only decodes, filling outWidth and outHeight in the options from the
        // cached file.
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        Bitmap bitmap = loader.load(path, options);
        // A bounds-only pass through the wrapped loader yields null, so nothing is cached until a
        // full decode.
        if (bitmap == null) {
            return null;
        }
        java.io.File temp;
        try {
            // Written under a temporary name in the same directory and renamed afterwards, so the
            // cache name only appears once compression has succeeded.
            temp = java.io.File.createTempFile("tmp", "tmp", directory);
        }
        catch (IOException e) {
            // Without a temporary file the bitmap is still returned, just not cached.
            return bitmap;
        }
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(temp);
            // If compressing or renaming fails, the temp file is deleted and the loaded bitmap is
            // still returned.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output) || !temp.renameTo(file)) {
                temp.delete();
            }
        }
        catch (Exception e) {
            // caching failed, the loaded bitmap is still returned
        }
        finally {
            if (output != null) {
                try {output.close();} catch (IOException ex) {}
            }
        }
        return bitmap;
    }

    protected java.io.File getFile(String path) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e) {
            // A null file makes load return null for every path.
            return null;
        }
        digest.update(path.getBytes());
        byte[] messageDigest = digest.digest();
        StringBuilder hex = new StringBuilder();
        for (byte aMessageDigest : messageDigest) {
            // Masking gives the unsigned byte value and padding keeps two digits per byte, so byte
            // 0x0a becomes 0a.
            String h = Integer.toHexString(0xFF & aMessageDigest);
            while (h.length() < 2) h = "0" + h;
            hex.append(h);
        }
        return new java.io.File(directory, hex.toString());
    }

}
