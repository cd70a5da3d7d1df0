package com.evdevo.tvhome.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evdevo.tvhome.config.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;

import testsupport.LocalUpload;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FileManagerActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void browse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File usb = temp.newFolder("usb");
        File dir = new File(usb, "photos"); dir.mkdirs();
        java.nio.file.Files.write(new File(dir, "a.png").toPath(), new byte[]{1});
        java.nio.file.Files.write(new File(dir, "b.jpg").toPath(), new byte[]{1});
        java.nio.file.Files.write(new File(usb, "game.apk").toPath(), new byte[]{1});
        java.nio.file.Files.write(new File(usb, "note.txt").toPath(), new byte[]{1});
        Intent in = new Intent(app, FileBrowserActivity.class).putExtra("data_type", "data_usb").putExtra("data_title_path", "外接存储").putExtra("data_usb_PATH", usb.getAbsolutePath());
        ActivityController<FileBrowserActivity> c = Robolectric.buildActivity(FileBrowserActivity.class, in).setup();
        FileBrowserActivity a = c.get();
        androidx.leanback.widget.VerticalGridView grid = a.findViewById(com.evdevo.tvhome.R.id.list_grid);
        androidx.leanback.widget.HorizontalGridView cats = a.findViewById(com.evdevo.tvhome.R.id.category_grid);
        StandIn.await("files", () -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
        System.out.println("all: " + grid.getChildCount() + " cats " + cats.getChildCount() + " focus=" + a.getWindow().getDecorView().findFocus());
        testsupport.RemoteKeys.press(a, 22,22,22);
        StandIn.await("pics", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        testsupport.RemoteKeys.press(a, 20, 23);
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println(next + " " + next.getExtras()+ " focus=" + a.getWindow().getDecorView().findFocus());
        testsupport.RemoteKeys.press(a, 19);
        System.out.println("after up focus=" + a.getWindow().getDecorView().findFocus() + " sel=" + cats.getSelectedPosition());
        testsupport.RemoteKeys.press(a, 21);
        System.out.println("after left focus=" + a.getWindow().getDecorView().findFocus() + " sel=" + cats.getSelectedPosition());
        testsupport.RemoteKeys.press(a, 21);
        System.out.println("after left focus=" + a.getWindow().getDecorView().findFocus() + " sel=" + cats.getSelectedPosition());
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10);} 
        System.out.println("grid vis=" + grid.getVisibility() + " count=" + grid.getAdapter().getItemCount());
        StandIn.await("apks", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        testsupport.RemoteKeys.press(a, 20, 23);
        next = shadowOf(app).getNextStartedActivity();
        System.out.println("apk: " + next);
        testsupport.RemoteKeys.press(a, 19, 21);
        StandIn.await("all", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        testsupport.RemoteKeys.press(a, 20, 23);
        next = shadowOf(app).getNextStartedActivity();
        System.out.println("dir: " + next + " " + next.getExtras());
        ActivityController<FileListActivity> lc = Robolectric.buildActivity(FileListActivity.class, next).setup();
        FileListActivity l = lc.get();
        StandIn.await("list", () -> l.binding.fileGrid.getVisibility() == View.VISIBLE && l.binding.fileGrid.getChildCount() == 2);
        l.binding.fileGrid.getChildAt(1).performClick();
        next = shadowOf(app).getNextStartedActivity();
        System.out.println("pic: " + next + " " + next.getExtras());
        ActivityController<JumpPicActivity> pc = Robolectric.buildActivity(JumpPicActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("banner items " + pc.get().binding.bannerView.getItemCount() + " cur " + pc.get().binding.bannerView.getCurrentItem());
    }

    public void xexplore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File usb = temp.newFolder("usb");
        App.getApplicationInstance().setSerial(usb.getAbsolutePath());
        ActivityController<FileManagerActivity> c = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(app, FileManagerActivity.class).putExtra("file_manager_index", 1)).setup();
        FileManagerActivity a = c.get();
        StandIn.await("server", () -> a.server != null && a.server.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("label=" + a.binding.labelView.getText() + " remote=" + a.binding.remoteLayout.getVisibility() + " local=" + a.binding.localLayout.getVisibility()
            + " icon=" + a.binding.iconView.getDrawable() + " focus=" + a.getWindow().getDecorView().findFocus());
        System.out.println(LocalUpload.get("/"));
        System.out.println(LocalUpload.post("song.mp3", "abc".getBytes(StandardCharsets.UTF_8)));
        System.out.println(new File(usb, "zzkjupload/song.mp3").exists());
        a.binding.categoryGrid.getChildAt(0).requestFocus();
        StandIn.await("devices", () -> a.binding.usbGrid.getChildCount() == 2);
        System.out.println("remote=" + a.binding.remoteLayout.getVisibility() + " local=" + a.binding.localLayout.getVisibility());
        a.binding.usbGrid.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println(next + " " + next.getExtras());
        c.pause().stop().destroy();
        System.out.println("alive=" + a.server.isAlive());
    }
}
