/*
 * Shows a one-column grid of settings shortcuts and sends a chosen entry to another screen, a
 * dialog or the device's settings app. onCreate inflates the layout and defers showFunctions until
 * the grid has been measured. showFunctions fills the functions list and hands it to the adapter,
 * with item sizes taken from the grid's dimensions. Selections arrive through the KeyListener
 * callback onItemSelected, which looks up the entry in that same list by index and dispatches on
 * its label. For the system-settings entry, openSystemSettings walks an ordered chain of known
 * settings packages, opens the first one that matches, and ends with the platform's generic
 * settings action.
 */
package com.evdevo.tvhome.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import app.callback.KeyListener;
import app.download2.ApkInstaller;
import app.util.Logger;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.SettingTransparentAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.FunctionBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.customview.FullScreenNetworkCheckDialog;
import com.evdevo.tvhome.databinding.ActivityTransparentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements KeyListener so that it can be handed to the adapter in showFunctions; onItemSelected
 * is where its selections are handled.
 */
public class SettingTransparentActivity extends BaseActivity implements
		KeyListener {
	public ActivityTransparentBinding binding;

	/**
	 * Read once, when the activity object is constructed. getDimension returns pixels as a float
	 * and the cast drops any fraction, so 12.75 px becomes 12. The value sets the vertical gap
	 * between rows and also enters the width calculation in showFunctions.
	 */
	public int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.grid_item_spacing);
	/**
	 * Each item's height is the grid's measured height divided by this value. A 900 px tall grid
	 * gives 100 px items, so the eight entries take 800 px plus their spacing.
	 */
	public int rowDivisor = 9;
	/**
	 * With one column, the spacing term in showFunctions' width calculation is zero and each item
	 * spans the full grid width.
	 */
	public int columnCount = 1;

	/**
	 * Shared by showFunctions, which fills it and hands it to the adapter, and by onItemSelected,
	 * which reads it by index. Positions in the grid therefore line up with positions in this
	 * list.
	 */
	public List<FunctionBean> functions = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window.setStatusBarColor exists only from API 21, so older devices skip this step and
		// keep their default status bar colour.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(Color.TRANSPARENT);
		}

		binding = ActivityTransparentBinding.inflate(getLayoutInflater());

		View view = binding.getRoot();
		setContentView(view);

		// the grid's size is only known after layout
		binding.gridView.post(new Runnable() {
			@Override
			public void run() {
				showFunctions();
			}
		});

	}

	@Override
	public void onResume() {
	
		super.onResume();
	}
	/**
	 * Must run after the grid has been laid out, because it reads getWidth and getHeight. Before
	 * layout both return 0, and every item would be sized to zero.
	 */
	public final void showFunctions(){
		// Clearing first keeps a repeated call from appending a second copy of the eight entries.
		functions.clear();
		// These labels are also the keys that onItemSelected compares against. A label renamed
		// here must be renamed there too, or its entry stops doing anything when chosen.
		functions.add(new FunctionBean("系统设置",R.mipmap.ic_menu_system));
		functions.add(new FunctionBean("开机启动",R.mipmap.ic_menu_poweron));
		functions.add(new FunctionBean("屏保设置",R.mipmap.ic_menu_screensaver));
		functions.add(new FunctionBean("应用直达",R.mipmap.ic_menu_quick_app));
		functions.add(new FunctionBean("智能清理",R.mipmap.ic_menu_clean));
		functions.add(new FunctionBean("网络检测",R.mipmap.ic_menu_network));
		functions.add(new FunctionBean("桌面刷新",R.mipmap.ic_menu_refresh));
		functions.add(new FunctionBean("关于我们",R.mipmap.ic_menu_about));

		binding.gridView.setVerticalSpacing(itemSpacing);

		binding.gridView.setNumColumns(columnCount);

		// Total width minus the gaps between columns. For example, a 1200 px grid with 20 px
		// spacing and one column gives 1200 - 20*0 = 1200.
		int width = binding.gridView.getWidth() - itemSpacing * (columnCount - 1);

		// Splits the width evenly across the columns; integer division drops any leftover pixels.
		int itemWidth = width / columnCount;

		// Integer division as well: a 1000 px grid gives 1000 / 9 = 111 px per item, and the
		// remaining pixel is unused.
		int height = binding.gridView.getHeight() / rowDivisor;

		Logger.debugTagged("evdevo", "SettingTransparentActivity mItemWidth=" + itemWidth);

		SettingTransparentAdapter adapter = new SettingTransparentAdapter(this, functions,itemWidth,height,this);

		// Set on the adapter before it is attached to the grid below.
		adapter.setHasStableIds(true);

		// With no item animator, item changes are applied at once, without animation.
		binding.gridView.setItemAnimator(null);

		binding.gridView.setAdapter(adapter);
	}



	/**
	 * Called from onItemSelected for the network-check entry. The tag passed to show lets the
	 * support fragment manager look this dialog up again later.
	 */
	public final void showNetworkCheckDialog() {
		// 创建 DialogFragment 实例
		FullScreenNetworkCheckDialog dialog = new FullScreenNetworkCheckDialog();

		// 显示 DialogFragment
		dialog.show(getSupportFragmentManager(), "fullscreen_dialog");
	}


	/**
	 * index must be a valid position in functions, which stays empty until the posted
	 * showFunctions has run. The data argument is not read. Dispatch compares the entry's label
	 * text, ignoring case, and a label that matches no branch does nothing.
	 */
	@Override
	public void onItemSelected(Object data, int index) {
		FunctionBean item = functions.get(index);

		if ("系统设置".equalsIgnoreCase(item.getFunctionName())) {
			openSystemSettings();
		}else if("网络设置".equalsIgnoreCase(item.getFunctionName())){
			startActivity(new Intent(SettingTransparentActivity.this,
					NetworkTransparentActivity.class));
		}else if("开机启动".equalsIgnoreCase(item.getFunctionName())){
			startActivity(new Intent(SettingTransparentActivity.this,
					PownOnStartAppActivity.class));
		}else if("屏保设置".equalsIgnoreCase(item.getFunctionName())){
			startActivity(new Intent(SettingTransparentActivity.this,
					ScreenSettingActivity.class));
		}else if("应用直达".equalsIgnoreCase(item.getFunctionName())){
			startActivity(new Intent(SettingTransparentActivity.this,
					QuickEnterAppByNumberActivity.class));
		}else if("桌面刷新".equalsIgnoreCase(item.getFunctionName())){
			startActivity(new Intent(SettingTransparentActivity.this,
					MainHomeActivity.class));
		}else if("智能清理".equalsIgnoreCase(item.getFunctionName())){
			startActivity(new Intent(SettingTransparentActivity.this,
					CleanCacheActivity.class));
		}else if("网络检测".equalsIgnoreCase(item.getFunctionName())){
			showNetworkCheckDialog();
		}else if("关于我们".equalsIgnoreCase(item.getFunctionName())){
			startActivity(new Intent(SettingTransparentActivity.this,
					AboutActivity.class));
		}

	}

	// Opens the vendor-specific settings screen of the first known settings app that can open one, else the stock settings
	public final void openSystemSettings() {
		// start setting activity
		if (ApkInstaller.isActivityAvailable(this, "com.pptv.setting", "com.pptv.setting.root.SettingsActivity")) {
			// The order of the branches sets the priority. The first condition that holds picks
			// the branch, and later packages are not tried even if that branch's own resolve check
			// finds nothing.
			Intent intent = new Intent();
			intent.setClassName("com.pptv.setting",
					"com.pptv.setting.root.SettingsActivity");
			// A second check through the platform PackageManager. The explicit component must
			// resolve to an activity, or startActivity would throw ActivityNotFoundException; when
			// it does not resolve, nothing is started.
			ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
			if (resolveInfo != null) {
				// NEW_TASK launches the settings screen as its own task rather than on top of this
				// activity's task. Every explicit-class branch below sets it the same way.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.mbox.settings", "com.mbox.settings.MboxSettingActivity")) {
			Intent intent = new Intent();
			intent.setClassName("com.mbox.settings",
					"com.mbox.settings.MboxSettingActivity");
			ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
			if (resolveInfo != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.coolux.setting", "com.coolux.setting.SettingActivity")) {
			Intent i = new Intent();
			i.setClassName("com.coolux.setting",
					"com.coolux.setting.SettingActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.tianci.setting", "com.tianci.setting.activity.MainActivity")) {
			Intent i = new Intent();
			i.setClassName("com.tianci.setting",
					"com.tianci.setting.activity.MainActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.xiaomi.mitv.settings", "com.xiaomi.mitv.settings.entry.MainActivity")) {
			Intent i = new Intent();
			i.setClassName("com.xiaomi.mitv.settings",
					"com.xiaomi.mitv.settings.entry.MainActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.konka.systemsetting", "com.konka.systemsetting.MainActivity")) {
			Intent i = new Intent();
			i.setClassName("com.konka.systemsetting",
					"com.konka.systemsetting.MainActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isInstalled(this, "com.tcl.settings")) {
			// This branch starts a service rather than an activity. The intent carries an action,
			// an explicit service component and three extras, and startService is called without a
			// resolve check.
			Intent intent = new Intent("com.tcl.settings.SHOW_WINDOW");
			intent.setClassName("com.tcl.settings",
					"com.tcl.settings.ShowWindowService");
			intent.putExtra("isFromHotelMenu", true);

			intent.putExtra("Catagory", "network");
			intent.putExtra("Type", "Settings");

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(intent);
		} else if (ApkInstaller.isActivityAvailable(this, "net.sunniwell.app.swsettings", "net.sunniwell.app.swsettings.SWSettingsActivity")) {
			Intent i = new Intent();
			i.setClassName("net.sunniwell.app.swsettings",
					"net.sunniwell.app.swsettings.SWSettingsActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.android.newsettings", "com.android.newsettings.main.MSettingsActivity")) {
			Intent i = new Intent();
			i.setClassName("com.android.newsettings",
					"com.android.newsettings.main.MSettingsActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.jmgo.setting.x", "com.jmgo.setting.MainActivityTest")) {
			Intent i = new Intent();
			i.setClassName("com.jmgo.setting.x",
					"com.jmgo.setting.MainActivityTest");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isInstalled(this, "com.jmgo.setting")) {
			Intent i = new Intent();
			// Here the presence of the package alone selects the branch. The generic settings
			// action is then resolved instead of a named class.
			i.setAction("android.settings.SETTINGS");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.stv.globalsetting", "com.stv.globalsetting.activity.SettingActivity")) {
			Intent i = new Intent();
			i.setClassName("com.stv.globalsetting",
					"com.stv.globalsetting.activity.SettingActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.android.tv.settings", "com.hisense.systemsettings.MainActivity", "com.android.tv.settings.MainSettings")) {
			// isActivityAvailable is given two candidate class names here. The code tries the
			// first and, if it does not resolve, retargets the same intent to the second class in
			// the same package.
			Intent i = new Intent();
			i.setClassName("com.android.tv.settings",
					"com.hisense.systemsettings.MainActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else {
				i.setClassName("com.android.tv.settings",
						"com.android.tv.settings.MainSettings");
				resolveInfo = getPackageManager().resolveActivity(i, 0);
				if (resolveInfo != null) {
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.helios.setting", "com.helios.activity.StartActivity")) {
			Intent i = new Intent();
			i.setClassName("com.helios.setting",
					"com.helios.activity.StartActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.jiesai.systemsetting", "com.jiesai.systemsetting.Aty.SettingGridViewActivity")) {
			Intent i = new Intent();
			i.setClassName("com.jiesai.systemsetting",
					"com.jiesai.systemsetting.Aty.SettingGridViewActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isInstalled(this, "com.cvte.tv.hotkey") && ApkInstaller.isActionAvailable(this, "com.cvte.intent.action.tvsetting.menu")) {
			if (ApkInstaller.isActionAvailable(this,
					"com.cvte.intent.action.tvsetting.menu")) {
				Intent i = new Intent();
				i.setAction("com.cvte.intent.action.tvsetting.menu");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} else if (ApkInstaller.isInstalled(this, "com.mstar.tv.tvplayer.ui")) {
			// If this package's settings menu activity does not resolve, the same intent is
			// retargeted to the stock settings activity. It is only started if that resolves.
			Intent i = new Intent();
			i.setClassName("com.mstar.tv.tvplayer.ui",
					"com.mstar.tv.tvplayer.philips.setting.TvSettingMenuActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else {
				i.setClassName("com.android.settings",
						"com.android.settings.Settings");
				resolveInfo = getPackageManager().resolveActivity(i, 0);
				if (resolveInfo != null) {
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
		} else if (ApkInstaller.isInstalled(this, "com.mstar.tvsetting")) {
			// Uses the same fallback to the stock settings activity as the branch above.
			Intent i = new Intent();
			i.setClassName("com.mstar.tvsetting",
					"com.philips.hotkey.ToolsActivity");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else {
				i.setClassName("com.android.settings",
						"com.android.settings.Settings");
				resolveInfo = getPackageManager().resolveActivity(i, 0);
				if (resolveInfo != null) {
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
		} else if (ApkInstaller.isActivityAvailable(this, "com.android.settings", "com.android.settings.Settings", "com.android.settings.MSettings")) {
			// Tries Settings first, then MSettings, within the stock settings package.
			Intent i = new Intent();
			i.setClassName("com.android.settings",
					"com.android.settings.Settings");
			ResolveInfo resolveInfo = getPackageManager()
					.resolveActivity(i, 0);
			if (resolveInfo != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else {
				i.setClassName("com.android.settings",
						"com.android.settings.MSettings");
				resolveInfo = getPackageManager().resolveActivity(i, 0);
				if (resolveInfo != null) {
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
		} else if (getPackageManager().getLaunchIntentForPackage("com.unionman.settings") != null) {
			// From here on, each branch uses the package's launcher intent instead of a named
			// class. The branch is taken only when that intent is non-null, so the second lookup
			// returns a usable intent, and the copy constructor keeps its component and flags.
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("com.unionman.settings");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("tv.icntv.vendor") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("tv.icntv.vendor");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("com.android.settings") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("com.android.settings");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("com.cos.settings") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("com.cos.settings");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("net.sunniwell.app.swsettings") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("net.sunniwell.app.swsettings");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("com.shcmcc.setting") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("com.shcmcc.setting");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("com.unionman.settings") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("com.unionman.settings");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("com.mstar.tvsetting") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("com.mstar.tvsetting");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("com.android.tv.settings") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("com.android.tv.settings");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("com.android.newsettings") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("com.android.newsettings");
			startActivity(new Intent(launchIntent));
		} else if (getPackageManager().getLaunchIntentForPackage("com.xgimi.bootwizard") != null) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage("com.xgimi.bootwizard");
			startActivity(new Intent(launchIntent));
		} else {
			// Used only when none of the listed packages can open its settings screen.
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
		}
	}

	/**
	 * Item key presses are not handled here; every call returns false whatever the key or
	 * position.
	 */
	@Override
	public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
		return false;
	}

	@Override
	public void onItemFocusChanged(View view, boolean hasFocus) {
		
	}
}
