package app.util;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Every override only narrows the return type, so chained calls stay typed as AppRequestOptions.
 * Each cast holds only if super returns an AppRequestOptions; otherwise ClassCastException is
 * thrown here.
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

  @Override
  @CheckResult @NonNull public AppRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions useAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> o) {
    return (AppRequestOptions) super.apply(o);
  }

  @Override
  @NonNull public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  @Override
  @CheckResult public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
    return (AppRequestOptions) super.format(format);
  }

  @Override
  @NonNull public AppRequestOptions lock() {
    // The result of super is dropped and this is returned, so the caller keeps the instance it
    // called on.
    super.lock();
    return this;
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult @NonNull public  AppRequestOptions override(int overrideWidth, int overrideHeight) {
    return (AppRequestOptions) super.override(overrideWidth, overrideHeight);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @Override
  @CheckResult @NonNull public <Y> AppRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option,
      @NonNull Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0)
      float sizeMultiplier) {
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult @NonNull public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }
}
