package app.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class GlideApp {
  @NonNull
  public static com.bumptech.glide.Glide get(@NonNull Context context) {
    return com.bumptech.glide.Glide.get(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) com.bumptech.glide.Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) com.bumptech.glide.Glide.with(view);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) com.bumptech.glide.Glide.with(activity);
  }
}
