package app.callback;

import android.content.Context;

public interface LifecycleListener {
    void onAttach(Context context);
    void onDetach(Context context);
}
