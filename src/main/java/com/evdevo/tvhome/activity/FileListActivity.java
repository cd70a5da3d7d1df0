/*
 * Shows the entries of one folder as a single-column focusable grid with a detail panel for the
 * focused entry. onCreate reads the folder path from the intent and checks read-storage
 * permission. Once it is granted, loadCurrentDir hands the folder to loadFiles, which lists it on
 * a pool thread and posts the result back to the main thread. There fileList is replaced and
 * refreshList builds a FileAdapter sized from the grid. Focus callbacks fill the detail panel;
 * selecting a folder opens a new instance of this activity for it, an image opens the picture
 * viewer with every image of the list, and an APK goes to the installer.
 */
package com.evdevo.tvhome.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.callback.FileFocusListener;
import app.callback.FocusListener;
import app.download2.ApkInstaller;
import app.util.Logger;
import app.util.GlideApp;
import app.util.StringUtils;
import app.util.ThreadPoolManager;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.FileAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityFileListBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 用于列出目录下所有文件和文件夹以及文件类型  列表方式
 */
public class FileListActivity extends BaseActivity implements FocusListener, FileFocusListener {

    /**
     * Created in onCreate; every method that touches views relies on it, so none of them may run
     * before onCreate.
     */
    public ActivityFileListBinding binding;
    //文件加载进度动画
    public ObjectAnimator rotateAnimator;

    //data_level_path
    public String levelPath;

