/*
 * Callbacks for a SectorScanView: a chosen sector delivers its data, its index and the view
 * itself, while key events carry a position and return a boolean.
 */
package app.callback;

import android.view.KeyEvent;
import android.view.View;

import com.evdevo.tvhome.customview.SectorScanView;

public interface SectorScanListener<T> {

    void onSectorSelected(T data, int index, SectorScanView sectorView);

    boolean onKey(View v, int keyCode, KeyEvent event, int position);

    void onFocusChange(View view, boolean hasFocus);

}
