/*
 * Supplies the settings rows and clears cached images, stored downloads data and media folders.
 */
package com.veldatro.recova.function.personal.settings;

import android.os.Environment;

import com.bumptech.glide.Glide;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.utils.FileUtils;
import com.veldatro.recova.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class SettingsModel extends SettingsContract.Model {

    @Override
    public List<SettingsItemBean> getData() {
        // This row order is what SettingsActivity.onItemClick relies on, since it dispatches by
        // position; only the last row uses TYPE_LOGOUT.
        List<SettingsItemBean> list = new ArrayList<>();
        list.add(new SettingsItemBean(R.mipmap.ic_edit_information, App.getStr(R.string.personal_edit_information)));
        list.add(new SettingsItemBean(R.mipmap.ic_clear_cache, App.getStr(R.string.personal_clean_cache)));
        list.add(new SettingsItemBean(R.mipmap.ic_about_us, App.getStr(R.string.text_about_us)));
        list.add(new SettingsItemBean(App.getStr(R.string.text_logout), SettingsItemBean.TYPE_LOGOUT));
        return list;
    }

    @Override
     void clearCache() {
        // Glide's memory cache is cleared on the calling thread. Disk clearing, which Glide does
        // not allow on the main thread, is handed to App.addTask in CleanCacheRunnable.
        Glide.get(App.getContext()).clearMemory();
        App.addTask(new CleanCacheRunnable());

    }

    private static class CleanCacheRunnable implements Runnable {

        @Override
        public void run() {
            // Removes Glide's disk images, the course_download preference store and the app's
            // external Movies and Music folders. Nothing reports back when this finishes.
            Glide.get(App.getContext()).clearDiskCache();
            SPUtils.clear("course_download");
            File moviesDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            File musicDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            FileUtils.deleteFile(moviesDir);
            FileUtils.deleteFile(musicDir);
        }
    }

}
