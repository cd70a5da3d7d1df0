package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

/**
 * Requests.getManager casts to this class, so whatever builds managers for those calls must create
 * AppRequestManager instances.
 */
public class AppRequestManager extends b.a.a.k {

  public AppRequestManager(@NonNull b.a.a.c_2 glide, @NonNull b.a.a.p.l lifecycle,
                           @NonNull b.a.a.p.p treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @CheckResult @NonNull public <ResourceType> AppRequestBuilder<ResourceType> k(
      @NonNull Class<ResourceType> resourceClass) {
    // Every builder made here is an AppRequestBuilder. The casts in l(), m() and the load methods
    // hold only if super builds through this method.
    return new AppRequestBuilder<ResourceType>(a, this, resourceClass, b_4);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<Bitmap> l() {
    return (AppRequestBuilder<Bitmap>) super.l();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<Drawable> m() {
    return (AppRequestBuilder<Drawable>) super.m();
  }

  /**
   * loadDrawable, loadFile and loadResource are not overrides but new names that delegate to r, s
   * and t.
   */
  @CheckResult @NonNull public AppRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
    return (AppRequestBuilder<Drawable>) super.r(drawable);
  }

  @CheckResult @NonNull public AppRequestBuilder<Drawable> loadFile(@Nullable File file) {
    return (AppRequestBuilder<Drawable>) super.s(file);
  }

  @CheckResult @NonNull public AppRequestBuilder<Drawable> loadResource(
      @DrawableRes @Nullable @RawRes Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.t(resourceId);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<Drawable> u(@Nullable String string) {
    return (AppRequestBuilder<Drawable>) super.u(string);
  }

  @Override
  public void z(@NonNull b.a.a.s.g_2 options) {
    // Plain options are copied into a new AppRequestOptions first, so options passed through here
    // are always stored as the subclass.
    if (options instanceof AppRequestOptions) {
      super.z(options);
    } else {
      super.z(new AppRequestOptions().a(options));
    }
  }
}
