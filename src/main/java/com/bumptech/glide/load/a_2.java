/*
 * Runs an ordered list of ImageHeaderParser objects over one image source and returns the first
 * definite answer: an orientation from b, a and c, or an ImageType from f, e and g. Each public
 * method wraps its source in a g_2 or h_2 callback that feeds one parser and restores or releases
 * the source afterwards. d or h then loops over the parsers, calling that callback for each. A
 * null stream or buffer short-circuits to -1 or UNKNOWN before any parser runs.
 */
package com.bumptech.glide.load;

import util.ByteBufferHelper;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A utility class that attempts to read an image header for any of the given {@link ImageHeaderParser
 * ImageHeaderParsers}.
 */
public abstract class a_2 {

  public static int b(
          List list, InputStream is, ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return -1;
    }

    // Support original InputStream.reset functionality if possible.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // The 5242880-byte read limit (5 MiB) lets a parser read that far past the mark while reset
    // still returns to the start of the header.
    is.mark(5242880);

    // Use final variables to guarantee they're being accessed in an anonymous inner class.
    final InputStream finalIs = is;
    return d(
            list
            ,
            new g_2() {
              @Override
              public int a(ImageHeaderParser parser) throws IOException {
                try {
                  return parser.getOrientation(finalIs, byteArrayPool);
                } finally {
                  // Reset runs in finally, so the next parser starts from the marked position even
                  // when this one throws or stops partway through the header.
                  finalIs.reset();
                }
              }
            });
  }

  /**
   * Each parser gets a fresh buffered stream over a new FileInputStream on the descriptor from
   * rewinder.b(); the finally block calls is.c() when the stream was opened, then calls
   * rewinder.b() again.
   */
  public static int a(
          List list, ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool)
          throws IOException {

    return d(
            list
            ,
            new g_2() {
              @Override
              public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                  is =
                          new RecyclableBufferedInputStream(
                                  new FileInputStream(rewinder.b().getFileDescriptor()), byteArrayPool);
                  return parser.getOrientation(is, byteArrayPool);
                } finally {
                  if (is != null) {
                    is.c();
                  }
                  rewinder.b();
                }
              }
            });
  }

  /**
   * Every parser reads the same ByteBuffer, and ByteBufferHelper.release runs on it after each
   * one, even if the parser throws.
   */
  public static int c(
          List list, final ByteBuffer byteBuffer, ArrayPool byteArrayPool) throws IOException {
    if (byteBuffer == null) {
      return -1;
    }

    return d(
            list
            ,
            new g_2() {
              @Override
              public int a(ImageHeaderParser parser) throws IOException {
                try {
                  return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                  ByteBufferHelper.release(byteBuffer);
                }
              }
            });
  }

  /**
   * Tries the parsers in list order and stops at the first result other than -1; an empty list
   * gives -1. Example: if the first parser returns -1 and the second returns 6, the result is 6
   * and any third parser is never called.
   */
  private static int d(
          List parsers
          , g_2 reader)
          throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
      int orientation = reader.a(parser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Keeps d independent of the source type: each implementation decides how one parser reads and
   * how the source is restored afterwards.
   */
  private interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Mirrors b, but asks each parser for getType instead of getOrientation and uses UNKNOWN where b
   * uses -1.
   */
  public static ImageHeaderParser.ImageType f(
          List list, InputStream is, ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Support original InputStream.reset functionality if possible.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    is.mark(5242880);

    // Use final variables to guarantee they're being accessed in an anonymous inner class.
    final InputStream finalIs = is;
    return h(
            list
            ,
            new h_2() {
              @Override
              public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                  return parser.getType(finalIs);
                } finally {
                  finalIs.reset();
                }
              }
            });
  }

  /**
   * Mirrors a for image types, with the same per-parser stream setup and cleanup.
   */
  public static ImageHeaderParser.ImageType e(
          List list, ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool)
          throws IOException {

    return h(
            list
            ,
            new h_2() {
              @Override
              public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                  is =
                          new RecyclableBufferedInputStream(
                                  new FileInputStream(rewinder.b().getFileDescriptor()), byteArrayPool);
                  return parser.getType(is);
                } finally {
                  if (is != null) {
                    is.c();
                  }
                  rewinder.b();
                }
              }
            });
  }

  /**
   * Unlike c, takes no ArrayPool, because getType on a ByteBuffer is called without one.
   */
  public static ImageHeaderParser.ImageType g(
          List list, ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Use final variables to guarantee they're being accessed in an anonymous inner class.
    final ByteBuffer finalByteBuffer = byteBuffer;
    return h(
            list
            ,
            new h_2() {
              @Override
              public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                  return parser.getType(finalByteBuffer);
                } finally {
                  ByteBufferHelper.release(finalByteBuffer);
                }
              }
            });
  }

  /**
   * Returns the first type other than UNKNOWN in list order, or UNKNOWN when the list is empty or
   * no parser recognises the header.
   */
  private static ImageHeaderParser.ImageType h(
          List list, h_2 reader)
          throws IOException {
    int size = list.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = (ImageHeaderParser) list.get(i);
      ImageHeaderParser.ImageType type = reader.a(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Counterpart of g_2 for image types, consumed by h.
   */
  private interface h_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }
}
