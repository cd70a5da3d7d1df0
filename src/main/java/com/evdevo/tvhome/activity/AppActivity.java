/*
 * Lists every launchable app on the device except the package com.hy.iptv in a grid, launches the
 * app that is clicked, and offers an uninstall dialog for the selected app from the menu key or
 * the D-pad left key. onStart rebuilds the list and registers a receiver that rebuilds it again
 * whenever a package is added or removed; onStop unregisters that receiver. The grid's selection
 * listener keeps selectedInfo on the focused app, and both uninstall paths act on it.
 * selectedPosition records the last clicked index so that onResume can restore the selection.
 */
package com.evdevo.tvhome.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Logger;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityAppBinding;

import java.util.List;

public class AppActivity extends BaseActivity implements AdapterView.OnItemClickListener {

  public ActivityAppBinding binding;
  public AppAdapter adapter;
  public List<ResolveInfo> apps;
  /**
   * Set by the grid's selection listener; it stays null until an item has been selected.
   */
  public ResolveInfo selectedInfo;
  /**
   * Index of the last clicked app, restored as the grid selection in onResume; it starts at 0.
   */
  public int selectedPosition;
  public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // PACKAGE_CHANGED also reaches this receiver through the filter, but it does not reload the
      // list.
      if (action.equals("android.intent.action.PACKAGE_ADDED") || action.equals("android.intent.action.PACKAGE_REMOVED")) {
        loadApps();
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityAppBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_MENU: {
        Logger.debugTagged("demolauncher", "uninstall apk ");
        // With no selection, or with the excluded package selected, the key is consumed and no
        // dialog is shown.
        if (selectedInfo == null || selectedInfo.activityInfo.packageName.equalsIgnoreCase("com.hy.iptv")) {
          Logger.debugTagged("demolauncher", "inten is null or is demo apk ");
          return true;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            switch (which) {
              case AlertDialog.BUTTON_POSITIVE:
                // ACTION_DELETE with a package: URI asks the system to show its own uninstall
                // confirmation for that package. NEW_TASK is required because the application
                // context starts it, not an activity.
                Uri uri = Uri.parse("package:" + selectedInfo.activityInfo.packageName);
                Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getApplicationInstance().startActivity(intent);

                break;
              case AlertDialog.BUTTON_NEGATIVE:
                break;
              default:
                break;
            }
          }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("卸载应用");
        builder.setMessage("确认卸载本应用？");
        builder.setPositiveButton("卸载", listener);
        builder.setNegativeButton("取消", listener);
        builder.create().show();

        return true;
      }
      default:
        return super.onKeyUp(keyCode, event);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (binding.gridView != null) {
      // Restores the last clicked item when the screen returns, for example after a launched app
      // is closed.
      binding.gridView.setSelection(selectedPosition);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart runs on each return to the screen, so the list is rebuilt and the receiver
    // registered again every time; onStop unregisters it.
    loadApps();
    registerPackageReceiver();
    binding.gridView.setOnItemClickListener(new ItemClickListener());
    binding.gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // apps is the list that loadApps built and handed to the adapter, so position indexes the
        // same entries.
        selectedInfo = apps.get(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    binding.gridView.setOnKeyListener(new View.OnKeyListener() {

      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every D-pad left event is consumed, both down and up, so left never moves the grid
        // selection. The dialog opens only on key up, so one press shows it once.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
          if (event.getAction() == KeyEvent.ACTION_UP) {
            Logger.debugTagged("demolauncher", "uninstall apk ");
            if (selectedInfo == null || selectedInfo.activityInfo.packageName.equalsIgnoreCase("com.hy.iptv")) {
              Logger.debugTagged("demolauncher", "inten is null or is partner apk ");
              return true;
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                  case AlertDialog.BUTTON_POSITIVE:
                    Uri uri = Uri.parse("package:" + selectedInfo.activityInfo.packageName);
                    Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getApplicationInstance().startActivity(intent);

                    break;
                  case AlertDialog.BUTTON_NEGATIVE:
                    break;
                  default:
                    break;
                }
              }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this);
            builder.setTitle("卸载应用");
            builder.setMessage("确认卸载本应用？");
            builder.setPositiveButton("卸载", listener);
            builder.setNegativeButton("取消", listener);
            builder.create().show();
          }
          return true;
        } else {
          return false;
        }
      }
    });

  }

  @Override
  public void onStop() {
    super.onStop();
    unregisterReceiver(packageReceiver);
  }

  /**
   * Queries the activities that declare ACTION_MAIN with CATEGORY_LAUNCHER, removes com.hy.iptv
   * and puts a new adapter on the grid.
   */
  public final void loadApps() {
    PackageManager packageManager = getPackageManager();
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);

    // The old list is emptied first; the previous adapter still holds that list until the new
    // adapter replaces it.
    if (apps != null) {
      apps.clear();
    }
    // 查询出所有的应用程序
    apps = packageManager.queryIntentActivities(intent, 0);
    for (int i = 0; i < apps.size(); ++i) {
      if (apps.get(i).activityInfo.packageName.equalsIgnoreCase("com.hy.iptv")) {
        apps.remove(i);
        // Stepping back after remove re-checks the element that shifted into index i. Removing
        // index 2 of [a, b, c, d] moves d to index 2, and without i-- the loop would move on to 3
        // and skip d.
        i--;
      }
    }
    adapter = new AppAdapter(this, apps);
    binding.gridView.setAdapter(adapter);
  }

  public final void registerPackageReceiver() {
    IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
    packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
    packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
    packageFilter.addDataScheme("package");
    // This registration is paired with the unregisterReceiver in onStop; each visible period runs
    // onStart and onStop once, which keeps the pair balanced.
    registerReceiver(packageReceiver, packageFilter);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  public class ItemClickListener implements AdapterView.OnItemClickListener {

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      selectedPosition = position;
      // The grid returns the adapter's item, which is the same ResolveInfo held in apps.
      ResolveInfo info = (ResolveInfo) parent.getItemAtPosition(position);

      PackageManager pm = getPackageManager();
      Intent intent = pm.getLaunchIntentForPackage(info.activityInfo.packageName);
      // A package with no launch intent is ignored without any message.
      if (intent == null)
        return;
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          // Hides the status bar through the system UI visibility flags before handing off to the
          // other app; this call exists only from Honeycomb on.
          getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
        }
        startActivity(intent);
      } catch (ActivityNotFoundException e) {
        // Shows a short toast when the target of the launch intent cannot be started.
        Toast.makeText(AppActivity.this, "package not found", Toast.LENGTH_SHORT).show();
        return;
      }
    }
  }

  public class AppAdapter extends BaseAdapter {

    public List<ResolveInfo> apps;
    public PackageManager packageManager;
    public Context context;

    public AppAdapter(Context context, List<ResolveInfo> apps) {
      this.context = context;
      this.packageManager = context.getPackageManager();
      this.apps = apps;
    }

    @Override
    public int getCount() {
      return apps.size();
    }

    @Override
    public Object getItem(int position) {
      return apps.get(position);
    }

    @Override
    public long getItemId(int id) {
      // The position itself serves as the item id.
      return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      ViewHolder viewHolder;
      ResolveInfo info = apps.get(position);
      // A new row is inflated only when no recycled view is passed in. Its child views are looked
      // up once and cached in a ViewHolder stored as the tag, and recycled rows reuse that holder.
      if (view == null) {
        view = LayoutInflater.from(this.context).inflate(R.layout.view_app_app, null);
        viewHolder = new ViewHolder();
        viewHolder.icon = view.findViewById(R.id.icon);
        viewHolder.label = view.findViewById(R.id.label);
        viewHolder.packageName = view.findViewById(R.id.package_name);
        viewHolder.className = view.findViewById(R.id.class_name);
        view.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      // The icon and texts are set on every call, because a recycled row still shows the previous
      // app.
      viewHolder.icon.setBackgroundDrawable(info.loadIcon(packageManager));
      viewHolder.label.setText("名称：" + info.loadLabel(packageManager));
      viewHolder.packageName.setText("包名：" + info.activityInfo.packageName);
      viewHolder.className.setText("类名：" + info.activityInfo.name);
      return view;
    }

    public class ViewHolder {

      public ImageView icon;
      public TextView label;
      public TextView packageName;
      public TextView className;
    }
  }
}
