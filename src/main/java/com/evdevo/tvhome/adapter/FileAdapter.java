/*
 * Lists files and folders with an icon, a name and a last-modified date, and recolors the text of
 * the focused row. Each bind fills the row through MainViewHolder.bind, which picks the icon from
 * the lowercased extension. APK icons are read from the archive with PackageManager, images load
 * through Glide, and other types use fixed resources. Click, key and focus events go to a
 * FocusListener with 2 as the first argument, and gaining focus also reports the bound File to an
 * optional FileFocusListener.
 */
package com.evdevo.tvhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.FileFocusListener;
import app.callback.FocusListener;
import app.util.GlideApp;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.config.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.MainViewHolder> {

    public FocusListener itemListener;

    /**获得焦点时的文件回调*/
    public FileFocusListener fileHandler;

    public List<File> files;

    public Activity activity;

    /**
     * Dates print as year-month-day. lastModified returns 0 for a missing file, which prints the
     * epoch date in the device time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    // 定义选中状态时的颜色
    public int focusTextColor = Color.parseColor("#FFFFFFFF");

    // 定义非选中状态时nameText的颜色
    public int unfocusedNameColor = Color.parseColor("#D3D6DB");

    // 定义非选中状态时infoText的颜色
    public int unfocusedInfoColor = Color.parseColor("#7B8393");

    /**
     * The list is held by reference. keyListener must be non-null because every row handler calls
     * it without a check, while fileAcceptor may be null.
     */
    public FileAdapter(Activity activity, List<File> files, int itemWidth, int itemHeight, FocusListener keyListener, FileFocusListener fileAcceptor) {
        this.files = files;
        this.activity = activity;
        this.itemListener = keyListener;
        this.fileHandler = fileAcceptor;
    }



    public class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView infoText;

        public MainViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.name);
            infoText = itemView.findViewById(R.id.info);
        }

        /**
         * Folders and files both show the last-modified date; only the icon choice differs, and
         * folders always get the folder image.
         */
        public void bind(File file) {
            // 设置文件名
            nameText.setText(file.getName());


            // 根据文件类型设置图标和显示信息
            if (file.isDirectory()) {

                //设置图标
                icon.setImageResource(R.mipmap.ic_file_folder);
                // 文件夹显示最后修改时间
                infoText.setText(dateFormat.format(new Date(file.lastModified())));
            } else {
                // 文件根据扩展名设置图标，显示最后修改时间
                loadFileIcon(file, icon);
                infoText.setText(dateFormat.format(new Date(file.lastModified())));
            }
        }

        // 根据文件类型加载图标
        public final void loadFileIcon(File file, ImageView iconView) {

            // Matching uses the lowercased name, so "Movie.MKV" becomes "movie.mkv" and gets the
            // video icon. A name with none of the listed suffixes falls through to the generic
            // icon.
            String fileName = file.getName().toLowerCase();
            if (fileName.endsWith(".apk")) {

                // This is null when the archive cannot be parsed, and setImageDrawable(null) then
                // leaves the view without an image.
                Drawable apkIcon = loadApkIcon(activity, file.getAbsolutePath());

                iconView.setImageDrawable(apkIcon);

            } else if (fileName.endsWith(".mp4") || fileName.endsWith(".avi") || fileName.endsWith(".mkv")) {
                iconView.setImageResource(R.mipmap.ic_file_video);
            } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {

                // The picture itself becomes the thumbnail, loaded and decoded by Glide from its
                // path.
                GlideApp.with(App.getApplicationInstance()).load(file.getAbsolutePath()).into(iconView);

            } else if (fileName.endsWith(".mp3") || fileName.endsWith(".wav") || fileName.endsWith(".flac")) {
                iconView.setImageResource(R.mipmap.ic_file_audio);
            } else if (fileName.endsWith(".pdf")) {
                iconView.setImageResource(R.mipmap.ic_file_pdf);
            } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                iconView.setImageResource(R.mipmap.ic_file_doc);
            } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
                iconView.setImageResource(R.mipmap.ic_file_excel);
            } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
                iconView.setImageResource(R.mipmap.ic_file_ppt);
            } else if (fileName.endsWith(".txt")) {
                iconView.setImageResource(R.mipmap.ic_file_txt);
            } else if (fileName.endsWith(".zip") || fileName.endsWith(".rar")) {
                iconView.setImageResource(R.mipmap.ic_file_other);
            } else {
                iconView.setImageResource(R.mipmap.ic_file_other);
            }
        }
    }


    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }


    /**
     * Reads package info straight from the archive file without installing it.
     */
    public Drawable loadApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();

        // 获取包信息
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            // 获取应用程序信息
            ApplicationInfo appInfo = packageInfo.applicationInfo;

            // 设置安装包路径，以便加载图标
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // loadIcon reads the icon's resources through these paths, so they must point at
                // the archive. Before Android N, only publicSourceDir is set.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
            } else {
                appInfo.publicSourceDir = apkPath;
            }

            // 加载图标
            return appInfo.loadIcon(pm);
        }

        return null; // 如果无法加载图标，则返回 null
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {


        final File file = files.get(position);
        // A null entry ends the bind before bind() runs and before any listener is attached.
        if (file == null)
            return;

        // 调用 MainViewHolder 的方法来绑定数据
        holder.bind(file);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so it follows moves made since
                // binding.
                FileAdapter.this.itemListener.onItemChanged(2, view, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                FileAdapter.this.itemListener.onKey(2, view, keyCode, keyEvent, holder.getAdapterPosition());
                // Returning false keeps the key unconsumed, so the default focus movement still
                // runs.
                return false;
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // The FocusListener is told first. Gaining focus then turns both texts white and
                // reports the file captured at bind time; losing focus restores two separate grey
                // tones.
                FileAdapter.this.itemListener.onFocusChange(2, view, hasFocus, holder.getAdapterPosition());

                if (hasFocus) {

                    holder.nameText.setTextColor(FileAdapter.this.focusTextColor);
                    holder.infoText.setTextColor(FileAdapter.this.focusTextColor);

                    if (fileHandler != null) {
                        fileHandler.onFileFocused(file);
                    }

                } else {
                    holder.nameText.setTextColor(FileAdapter.this.unfocusedNameColor);
                    holder.infoText.setTextColor(FileAdapter.this.unfocusedInfoColor);
                }
            }
        });
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item size comes from the layout alone; the constructor's width and height are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);

        return new MainViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
