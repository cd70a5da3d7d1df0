/*
 * Renders text as a QR code into an opaque black-on-white bitmap, or returns null when encoding
 * fails.
 */
package app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    public static Bitmap createQrCode(String string, int width, int height) {
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bitmap = null;
        Map<EncodeHintType, Object> hints = new HashMap<>(); // 设置参数
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Margin 0 removes the quiet zone so modules reach the bitmap edges; UTF-8 allows
        // non-ASCII text.
        hints.put(EncodeHintType.MARGIN, 0);

        try {
            BitMatrix encode = writer.encode(string, BarcodeFormat.QR_CODE, width,
                    height, hints);
            // The bitmap uses the matrix's own size, which ZXing may make larger than the
            // requested width and height.
            int w = encode.getWidth();
            int h = encode.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = encode.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }
}
