package app.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class Requests {
  @NonNull
  public static b.a.a.c_2 getRootManager(@NonNull Context context) {
    return b.a.a.c_2.d(context);
  }

  @NonNull
  public static AppRequestManager getManager(@NonNull Context context) {
    return (AppRequestManager) b.a.a.c_2.u(context);
  }

  @NonNull
  public static AppRequestManager getManager(@NonNull View view) {
    return (AppRequestManager) b.a.a.c_2.v(view);
  }

  @NonNull
  public static AppRequestManager getManager(@NonNull FragmentActivity activity) {
    return (AppRequestManager) b.a.a.c_2.w(activity);
  }
}
