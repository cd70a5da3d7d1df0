// Hand-written stand-in for the glue Glide's annotation processor generates: Glide loads this class
// by name, applies GlideConfiguration through it and builds app.util.GlideRequests managers.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.evdevo.tvhome.uitls.GlideConfiguration;

import java.util.Collections;
import java.util.Set;

import app.util.GlideRequests;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Every Glide hook below forwards to this one instance.
   */
  private final GlideConfiguration appGlideModule;

  /**
   * Glide builds this class through a constructor taking a Context; building the module needs
   * none.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideConfiguration();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Applied to the builder before Glide is created; registerComponents runs on the finished
    // instance.
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // Nothing is excluded, so no discovered module is dropped.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Every request manager Glide creates is built by this constructor reference, so each one is a
    // GlideRequests.
    return GlideRequests::new;
  }
}
