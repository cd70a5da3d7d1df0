// Stand-in for androidx.viewbinding:viewbinding (no registry serves it): the interface the
// classes in com.evdevo.tvhome.databinding implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
