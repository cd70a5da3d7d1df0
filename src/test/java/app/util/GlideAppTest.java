/*
 * Checks that GlideApp.with hands out GlideRequests and that loading a local file reaches an
 * ImageView. The test writes an 8x8 red PNG to a temp folder and loads it into an 8x8 view. It
 * then pumps the main looper until a BitmapDrawable arrives. tearDown resets Glide's singleton so
 * each test starts with a fresh instance.
 */
package app.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideAppTest {

    @After
    public void tearDown() {
        // Drops Glide's process-wide instance so the next test builds a new one.
        Glide.tearDown();
    }

    @Test
    public void managerIsGlideRequestsAndLocalFileReachesImageView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GlideRequests manager = GlideApp.with(context);

        File png = new File(Files.createTempDirectory("requests").toFile(), "red.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A lossless PNG at quality 100, so the file decodes back to the same 8x8 pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageView imageView = new ImageView(context);
        // Fixed 8x8 layout params give Glide a target size without a layout pass.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        manager.load(png).into(imageView);

        // Glide decodes on its own threads and posts the result to the main looper.
        for (int i = 0; i < 500 && imageView.getDrawable() == null; i++) {
            // At most 500 rounds of 10 ms, about 5 s, before the assertion below gives up.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(imageView.getDrawable());
        // A BitmapDrawable shows that the file was decoded into a bitmap.
        assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
    }
}
