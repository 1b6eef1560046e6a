package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * The outcome of one image fetch: the bitmap, or the bytes and file, or the error.
 */
public class ImageLoadResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
