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
public class AppRequestManager extends com.bumptech.glide.RequestManager {

  public AppRequestManager(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
                           @NonNull com.bumptech.glide.manager.RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @CheckResult @NonNull public <ResourceType> AppRequestBuilder<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // Every builder made here is an AppRequestBuilder. The casts in asBitmap(), asDrawable() and the load methods
    // hold only if super builds through this method.
    return new AppRequestBuilder<ResourceType>(glide, this, resourceClass, context);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  /**
   * loadDrawable, loadFile and loadResource are not overrides but new names that delegate to
   * load(Drawable), load(File) and load(Integer).
   */
  @CheckResult @NonNull public AppRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
    return (AppRequestBuilder<Drawable>) super.load(drawable);
  }

  @CheckResult @NonNull public AppRequestBuilder<Drawable> loadFile(@Nullable File file) {
    return (AppRequestBuilder<Drawable>) super.load(file);
  }

  @CheckResult @NonNull public AppRequestBuilder<Drawable> loadResource(
      @DrawableRes @Nullable @RawRes Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.load(resourceId);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<Drawable> load(@Nullable String string) {
    return (AppRequestBuilder<Drawable>) super.load(string);
  }

  @Override
  public void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
    // Plain options are copied into a new AppRequestOptions first, so options passed through here
    // are always stored as the subclass.
    if (options instanceof AppRequestOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new AppRequestOptions().apply(options));
    }
  }
}
