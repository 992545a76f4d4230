/*
 * Lists songs found for the search address passed in the "url" extra and lets the user request
 * one. At start it downloads that address, Base64-encodes the text and sends it to searchSongList.
 * Each returned item is Base64 JSON, decoded into an HkMusicInfo and appended to musicList for the
 * adapter. Tapping an item's status view chains these calls: getSongInfoUrl by hash, a download of
 * the decoded info address, postSongInfo with the re-encoded body, and saveSong only when the post
 * returns code 0. Success posts SaveSongEvent and closes the screen; failure shows the message and
 * drops the song.
 */
package com.melvovia.siyue.ui.main.activity;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HkMusicData;
import com.melvovia.siyue.module.bean.HkMusicInfo;
import com.melvovia.siyue.module.bean.HkMusicInfoList;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.SaveSongEvent;
import com.melvovia.siyue.module.bean.SongSearchUrl;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.SearchMusicListAdapter;
import com.google.gson.Gson;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class SearchMusicResultActivity extends SimpleActivity implements
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Tag for the debug logs of the fetched address and its encoded form.
     */
    public static final String TAG8 = "SearchResultActivity";
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.search_list_recycler)
    public RecyclerView mSearchListRecycler;

    private SearchMusicListAdapter adapter;
    private int pageIndex;
    private String url;
    /**
     * The list handed to the adapter. Click positions from the adapter are used as indices into
     * it.
     */
    private List<HkMusicInfo> musicList = new ArrayList<>();

    private String keywords;
    /**
     * Created fresh each time a list response arrives in onNext.
     */
    private Gson gson;
    private int currentType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.search_result));
        url = getIntent().getStringExtra("url");
        mSearchListRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new SearchMusicListAdapter(musicList);
        mSearchListRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // A missing or empty url closes the screen before any request is made; the adapter is
        // already attached at that point.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        // 拉取搜索地址的内容，交给服务端解析出歌曲列表
        Disposable disposable =
                MsApplication.getAppComponent().getHttpApi().fetchFileBody(url)
                        .compose(RxSchedulers.ioScheduler())
                        .flatMap(new Function<ResponseBody, Flowable<HttpResponse<HkMusicInfoList>>>() {
                            @Override
                            public Flowable<HttpResponse<HkMusicInfoList>> apply(ResponseBody responseBody) throws Exception {
                                try {
                                    String realUrl = responseBody.string();
                                    // NO_WRAP keeps the encoded value on one line with no trailing
                                    // newline, so it goes to searchSongList as a single token.
                                    String realUrlEncode = Base64.encodeToString(realUrl.getBytes(), Base64.NO_WRAP);
                                    Log.d(TAG8, realUrl);
                                    Log.d(TAG8, realUrlEncode);
                                    return apiService.searchSongList(realUrlEncode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return null;
                                }

                            }
                        })
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new HttpObserver<HttpResponse<HkMusicInfoList>>() {
                            // Both overrides only delegate to HttpObserver, so a failed load gets
                            // its default handling and the list stays empty.
                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(HttpResponse<HkMusicInfoList> httpResponse) {
                                // Null data, or a null or empty item list, leaves the list empty
                                // without any message.
                                HkMusicInfoList hkMusicInfoList = httpResponse.getData();
                                if (hkMusicInfoList == null) {
                                    return;
                                }
                                List<String> hkMusicInfoListList = hkMusicInfoList.songSearchListItemList;
                                if (hkMusicInfoListList == null || hkMusicInfoListList.size() <= 0) {
                                    return;
                                }
                                gson = new Gson();
                                for (String item : hkMusicInfoListList) {
                                    // Each item is decoded with DEFAULT flags and parsed as one
                                    // HkMusicInfo. Items that parse to null are skipped, so the
                                    // list can hold fewer entries than the response.
                                    String itemDecode = new String(Base64.decode(item, Base64.DEFAULT));
                                    HkMusicInfo hkMusicInfo = gson.fromJson(itemDecode, HkMusicInfo.class);
                                    if (hkMusicInfo != null) {
                                        musicList.add(hkMusicInfo);
                                    }
                                }
                                // A single full refresh runs after all items are added.
                                adapter.notifyDataSetChanged();
                            }
                        });
        addDisposable(disposable);


    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    // 点播
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the status view inside a row starts a song request; other child clicks are ignored.
        if (view.getId() == R.id.tv_song_status) {
            // The tapped song is captured by the whole chain. Later it is the saveSong payload and
            // the object looked up for removal.
            HkMusicInfo musicInfo = musicList.get(position);
            // First call: ask the server for this song's info address by its hash.
            Disposable disposable = apiService.getSongInfoUrl(musicInfo.hash)
                    .compose(RxSchedulers.ioScheduler())
                    .flatMap(new Function<HttpResponse<SongSearchUrl>, Flowable<ResponseBody>>() {
                        @Override
                        public Flowable<ResponseBody> apply(HttpResponse<SongSearchUrl> songSearchUrlHttpResponse) throws Exception {
                            SongSearchUrl songSearchUrl = songSearchUrlHttpResponse.getData();
                            if (songSearchUrl == null || TextUtils.isEmpty(songSearchUrl.infoUrl)) {
                                return null;
                            }
                            // The info address arrives Base64-encoded; it is decoded and its
                            // content downloaded.
                            String itemDecode = new String(Base64.decode(songSearchUrl.infoUrl, Base64.DEFAULT));
                            return MsApplication.getAppComponent().getHttpApi().fetchFileBody(itemDecode);
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<ResponseBody, Flowable<HttpResponse<HkMusicData>>>() {
                        @Override
                        public Flowable<HttpResponse<HkMusicData>> apply(ResponseBody binaryDate) throws Exception {
                            try {
                                // The body text is turned into bytes in the platform default
                                // charset, Base64-encoded with NO_WRAP, wrapped in HkMusicData and
                                // posted.
                                String realString = binaryDate.string();
                                byte[] bytes = realString.getBytes();
                                String realStringEncode = Base64.encodeToString(bytes, Base64.NO_WRAP);
                                HkMusicData hkMusicData = new HkMusicData(realStringEncode);
                                return apiService.postSongInfo(hkMusicData);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }
                        }
                    })

                    .flatMap(new Function<HttpResponse<HkMusicData>, Flowable<HttpResponse<Object>>>() {
                        @Override
                        public Flowable<HttpResponse<Object>> apply(HttpResponse<HkMusicData> hkMusicDataHttpResponse) throws Exception {
                            if (hkMusicDataHttpResponse.getCode() == 0) { // 第一步点播成功才下一步
                                return apiService.saveSong(musicInfo);
                            } else {
                                // A failed post becomes an HttpResponse<Object> carrying the same
                                // code and message, so the subscriber handles both paths as one
                                // type. For example, a post returning code 2 reaches onNext's else
                                // branch and its message is toasted.
                                HttpResponse<Object> response = new HttpResponse<>();
                                response.setCode(hkMusicDataHttpResponse.getCode());
                                response.setMessage(hkMusicDataHttpResponse.getMessage());
                                return RxSchedulers.createData(response);
                            }
                        }
                    })
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(HttpResponse<Object> httpResponse) {
                            // Code 0 can only come from saveSong, because any non-zero post code
                            // is forwarded unchanged.
                            if (httpResponse.getCode() == 0) {
                                ToastUtils.showToast("点播成功");


                                // SearchMusicPrintActivity and SearchPrintActivity both finish on
                                // this event, so they close along with this screen.
                                RxBus.getDefault().post(new SaveSongEvent());
                                finish();
                            } else {
                                ToastUtils.showToast(httpResponse.getMessage());
                                // On a non-zero code the song is dropped from the list at its
                                // current position, if it is still listed.
                                int index = musicList.indexOf(musicInfo);
                                if (index >= 0) {
                                    // BaseQuickAdapter.remove removes the row and notifies the
                                    // RecyclerView of it.
                                    SearchMusicResultActivity.this.adapter.remove(index);
                                }
                            }
                        }
                    });
            // Stored with addDisposable like the list request, tying it to the activity's
            // disposables.
            addDisposable(disposable);
        }
    }
}