    /**
     * Stays null when the intent carries no non-blank level path, in which case loadFiles returns
     * at once and the spinner never appears.
     */
    public File currentDir;//当前目录
    /**
     * Read once per instance from the application resources, in pixels; used as the vertical gap
     * in refreshList and subtracted from the grid width when the item width is computed.
     */
    public int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.margin_size);

    /**
     * Shared with the FileAdapter built in refreshList and indexed by adapter position in
     * onItemChanged, so it is only replaced on the main thread, right before the adapter is
     * rebuilt.
     */
    public List<File> fileList = new ArrayList<>();//当前文件列表

    /**
     * loadFiles compares the category with this same text to choose a flat listing of one folder
     * over a recursive search; any other label must be a key of categoryExtensions or the result
     * is empty.
     */
    public String allCategoryLabel = "全部文件";

    /**
     * refreshList divides the grid height by this, e.g. a 600 px tall grid gives 100 px items.
     */
    public int rowCount = 6;   // 固定每列显示的行数（用于计算 item 高度）

    /**
     * With one column the spacing term in the width formula is zero, so each item is as wide as
     * the grid.
     */
    public int columnCount = 1; // 固定列数

    //化成“年/月/日”的格式
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    // 常见文件类型 → 后缀名
    public static final Map<String, String[]> categoryExtensions = new HashMap<>();

    /**
     * Rebuilt on each file selection from the image entries of fileList, in list order, and passed
     * to the picture viewer together with the chosen image's index.
     */
    public ArrayList<String> picturePaths = new ArrayList<>();

    static {
        // 常見類型後綴
        categoryExtensions.put("安装包", new String[]{"apk"});
        // Extensions are stored lower case without the dot; collectMatching lower-cases each name
        // and adds the dot before comparing, so "Movie.MKV" matches the video category.
        categoryExtensions.put("视频", new String[]{"mp4", "mkv", "avi", "mov", "flv"});
        categoryExtensions.put("图片", new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"});
        categoryExtensions.put("音频", new String[]{"mp3", "wav", "flac", "m4a", "aac"});
        categoryExtensions.put("文档", new String[]{"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"});
    }

    // 在指定目录下递归查找所有某类型的文件
    public final List<File> findFilesByCategory(File dir, String category) {
        // An unknown category returns an empty list, which loadFiles treats the same as an empty
        // folder.
        List<File> result = new ArrayList<>();
        String[] exts = categoryExtensions.get(category);
        if (exts == null) return result;
        collectMatching(dir, result, exts);
        return result;
    }

    /**
     * Runs only after the storage permission is known to be granted, from onCreate or
     * onRequestPermissionsResult, and always uses the all-files label, so the folder is listed
     * flat rather than searched.
     */
    public final void loadCurrentDir() {
        if (!StringUtils.isBlank(levelPath)) {
            currentDir = new File(levelPath);
        }

        //        确保在权限检查完成后，文件访问操作才会被执行
        loadFiles(currentDir, allCategoryLabel);
    }


    /**
     * Lower-cases the name first, so "A.PNG" counts; only jpg, jpeg and png count here, fewer than
     * the image category, which also lists gif, bmp and webp.
     */
    public final boolean isImageFile(File file) {
        String fileName = file.getName().toLowerCase();
        return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png");
    }

    /**
     * Shows the spinner and hides the grid on the main thread, then walks the disk on a pool
     * thread because listing or recursive search may be slow; results come back through a
     * main-looper Handler because views and fileList must be touched there. A null or
     * non-directory folder returns before any view changes.
     */
    public final void loadFiles(File dir, String category) {
        if (dir == null || !dir.isDirectory()) return;
        binding.loadingImage.setImageResource(R.drawable.icon_progress);
        binding.loadingImage.setVisibility(View.VISIBLE);
        startLoadingAnimation(binding.loadingImage);
        binding.listGrid.setVisibility(View.GONE);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<File> allFiles;
                // Compares with the literal rather than allCategoryLabel; both hold the same text.
                if (category.equals("全部文件")) {
                    allFiles = listDirectoryEntries(dir);
                } else {
                    allFiles = findFilesByCategory(dir, category);
                }
                // A non-empty result replaces fileList and rebuilds the adapter; in this branch it
                // is refreshList that stops the spinner and shows the grid.
                if (allFiles != null && allFiles.size() > 0) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        fileList.clear();
                        fileList.addAll(allFiles);

                        refreshList();
                    });
                } else {
                    // On an empty result the spinner stops and hides, but the grid stays gone, so
                    // no earlier contents reappear.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        stopLoadingAnimation();
                        binding.loadingImage.setVisibility(View.GONE);
                        // The empty picture is shown only when the category is the audio label;
                        // every other label, including the all-files label, leaves the area blank.
                        if (!"安装包".equalsIgnoreCase(category) && "音频".equalsIgnoreCase(category)) {
                            binding.listEmptyImage.setVisibility(View.VISIBLE);
                            binding.listEmptyImage.setImageResource(R.drawable.icon_none_audio);
                        }
                    });
                }
            }
        });
    }


    // 递归收集所有匹配扩展名的文件
    public final void collectMatching(File dir, List<File> out, String[] exts) {
        // listFiles returns null for an unreadable folder or an I/O error; that folder is skipped
        // and the search goes on with its siblings.
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) {
                // Subfolders are searched before later siblings, so results arrive in depth-first
                // order of the listing.
                collectMatching(f, out, exts);        // 深入到子文件夹
            } else {
                String name = f.getName().toLowerCase();
                for (String ext : exts) {
                    if (name.endsWith("." + ext)) {
                        out.add(f);
                        // Stops at the first matching extension, so each file is added once.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Creates a new animator on every call and overwrites the field; 800 ms per full turn with a
     * linear interpolator gives a steady spin until cancelled.
     */
    public final void startLoadingAnimation(ImageView imageView) {
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(800); // 每次旋转一圈的时间（800ms，可根据需要调整）
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 匀速旋转（线性插值器，避免加速减速效果）
        rotateAnimator.start(); // 启动动画
    }

    // 停止加载动画的方法（添加到 Activity 或 Fragment 中）
    public final void stopLoadingAnimation() {
        // Skips a null or finished animator; cancel leaves the view at whatever angle it reached.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel(); // 取消动画
        }
    }


    /**
     * pos indexes fileList directly. A folder opens another FileListActivity with its path and a
     * title of slash plus name, so going back returns to the parent folder's screen; an image
     * opens the picture viewer; an APK goes to ApkInstaller; any other file does nothing.
     */
    @Override
    public void onItemChanged(int type, Object value, int pos) {
        //判断点击项是文件夹还是文件   pos  焦点索引
        boolean isDirectory = fileList.get(pos).isDirectory();
        if (isDirectory) {
            String childDirName = fileList.get(pos).getName();
            String childDirPath = fileList.get(pos).getAbsolutePath();
            Intent intent = new Intent(FileListActivity.this, FileListActivity.class);
            intent.putExtra("data_title_path", "/" + childDirName);
            intent.putExtra("data_level_path", childDirPath);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            picturePaths.clear();
            for (int i = 0; i < fileList.size(); i++) {
                String fileName = fileList.get(i).getName();
                // These suffix tests are case-sensitive, unlike isImageFile, so "A.JPG" is neither
                // collected here nor opened below.
                if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                    picturePaths.add(fileList.get(i).getAbsolutePath());
                }
            }

            //跳转图片详情
            if (fileList.get(pos).getName().endsWith(".jpg") || fileList.get(pos).getName().endsWith(".jpeg") || fileList.get(pos).getName().endsWith(".png")) {
                Intent intent = new Intent(FileListActivity.this, JumpPicActivity.class);
                intent.putStringArrayListExtra("gotoPicList", picturePaths);
                // indexOf locates the chosen path in picturePaths; e.g. with a.png, b.txt, c.jpg
                // listed and c.jpg chosen, the list is [a.png, c.jpg] and the index is 1.
                intent.putExtra("gotoPicIndex", picturePaths.indexOf(fileList.get(pos).getAbsolutePath()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (fileList.get(pos).getName().endsWith(".apk")) {
                //安装apk
                ApkInstaller.install(this, fileList.get(pos).getAbsoluteFile());

            }


        }
    }

    @Override
    public void onFocusChange(int type, View view, boolean hasFocus, int position) {
        // Only type 2 shows the detail panel; nothing in this class hides it again.
        if (type == 2) {
            binding.detailLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onFileFocused(File item) {
        // Folders get the folder icon and no size; images load a thumbnail through Glide, other
        // files a type icon from getFileIconRes; all files show the formatted size, and every
        // entry shows its date.
        if (item.isDirectory()) {
            binding.detailIcon.setImageResource(R.drawable.icon_file_folder);
            binding.detailSize.setVisibility(View.GONE);
            binding.detailSizeLabel.setVisibility(View.GONE);
        } else {
            if (isImageFile(item)) {
                GlideApp.with(App.getApplicationInstance()).load(item.getAbsolutePath())
                        .into(binding.detailIcon);
            } else {
                binding.detailIcon.setImageResource(getFileIconRes(item));
            }
            binding.detailSize.setVisibility(View.VISIBLE);
            binding.detailSizeLabel.setVisibility(View.VISIBLE);
            binding.detailSize.setText(formatFileSize(item.length()));
        }
        binding.detailDateLabel.setVisibility(View.VISIBLE);
        // lastModified is milliseconds since the epoch; it returns 0 when the time cannot be read,
        // which formats as a date near 1970/01/01.
        binding.detailDate.setText(dateFormat.format(new Date(item.lastModified())));
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFileListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The level path becomes the folder to list; the title path is shown as given above the
        // list.
        if (getIntent() != null) {
            levelPath = getIntent().getStringExtra("data_level_path");
            binding.pathText.setText(getIntent().getStringExtra("data_title_path"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查读取存储的权限
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                // 权限已经授予，加载数据
                loadCurrentDir();
            }
        } else {
            // 运行的是旧版安卓，不需要运行时权限
            loadCurrentDir();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other request code, an empty result array or a denial shows a toast and closes the
        // screen, since nothing can be listed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 这里的requestCode值要与requestPermissions()中的一致
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限被用户同意，可以执行文件读取操作
            loadCurrentDir();
        } else {
            // 权限被用户拒绝，可以显示一个提示或者尝试其他解决方案
            Toast.makeText(this, "需要存储权限才能使用文件管理功能", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public final int getFileIconRes(File file) {
        String name = file.getName().toLowerCase();

        // Suffixes are checked in order on the lower-cased name and the first match wins; images,
        // archives and unknown types all get the default icon, and only mp4, avi and mkv count as
        // video here.
        if (name.endsWith(".apk")) return R.drawable.file_apk;
        if (name.endsWith(".mp4") || name.endsWith(".avi") || name.endsWith(".mkv")) return R.drawable.file_video;
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) return R.drawable.file_default;
        if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".flac")) return R.drawable.file_audio;
        if (name.endsWith(".pdf")) return R.drawable.file_pdf;
        if (name.endsWith(".doc") || name.endsWith(".docx")) return R.drawable.file_doc;
        if (name.endsWith(".xls") || name.endsWith(".xlsx")) return R.drawable.file_excel;
        if (name.endsWith(".ppt") || name.endsWith(".pptx")) return R.drawable.file_ppt;
        if (name.endsWith(".txt")) return R.drawable.file_txt;
        if (name.endsWith(".zip") || name.endsWith(".rar")) return R.drawable.file_default;

        return R.drawable.file_default; // fallback 默认图标
    }

    /**
     * 将字节大小转换为 KB/MB/GB
     *
     * @param sizeInBytes 文件大小，单位：字节
     * @return 格式化后的字符串，如 "1.2 MB"
     */
    public final String formatFileSize(long sizeInBytes) {
        // Uses 1024-based units with one decimal: 1536 gives "1.5 KB", while 1048575 gives "1024.0
        // KB" because it is still below one MB and the rounding happens in the format.
        final long KB = 1024;
        final long MB = KB * 1024;
        final long GB = MB * 1024;

        if (sizeInBytes < KB) {
            return sizeInBytes + " B";
        } else if (sizeInBytes < MB) {
            return String.format("%.1f KB", sizeInBytes / (double) KB);
        } else if (sizeInBytes < GB) {
            return String.format("%.1f MB", sizeInBytes / (double) MB);
        } else {
            return String.format("%.1f GB", sizeInBytes / (double) GB);
        }
    }

    /**
     * Returns false so key events keep their default handling.
     */
    @Override
    public boolean onKey(int type, View view, int keyCode, KeyEvent keyEvent, int position) {
        return false;
    }


    /**
     * Builds a new FileAdapter on every load instead of updating an existing one; e.g. a 1200 px
     * wide, 600 px tall grid with one column and six rows gives 1200 by 100 px items.
     */
    public final void refreshList() {
        // Focused items grow by 3 percent through the focus helper from BaseActivity.
        getFocusHelper().setItemScale(binding.listGrid, 1.03F);
        binding.listGrid.setVerticalSpacing(itemSpacing);
        binding.listGrid.setNumColumns(columnCount);

        int itemWidth = (binding.listGrid.getWidth() - itemSpacing * (columnCount - 1)) / columnCount;
        int itemHeight = binding.listGrid.getHeight() / rowCount;

        Logger.debugTagged("evdevo", "FileBrowserActivity mItemWidth=" + itemWidth);

        FileAdapter fileAdapter = new FileAdapter(this, fileList, itemWidth, itemHeight, this, this);
        fileAdapter.setHasStableIds(true);

        // No item animator, so replacing the adapter does not animate.
        binding.listGrid.setItemAnimator(null);
        binding.listGrid.setAdapter(fileAdapter);
        // The spinner is hidden only after the adapter is set, then the grid is shown.
        binding.loadingImage.setVisibility(View.INVISIBLE);
        stopLoadingAnimation();
        binding.listGrid.setVisibility(View.VISIBLE);

    }

    /**
     * Two passes over one listFiles result put all folders before all files, each group in the
     * unsorted order listFiles returned; entries that are neither are left out, and an unreadable
     * folder gives an empty list.
     */
    public final List<File> listDirectoryEntries(File directory) {
        List<File> list = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files == null) return list;
        //列出目录下所有文件夹
        for (File f : files) {
            if (f.isDirectory()) list.add(f);
        }
        //列出目录下所有文件
        for (File f : files) {
            if (f.isFile()) list.add(f);
        }
        return list;
    }

}
