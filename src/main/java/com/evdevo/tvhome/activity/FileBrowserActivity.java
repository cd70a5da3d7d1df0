/*
 * Lets a TV user browse the device's external storage or a USB path by category and open what they
 * pick. onCreate reads the source type, USB path and title from the intent and asks for
 * read-storage permission when needed. resolveRootDir then picks the root folder and builds the
 * category grid in a posted step. Focusing a category runs loadCategoryFiles, which lists files on
 * a pool thread and, back on the main thread, either rebuilds the file grid or shows that
 * category's empty header. currentFiles, selectedCategory and selectedPosition are shared by the
 * key, focus and click callbacks, which open a folder list, an image viewer or the APK installer.
 */
package com.evdevo.tvhome.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.evdevo.tvhome.adapter.FileCategoryAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityFileBrowserBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Browses external storage or a USB path by category. The top grid (type 1) picks the category and
 * the bottom grid (type 2) lists files. Focusing a file fills the detail panel through onFileFocused.
 */
public class FileBrowserActivity extends BaseActivity implements FocusListener, FileFocusListener {
    /**
     * Root being browsed, set by resolveRootDir. It stays null when the USB path is blank or the
     * type is unknown, and loadCategoryFiles then does nothing.
     */
    private File currentDir;
    private ActivityFileBrowserBinding binding;

    private ObjectAnimator rotateAnimator;
    /**
     * Maps each category except "全部文件" to the lowercase extensions that filterByCategory matches.
     * A category with no entry matches nothing.
     */
    static final Map<String, String[]> categoryExtensions = new HashMap<>();
    private FileCategoryAdapter categoryAdapter;
    /**
     * Both spacings are read once from dimension resources through the application context when
     * the activity is constructed.
     */
    private int categorySpacing=(int)App.getApplicationInstance().getResources().getDimension(R.dimen.x28);
    private int fileSpacing=(int)App.getApplicationInstance().getResources().getDimension(R.dimen.x8);
    private int categoryColumns=3;
    /**
     * Files shown in the file grid. loadCategoryFiles replaces the whole list on the main thread,
     * and onItemChanged indexes it by the clicked position.
     */
    private List<File> currentFiles=new ArrayList<>();

    private String selectedCategory="全部文件";

    /**
     * The file grid's height is divided by this to size each row: a 600 px grid gives 600 / 6 =
     * 100 px per item.
     */
    private int rowCount=6;
    private int fileColumns=1;
    private String usbPath;

