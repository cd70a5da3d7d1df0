/*
 * Shows the app's stored error log as plain text. On each onResume it reads error.log in the log
 * folder under StoragePaths.internalRootDir, creating that folder first if it is absent. It then
 * puts the whole file into logText, or shows a toast when no such file exists. onStart and
 * onRestart only call their base versions.
 */
package com.evdevo.tvhome.activity;

import android.os.Bundle;
import android.widget.Toast;

import app.constants.StoragePaths;

import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.databinding.ActivityErrorlogBinding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ErrorLogActivity extends BaseActivity {

    private ActivityErrorlogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityErrorlogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadErrorLog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void loadErrorLog() {
        String internalRootDir = StoragePaths.internalRootDir;
        // internalRootDir is joined with no separator, so it must already end with one for the log
        // folder to sit inside it.
        String path = internalRootDir+"log";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        File errorLogFile=new File(path+File.separator+"error.log");
        if(errorLogFile.isFile()&&errorLogFile.exists()){
            //文件赋权: read and write for the app alone
            try {
                // Runs chmod as a separate process. If the process cannot be started, the error is
                // only printed and the file is still read.
                Runtime.getRuntime().exec(new String[]{"chmod", "600", errorLogFile.getAbsolutePath()});
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The whole file is collected first and set in a single call, so an IOException during
            // reading leaves logText as it was.
            StringBuilder content=new StringBuilder();
            if (errorLogFile.exists()&&errorLogFile.isFile()){
                try {
                    BufferedReader bufferedReader=new BufferedReader(new FileReader(errorLogFile));
                    String tempContent=null;
                    while ((tempContent=bufferedReader.readLine())!=null){
                        // readLine drops the line break, so it is added back to keep the lines apart.
                        content.append(tempContent).append("\n");
                    }
                    bufferedReader.close();
                    binding.logText.setText(content.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }else{
            Toast.makeText(this,"本地未发现日志文件，请先复现问题",Toast.LENGTH_LONG).show();
        }
    }
}
