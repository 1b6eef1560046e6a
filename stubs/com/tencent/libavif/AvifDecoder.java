package com.tencent.libavif;

/**
 * Stand-in for the libavif decoder binding. Decoding AV1 images is a native codec that this
 * project does not hold, so no image ever decodes: {@link #nextImage()} reports failure and
 * {@link #getDiag()} says why.
 */
public class AvifDecoder {
    public static final int RESULT_NO_CODEC = -1;

    public final int size;

    public AvifDecoder(byte[] data) {
        size = data == null ? 0 : data.length;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    public int nextImage() {
        return RESULT_NO_CODEC;
    }

    public String getDiag() {
        return "no AV1 codec: " + size + " bytes not decoded";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage();
    }

    public void reset() {
    }

    public void destroy() {
    }
}
