package app.util;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Every override only narrows the return type, so chained calls stay typed as GlideOptions.
 * Each cast holds only if super returns a GlideOptions; otherwise ClassCastException is
 * thrown here.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

  @Override
  @CheckResult @NonNull public GlideOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  @CheckResult @NonNull public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @Override
  @CheckResult @NonNull public GlideOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> o) {
    return (GlideOptions) super.apply(o);
  }

  @Override
  @NonNull public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  @CheckResult public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  @CheckResult @NonNull public GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult @NonNull public GlideOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult @NonNull public GlideOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult @NonNull public GlideOptions format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @Override
  @NonNull public GlideOptions lock() {
    // The result of super is dropped and this is returned, so the caller keeps the instance it
    // called on.
    super.lock();
    return this;
  }

  @Override
  @CheckResult @NonNull public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult @NonNull public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult @NonNull public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult @NonNull public  GlideOptions override(int overrideWidth, int overrideHeight) {
    return (GlideOptions) super.override(overrideWidth, overrideHeight);
  }

  @Override
  @CheckResult @NonNull public GlideOptions priority(@NonNull com.bumptech.glide.Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  @CheckResult @NonNull public <Y> GlideOptions set(@NonNull com.bumptech.glide.load.Option<Y> option,
      @NonNull Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  @CheckResult @NonNull public GlideOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @Override
  @CheckResult @NonNull public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0)
      float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult @NonNull public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }
}
