package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewRootImpl;

import androidx.test.platform.app.InstrumentationRegistry;

/**
 * Remote keys as a TV delivers them: down and up through the activity window's view root, so focus
 * search moves focus between views as on the device. Leaves touch mode first, as a TV has no touch.
 */
public final class RemoteKeys {
    private RemoteKeys() {
    }

    public static void press(Activity activity, int... keyCodes) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.windowFocusChanged(true);
        for (int keyCode : keyCodes) {
            long now = SystemClock.uptimeMillis();
            root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
            root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
