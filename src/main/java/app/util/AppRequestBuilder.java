package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

/**
 * As in AppRequestOptions, each override narrows the return type so chains keep AppRequestBuilder.
 * The casts check only the raw class; TranscodeType is unchecked, so a mismatch fails later where
 * the resource is used.
 */
public class AppRequestBuilder<TranscodeType> extends b.a.a.j<TranscodeType>
    implements Cloneable {

  /**
   * Arguments are passed through unchanged; AppRequestManager.k creates its builders through this
   * constructor.
   */
  public AppRequestBuilder(@NonNull b.a.a.c_2 glide, @NonNull b.a.a.k requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> a(@NonNull b.a.a.s.a_2<?> o) {
    return (AppRequestBuilder<TranscodeType>) super.a(o);
  }

  @Override
  @CheckResult public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> d(@NonNull Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.d(resourceClass);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> e(@NonNull b.a.a.o.o.j strategy) {
    return (AppRequestBuilder<TranscodeType>) super.e(strategy);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> f(@NonNull b.a.a.o.q.d.l strategy) {
    return (AppRequestBuilder<TranscodeType>) super.f(strategy);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> s0(@Nullable Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.s0(drawable);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> t0(@Nullable File file) {
    return (AppRequestBuilder<TranscodeType>) super.t0(file);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> u0(
      @DrawableRes @Nullable @RawRes Integer resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.u0(resourceId);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> v0(@Nullable Object model) {
    return (AppRequestBuilder<TranscodeType>) super.v0(model);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> w0(@Nullable String url) {
    return (AppRequestBuilder<TranscodeType>) super.w0(url);
  }

  @Override
  @NonNull public AppRequestBuilder<TranscodeType> L() {
    super.L();
    return this;
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> M() {
    return (AppRequestBuilder<TranscodeType>) super.M();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> N() {
    return (AppRequestBuilder<TranscodeType>) super.N();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> O() {
    return (AppRequestBuilder<TranscodeType>) super.O();
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> R(int overrideWidth,
      int overrideHeight) {
    return (AppRequestBuilder<TranscodeType>) super.R(overrideWidth, overrideHeight);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> S(@NonNull b.a.a.h priority) {
    return (AppRequestBuilder<TranscodeType>) super.S(priority);
  }

  @Override
  @CheckResult @NonNull public <Y> AppRequestBuilder<TranscodeType> W(@NonNull b.a.a.o.h<Y> option,
      @NonNull Y value) {
    return (AppRequestBuilder<TranscodeType>) super.W(option, value);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> X(@NonNull b.a.a.o.g_2 signature) {
    return (AppRequestBuilder<TranscodeType>) super.X(signature);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> Y(@FloatRange(from = 0.0, to = 1.0)
      float sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.Y(sizeMultiplier);
  }

  @Override
  @CheckResult @NonNull public AppRequestBuilder<TranscodeType> Z(boolean skipMemoryCache) {
    return (AppRequestBuilder<TranscodeType>) super.Z(skipMemoryCache);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> a0(@NonNull b.a.a.o.m<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.a0(transformation);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> e0(boolean flag) {
    return (AppRequestBuilder<TranscodeType>) super.e0(flag);
  }

  @Override
  @CheckResult @NonNull
  public AppRequestBuilder<TranscodeType> f0(
      @Nullable b.a.a.s.f_2<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.f0(requestListener);
  }
}
