/*
 * onCreate builds a plain ListView and requests the track list. onNext appends to musicList and to
 * the adapter's titles in the same order, so a tapped position finds its MusicBean. choose builds
 * a local file name from the track URL and returns at once if that file exists. Otherwise it
 * downloads to a temporary name and renames the file when the download succeeds. finishWith sets
 * RESULT_OK with the track name and absolute path, then closes the screen. A failed download only
 * shows a toast and leaves the list open.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.MusicBgListBean;
import com.melvovia.siyue.module.db.MusicBean;
import com.melvovia.siyue.ui.base.SkinActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.secure.ToastUtils;
import app.data.remote.download.DownloadTask;
import app.data.remote.download.FileDownloadCallback;
import app.data.remote.observer.HttpObserver;
import app.share.FileUtils;
import app.share.SystemUtils;
import app.share.rx.RxSchedulers;
import okhttp3.ResponseBody;

/**
 * Lists the background music of the "musicType" extra (dynamic/background). A tapped track is
 * downloaded into the music folder (once; a finished file is kept under its hashed name) and
 * handed back as the "musicName" and "musicPath" extras.
 */
public class AudioSelectActivity extends SkinActivity {

    /**
     * Runs parallel to the adapter's strings: index i here is row i in the list, which is how
     * onItemClick maps a position to a track.
     */
    private final List<MusicBean> musicList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(musicList.get(position));
            }
        });
        setContentView(listView);
        // A missing extra falls back to type 1. The request takes the type as a string, so 1
        // becomes "1".
        String musicType = String.valueOf(getIntent().getIntExtra("musicType", 1));
        addDisposable(apiService.getDynamicBackgroundMusic(musicType)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<MusicBgListBean>(this) {
                    @Override
                    public void onNext(MusicBgListBean data) {
                        if (data.backgroundMusicList != null) {
                            // Tracks and titles are appended together, so the two lists keep the
                            // same length and order.
                            musicList.addAll(data.backgroundMusicList);
                            for (MusicBean bean : data.backgroundMusicList) {
                                adapter.add(bean.musicName);
                            }
                        }
                    }
                }));
    }

    private void choose(final MusicBean bean) {
        // The name is built from the URL alone, so picking the same track again finds the earlier
        // file and skips the download.
        final String fileName = SystemUtils.buildHashedFileName(bean.musicUrl);
        final File file = new File(FileUtils.getMusicDir(), fileName);
        // A file under the final name is only created by the rename after a finished download.
        if (file.exists()) {
            finishWith(bean, file);
            return;
        }
        // Written to a ".temp" file renamed on completion, so a file under the final name is whole.
        new DownloadTask().download(MsApplication.getAppComponent().getHttpApi(), bean.musicUrl,
                new FileDownloadCallback<ResponseBody>(FileUtils.getMusicDir(), fileName + ".temp", false) {
                    @Override
                    public void onSuccess() {
                        // Moves the finished temporary file to the final name that the exists
                        // check at the top of choose looks for.
                        new File(FileUtils.getMusicDir(), fileName + ".temp").renameTo(file);
                        finishWith(bean, file);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // The screen stays open, so another track or the same one can be tried
                        // again.
                        ToastUtils.show(R.string.txt_down_failed);
                    }
                });
    }

    private void finishWith(MusicBean bean, File file) {
        Intent data = new Intent();
        data.putExtra("musicName", bean.musicName);
        data.putExtra("musicPath", file.getAbsolutePath());
        // setResult comes before finish, so the caller receives the name and path.
        setResult(RESULT_OK, data);
        finish();
    }
}
