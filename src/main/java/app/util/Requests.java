package app.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class Requests {
  @NonNull
  public static com.bumptech.glide.Glide getRootManager(@NonNull Context context) {
    return com.bumptech.glide.Glide.get(context);
  }

  @NonNull
  public static AppRequestManager getManager(@NonNull Context context) {
    return (AppRequestManager) com.bumptech.glide.Glide.with(context);
  }

  @NonNull
  public static AppRequestManager getManager(@NonNull View view) {
    return (AppRequestManager) com.bumptech.glide.Glide.with(view);
  }

  @NonNull
  public static AppRequestManager getManager(@NonNull FragmentActivity activity) {
    return (AppRequestManager) com.bumptech.glide.Glide.with(activity);
  }
}
