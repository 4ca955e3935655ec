/*
 * Helpers for image files chosen for upload: a file-name check and a content sniff that ignores
 * the name. There is also decoding scaled down by powers of two, and JPEG compression that lowers
 * quality until the bytes fit a limit in KB. compressImageBySize chains the sampled decode with
 * that compression loop.
 */
package app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Image file helpers for uploads and photo picking: type sniffing, downsampled decoding, JPEG compression to a
 * size limit in KB.
 */
public class ImageUtils {

  private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

  public static boolean hasImageExtension(String fileName) {
    if (fileName == null) {
      return false;
    }
    String lower = fileName.toLowerCase(Locale.ROOT);
    for (String ext : IMAGE_EXTENSIONS) {
      if (lower.endsWith(ext)) {
        return true;
      }
    }
    return false;
  }

  /** "JPEG", "PNG", "GIF", "BMP" or "WEBP" from the file's first bytes; "" if none of them. */
  public static String getImageType(File file) {
    byte[] head = new byte[12];
    try (InputStream in = new FileInputStream(file)) {
      // Fewer than four bytes cannot match any signature. Bytes past what was read stay zero, so a
      // short file cannot pass the WEBP test.
      if (in.read(head) < 4) {
        return "";
      }
    } catch (IOException e) {
      return "";
    }
    // Bytes are masked with 0xFF because Java bytes are signed, and a value such as 0xFF would
    // otherwise compare as -1.
    if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
      return "JPEG";
    }
    if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
      return "PNG";
    }
    if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
      return "GIF";
    }
    if (head[0] == 'B' && head[1] == 'M') {
      return "BMP";
    }
    if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F' && head[8] == 'W' && head[9] == 'E') {
      return "WEBP";
    }
    return "";
  }

  /** Decodes with the largest power-of-two sample size that keeps the image at least reqWidth x reqHeight. */
  public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass only reads the dimensions into outWidth and outHeight, allocating no pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int sample = 1;
    // Example: a 4000 x 3000 photo with 720 x 1280 requested gives sample 2 (2000 x 1500), since
    // at sample 4 the height 750 would fall below 1280.
    while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
      sample *= 2;
    }
    options.inSampleSize = sample;
    // Must be switched back, or the second decode would again return no bitmap.
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }

  public static byte[] getImageBytes(String path) {
    try (InputStream in = new FileInputStream(path)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int len;
      while ((len = in.read(buffer)) != -1) {
        out.write(buffer, 0, len);
      }
      return out.toByteArray();
    } catch (IOException e) {
      return null;
    }
  }

  /** JPEG of the image, quality lowered in steps of 10 until it is at most sizeMaxKb KB (or quality 10). */
  public static byte[] compressImage(String path, int sizeMaxKb) {
    Bitmap bitmap = BitmapFactory.decodeFile(path);
    if (bitmap == null) {
      return null;
    }
    return compressToSize(bitmap, sizeMaxKb);
  }

  /** JPEG of the bitmap, quality lowered in steps of 10 until it is at most sizeMaxKb KB (or quality 10). */
  private static byte[] compressToSize(Bitmap bitmap, int sizeMaxKb) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int quality = 100;
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
    // Integer division allows up to 1023 bytes over the limit, so 205,800 bytes counts as 200 KB
    // and passes a limit of 200. Quality runs 100, 90 … 10, so there are at most ten encodes, and
    // the last result is returned even if it is still too large.
    while (out.size() / 1024 > sizeMaxKb && quality > 10) {
      quality -= 10;
      // reset discards the previous encoding so that the size check sees only the new one.
      out.reset();
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
    }
    return out.toByteArray();
  }

  /** Scales the image down (downsampled to 720 x 1280 first) and then compresses it to sizeMaxKb KB. */
  public static byte[] compressImageBySize(String path, int sizeMaxKb) {
    Bitmap bitmap = decodeSampledBitmap(path, 720, 1280);
    if (bitmap == null) {
      return null;
    }
    return compressToSize(bitmap, sizeMaxKb);
  }

  /** A rounded rectangle: filled with the colour, or outlined with it at the stroke width. */
  public static GradientDrawable createShapeDrawable(int radius, int color, boolean fill, int strokeWidth) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setCornerRadius(radius);
    if (fill) {
      drawable.setColor(color);
    } else {
      // strokeWidth is ignored when fill is true.
      drawable.setStroke(strokeWidth, color);
    }
    return drawable;
  }
}