    static {
        categoryExtensions.put("安装包", new String[]{"apk"});
        categoryExtensions.put("视频", new String[]{"mp4", "mkv", "avi", "mov", "flv"});
        categoryExtensions.put("图片", new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"});
        categoryExtensions.put("音频", new String[]{"mp3", "wav", "flac", "m4a", "aac"});
        categoryExtensions.put("文档", new String[]{"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"});
    }

    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /**
     * Default source, which onCreate overwrites with the intent's data_type extra.
     */
    private String dataType="data_local";

    /**
     * -1 means no category has been loaded yet, so the first focus on any category, index 0
     * included, triggers a load.
     */
    private int selectedPosition=-1;
    /**
     * Builds a new FileAdapter each time, sized from the grid's current width and height. With one
     * column, an item gets the full grid width because (width − 0·spacing) / 1 = width.
     */
    private void setupFileGrid() {
        getFocusHelper().setItemScale(binding.listGrid,1.03f);
        binding.listGrid.setVerticalSpacing(fileSpacing);
        binding.listGrid.setNumColumns(fileColumns);
        int itemWidth=(binding.listGrid.getWidth()-(fileColumns-1)*fileSpacing)/fileColumns;
        int itemHeight=binding.listGrid.getHeight()/rowCount;
        Logger.debugTagged("evdevo", "FileBrowserActivity mItemWidth=" + itemWidth);
        FileAdapter fileAdapter = new FileAdapter(this,currentFiles,itemWidth,itemHeight,this,this);
        fileAdapter.setHasStableIds(true);
        // No item animator, so replacing the list shows no change animations.
        binding.listGrid.setItemAnimator(null);
        binding.listGrid.setAdapter(fileAdapter);
        binding.loadingImage.setVisibility(View.INVISIBLE);
        stopRotation();
        binding.listGrid.setVisibility(View.VISIBLE);
    }
    /**
     * Lists only the direct children of dir: folders first, then files, each group in listFiles
     * order with no name sort. Entries that are neither a folder nor a file are dropped, and an
     * unreadable folder gives an empty list.
     */
    private List<File> listFilesSorted(File dir) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            // 先文件夹
            for (File f : files) {
                if (f.isDirectory()) result.add(f);
            }
            // 再文件
            for (File f : files) {
                if (f.isFile()) result.add(f);
            }
        }
        return result;
    }
    /**
     * Checks the lowercased name's ending in the order below and returns the first match. It
     * covers fewer types than categoryExtensions, so "clip.mov" is in the video category but gets
     * the default icon.
     */
    public int getFileIconRes(File file) {
        String fileName = file.getName().toLowerCase();

        // APK文件 - 安装包图标
        if (fileName.endsWith(".apk")) {
            return R.drawable.ic_apk; // 安装包图标
        }

        // 视频文件 - 播放器图标
        if (fileName.endsWith(".mp4") || fileName.endsWith(".avi") ||
                fileName.endsWith(".mkv")) {
            return R.drawable.ic_video; // 播放器图标
        }

        // 音频文件 - 音乐图标
        if (fileName.endsWith(".mp3") || fileName.endsWith(".wav") ||
                fileName.endsWith(".flac")) {
            return R.drawable.ic_audio; // 音乐图标
        }

        // 图片文件 - 默认图标
        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") ||
                fileName.endsWith(".png")) {
            return R.drawable.ic_default_file;
        }

        // PDF文件 - PDF图标
        if (fileName.endsWith(".pdf")) {
            return R.drawable.ic_pdf; // PDF图标
        }

        // Word文件 - Word图标
        if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            return R.drawable.ic_word; // Word图标
        }

        // Excel文件 - Excel图标
        if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            return R.drawable.ic_excel; // Excel图标
        }

        // PPT文件 - PPT图标
        if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            return R.drawable.ic_ppt; // PPT图标
        }

        // TXT文件 - 文本图标
        if (fileName.endsWith(".txt")) {
            return R.drawable.ic_txt; // 文本图标
        }

        // 压缩文件 - 默认图标
        if (fileName.endsWith(".zip") || fileName.endsWith(".rar")) {
            return R.drawable.ic_default_file;
        }

        // 默认图标
        return R.drawable.ic_default_file;
    }

    /**
     * Returns an empty list without walking the tree when the category has no entry, "全部文件"
     * included. Otherwise it walks every folder below root.
     */
    private List<File> filterByCategory(File root, String category) {
        List<File> matched = new ArrayList<>();
        String[] exts = categoryExtensions.get(category);
        if (exts == null) return matched;
        collectMatchingFiles(root, matched, exts);
        return matched;
    }

    /**
     * "data_usb" with a blank usbPath, or any type other than the two checked, leaves currentDir
     * unchanged. The category grid is built in a post to the grid, on a later main-thread pass,
     * because its item widths depend on the grid's measured width.
     */
    private void resolveRootDir(){
        if(dataType.equalsIgnoreCase("data_usb")){//Usb
            if(!StringUtils.isBlank(usbPath)){
                currentDir = new File(usbPath);
            }
        }else if(dataType.equalsIgnoreCase("data_local")){//Local
            currentDir = Environment.getExternalStorageDirectory();
        }

        binding.categoryGrid.post(new Runnable() {
            @Override
            public void run() {
                setupCategoryList();
            }
        });
    }

    /**
     * Returns without changing the display when currentDir is null or not a folder. Otherwise it
     * shows the spinning loader and hides the grid before listing off the main thread.
     */
    private void loadCategoryFiles(File currentDir, String selectedCategory) {
        if(currentDir==null||!currentDir.isDirectory()){
            return;
        }
        binding.loadingImage.setImageResource(R.drawable.ic_loading);
        binding.loadingImage.setVisibility(View.VISIBLE);
        startRotation(binding.loadingImage);
        binding.listGrid.setVisibility(View.GONE);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // "全部文件" lists only the top level of currentDir, while every other category
                // recurses through all subfolders.
                List<File> files;
                if (selectedCategory.equals("全部文件")){
                    files = listFilesSorted(currentDir);
                } else {
                    files = filterByCategory(currentDir, selectedCategory);
                }
                // The new list replaces currentFiles on the main thread, where the grid and the
                // keys read it, and only while its category is still the selected one: a slower
                // listing of a category left meanwhile is dropped. setupFileGrid builds a fresh
                // adapter from it rather than reusing the old one.
                // An empty result shows the category's empty header instead of the grid.
                if(files!=null&&files.size()>0){
                    new Handler(Looper.getMainLooper()).post(()->{
                        if(!selectedCategory.equals(FileBrowserActivity.this.selectedCategory)) return;
                        currentFiles=files;
                        showFilesGrid();
                    });
                }else{
                    new Handler(Looper.getMainLooper()).post(()->{
                        if(!selectedCategory.equals(FileBrowserActivity.this.selectedCategory)) return;
                        currentFiles=files;
                        updateCategoryHeader(selectedCategory);
                    });

                }
            }

            // Turns category key navigation back on before rebuilding the grid from currentFiles.
            private void showFilesGrid() {
                if(categoryAdapter!=null){
                    categoryAdapter.setKeyNavEnabled(true);
                }
                setupFileGrid();
            }

            // Turns category key navigation off while nothing is listed, stops the loader and
            // picks the empty icon and text for the category. A category not listed here hides the
            // empty layout.
            private void updateCategoryHeader(String selectedCategory) {
                if(categoryAdapter!=null){
                    categoryAdapter.setKeyNavEnabled(false);
                }
                stopRotation();
                binding.loadingImage.setVisibility(View.GONE);
                if ("安装包".equalsIgnoreCase(selectedCategory)) {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.emptyIcon.setImageResource(R.drawable.ic_empty_apk);
                    binding.emptyText.setText(R.string.select_apk);
                } else if("视频".equalsIgnoreCase(selectedCategory)){
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.emptyIcon.setImageResource(R.drawable.ic_empty_video);
                    binding.emptyText.setText(R.string.select_video);
                }else if("图片".equalsIgnoreCase(selectedCategory)){
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.emptyIcon.setImageResource(R.drawable.ic_iamge);
                    binding.emptyText.setText(R.string.select_picture);
                }else if("音频".equalsIgnoreCase(selectedCategory)){
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.emptyIcon.setImageResource(R.drawable.ic_music);
                    binding.emptyText.setText(R.string.select_audio);
                }else if("文档".equalsIgnoreCase(selectedCategory)){
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.emptyIcon.setImageResource(R.drawable.ic_file);
                    binding.emptyText.setText(R.string.select_doc);
                }else if("全部文件".equalsIgnoreCase(selectedCategory)){
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.emptyIcon.setImageResource(R.drawable.ic_folder);
                    binding.emptyText.setText(R.string.file_all);
                }else{
                    binding.emptyLayout.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * Searches depth-first, so a subfolder's matches are added where that subfolder appears in its
     * parent's listing. The inner loop stops at the first matching extension, so each file is
     * added at most once. A name must end with a dot plus the extension, which means a file named
     * just "apk" does not match.
     */
    private void collectMatchingFiles(File dir, List<File> result, String[] exts) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                collectMatchingFiles(f, result, exts);
            } else {
                String name = f.getName().toLowerCase();
                for (String ext : exts) {
                    if (name.endsWith("." + ext)) {
                        result.add(f);
                        break;
                    }
                }
            }
        }

    }

    /**
     * The view keeps spinning until stopRotation or the next startRotation cancels this animator.
     */
    private void startRotation(ImageView view) {
        // A new animator is created on each call at 800 ms per linear turn, repeating without end.
        // The previous one is cancelled first, as stopRotation reaches only the most recent one.
        stopRotation();
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotateAnimator.setDuration(800); // 一圈时间
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 匀速
        rotateAnimator.start();
    }
    /**
     * With a 1000 px grid and 28 px spacing, each of the 3 columns gets (1000 − 2·28) / 3 = 314
     * px, after integer division. Nothing is built when categories is empty.
     */
    private void setupCategoryList() {
        Logger.debugTagged("evdevo","加载文件夹分类");
        if(categories!=null&&categories.length>0){
            binding.categoryGrid.setHorizontalSpacing(categorySpacing);
            int itemWidth=(binding.categoryGrid.getWidth()-(categoryColumns-1)*categorySpacing)/categoryColumns;
            Logger.debugTagged("evdevo","FileBrowserActivity mItemWidth="+itemWidth);
            categoryAdapter = new FileCategoryAdapter(categories,itemWidth,this);
            binding.categoryGrid.setGravity(Gravity.CENTER);
            categoryAdapter.setHasStableIds(true);
            binding.categoryGrid.setItemAnimator(null);
            binding.categoryGrid.setAdapter(categoryAdapter);

            // After the grid first lays out its children, focus moves to the first category. The
            // listener then removes itself so that later layouts do not pull focus back.
            binding.categoryGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View view = binding.categoryGrid.getChildAt(0);
                    view.requestFocus();
                    binding.categoryGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Cancels only a running animator. A null or already stopped one is left alone.
     */
    private void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }
    /**
     * The order sets the grid positions, because onFocusChange maps a focused position straight
     * into this array. Index 0 matches the initial selectedCategory.
     */
    private final String[] categories =new String[]{"全部文件","安装包","视频","图片","音频","文档"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFileBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without permission the root is resolved only in onRequestPermissionsResult, which is
        // linked to this request by request code 1.
        if(getIntent()!=null){
            dataType=getIntent().getStringExtra("data_type");
            usbPath=getIntent().getStringExtra("data_usb_PATH");
            binding.pathText.setText(getIntent().getStringExtra("data_title_path"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                resolveRootDir();
            }
        }else{
            resolveRootDir();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any outcome except a grant for request 1 shows a toast and closes the screen. That
        // includes an empty result when the request is interrupted.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            resolveRootDir();
        } else {

            // 权限被拒绝
            Toast.makeText(this, "需要存储权限才能使用文件管理功能",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * On the category grid (type 1), a DOWN press is consumed when the list is empty, so focus
     * cannot move into a file grid that shows nothing. Every other key returns false.
     */
    @Override
    public boolean onKey(int type, View v, int keyCode, KeyEvent event, int position) {
        boolean consumed=false;
        if (type==1){
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(currentFiles!=null&&currentFiles.size()<=0){
                        consumed=true;
                    }
                }
            }
        }
        return consumed;
    }
    @Override
    public void onItemChanged(int type, Object value, int position) {
        if (type == 2) {
            if(currentFiles.get(position).isDirectory()){
                String name = currentFiles.get(position).getName();
                String absolutePath = currentFiles.get(position).getAbsolutePath();
                // A folder opens FileListActivity with "/" plus its name as title and its absolute
                // path as the level to list.
                Intent intent=new Intent(this,FileListActivity.class);
                intent.putExtra("data_title_path","/"+name);
                intent.putExtra("data_level_path",absolutePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else{
                // Extension checks here do not lowercase the name, so "a.JPG" is neither collected
                // for the viewer nor opened.
                picPaths.clear();
                for (int i = 0; i < currentFiles.size(); i++) {
                    String name = currentFiles.get(i).getName();
                    if (name.endsWith(".jpg")||name.endsWith(".jpeg")||name.endsWith(".png")) {
                        picPaths.add(currentFiles.get(i).getAbsolutePath());
                    }
                }
                String name = currentFiles.get(position).getName();
                if(name.endsWith(".jpg")||name.endsWith(".jpeg")||name.endsWith(".png")){
                    Intent gotoPicActivity = new Intent(this, JumpPicActivity.class);
                    // The viewer gets every image in the current list and opens at the clicked one.
                    gotoPicActivity.putStringArrayListExtra("gotoPicList",picPaths);
                    // The index is among images only: for [folder, a.png, b.txt, c.jpg], clicking
                    // c.jpg sends [a.png, c.jpg] with index 1.
                    gotoPicActivity.putExtra("gotoPicIndex",picPaths.indexOf(currentFiles.get(position).getAbsolutePath()));
                    gotoPicActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(gotoPicActivity);
                }else if(name.endsWith(".apk")){
                    File file = currentFiles.get(position).getAbsoluteFile();
                    ApkInstaller.install(this,file);
                }
            }
        }


    }
    /**
     * Reused across clicks and rebuilt before each file click.
     */
    private ArrayList<String> picPaths=new ArrayList<>();
    @Override
    public void onFocusChange(int type, View v, boolean hasFocus, int position) {
        if (type == 1) {
            binding.detailLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.loadingImage.setVisibility(View.GONE);
            if (hasFocus && position != selectedPosition ) {
                selectedCategory = categories[position];
                loadCategoryFiles(currentDir,selectedCategory);
                selectedPosition=position;
            }
        } else if (type == 2) {
            binding.detailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void resetState() {

    }

    @Override
    public boolean onFileFocused(File file) {
        if(file.isDirectory()){
            binding.detailIcon.setImageResource(R.drawable.ic_folder2);
            binding.detailSize.setVisibility(View.GONE);
            binding.detailSizeLabel.setVisibility(View.GONE);
        }else{
            if(selectedCategory.equals("图片")){
                GlideApp.with(App.getApplicationInstance())
                        .load(file.getAbsolutePath())
                        .into(binding.detailIcon);
            }else{
                int fileIconRes = getFileIconRes(file);
                binding.detailIcon.setImageResource(fileIconRes);
            }

            binding.detailSize.setVisibility(View.VISIBLE);
            binding.detailSizeLabel.setVisibility(View.VISIBLE);
            binding.detailSize.setText(formatFileSize(file.length()));
        }
        String format = dateFormat.format(new Date(file.lastModified()));
        binding.detailDateLabel.setVisibility(View.VISIBLE);
        binding.detailDate.setText(format);
        return false;
    }
    /**
     * Uses 1024-based units with one decimal: 1023 gives "1023 B" and 1536 gives "1.5 KB".
     * String.format uses the default locale, so the decimal mark may be a comma.
     */
    public String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format("%.1f KB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format("%.1f MB", bytes / (1024.0 * 1024));
        } else {
            return String.format("%.1f GB", bytes / (1024.0 * 1024 * 1024));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(currentDir!=null&&selectedCategory!=null){
            Logger.debugTagged("evdevo","切屏刷新文件列表");
            loadCategoryFiles(currentDir,selectedCategory);
            resetState();
        }
    }
}
