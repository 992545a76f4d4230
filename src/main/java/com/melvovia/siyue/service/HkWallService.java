/*
 * Plays the first song of a server playlist in a MediaPlayer and shows its photo, title and
 * nickname in a floating window. Commands arrive as start intents with a "type" extra and as RxBus
 * events (HKWallEvent, WillStartLive, LoginEvent). Playback runs through loadPlaylist, then
 * playSong, which resolves a play URL with two requests, then preparePlayer and onPrepared.
 * onCompletion calls loadPlaylist again, so playback continues from the refreshed list. The song
 * fields, the player and the CompositeDisposable are shared by all callbacks; stopPlayback
 * releases the player and stops the service, and onDestroy disposes every subscription.
 */
package com.melvovia.siyue.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HkMusicData;
import com.melvovia.siyue.module.bean.HkMusicPlayBean;
import com.melvovia.siyue.module.bean.HkMusicPlayList;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.WillStartLive;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.event.HKWallEvent;
import com.melvovia.siyue.module.event.HKWallPlayUrlEvent;
import com.melvovia.siyue.module.event.HKWallTimeEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.main.activity.HkWallActivity;
import com.melvovia.siyue.widget.CircleImageView;
import com.yhao.floatwindow.annotation.MoveType;
import com.yhao.floatwindow.annotation.Screen;

import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.mine.event.LoginEvent;
import app.share.FileUtils;
import app.base.secure.Md5Utils;
import app.share.SystemUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HK 墙歌曲播放服务，带悬浮窗
 */
public class HkWallService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Default type when an intent carries no "type" extra; it loads the playlist and plays the
     * list's first song.
     */
    public static final int TYPE_LOAD = 1;
    //      显示弹窗
    public static final int TYPE_TOGGLE = 2;
    //      停止播放
    public static final int TYPE_STOP = 3;
    //      暂停播放
    public static final int TYPE_PAUSE = 4;
    //      切换播放/暂停
    public static final int TYPE_RESUME = 5;


    /**
     * Tag under which the float window library registers the window; every lookup, show and
     * destroy goes through this tag.
     */
    public static final String WINDOW_TAG = "HKWALLWINDOW";
    private IFloatWindow floatWindow;
    /**
     * Configured in createFloatWindow but turned into a window only by toggleWindow.
     */
    private FloatWindow.B floatWindowBuilder;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing songUrl forgets the finished song before the playlist is reloaded.
        songUrl = "";
        loadPlaylist();

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // reset puts the player back in the idle state that setDataSource in preparePlayer needs
        // for the next song.
        mediaPlayer.reset();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created lazily in preparePlayer and set to null after release, so every use checks for null.
     */
    private MediaPlayer mediaPlayer;
    private String songUrl;
    private String nickname;
    private String photoUrl;
    private String songName;
    private CompositeDisposable disposables;
    /**
     * Song length taken from the playlist entry; postTimeEvent uses it to compute the remaining
     * time.
     */
    private int durationSeconds;

    @Override
    public void onCreate() {
        super.onCreate();

        disposables = new CompositeDisposable();

        HttpObserver<HKWallEvent> subscription = RxBus.getDefault().toFlowable(HKWallEvent.class).subscribeWith(new HttpObserver<HKWallEvent>() {
            @Override
            public void onNext(HKWallEvent event) {

                // Event codes: 1 reports the remaining time, 2 reloads when the announced URL is
                // not the current song, 3 stops, and 4 reports the current songUrl. Other values
                // are ignored.
                int eventType = event.eventType;

                if (eventType == 1) {
                    postTimeEvent();
                    return;
                }

                if (eventType == 2) {
                    // String.valueOf turns a null musicUrl into "null", so the comparison does not
                    // throw and a null URL leads to a reload.
                    if (!String.valueOf(event.musicUrl).equals(songUrl)) {
                        loadPlaylist();
                    }
                    return;
                }

                if (eventType == 3) {
                    stopPlayback();
                    return;
                }

                if (eventType == 4) {
                    // The second argument is 0 here, and 1 when onPrepared announces a song that
                    // is ready.
                    RxBus.getDefault().post(new HKWallPlayUrlEvent(songUrl, 0));
                    return;
                }
            }
        });


        HttpObserver<WillStartLive> subscription2 = RxBus.getDefault().toFlowable(WillStartLive.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpObserver<WillStartLive>() {
            @Override
            public void onNext(WillStartLive willStartLive) {
                // Playback stops when a live stream is about to start.
                stopPlayback();
            }
        });

        disposables.add(subscription2);

        HttpObserver<LoginEvent> loginSubscription =
                RxBus.getDefault().toFlowable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpObserver<LoginEvent>() {
                    @Override
                    public void onNext(LoginEvent loginEvent) {

                        if (loginEvent.isLogout) {
                            stopPlayback();
                        }
                    }
                });

        disposables.add(loginSubscription);

        disposables.add(subscription);

        // Only the builder is made here; the window itself is built on the first toggleWindow.
        createFloatWindow();

    }

    private void postTimeEvent() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Example: durationSeconds 200 and a position of 65,300 ms give 200 - 65 = 135
                // seconds, which is formatted as "02:15".
                int diff = durationSeconds - mediaPlayer.getCurrentPosition() / 1000;

                int minutes = diff / 60;
                int seconds = diff % 60;

                String time = String.format("%02d:%02d", minutes, seconds);
                RxBus.getDefault().post(new HKWallTimeEvent(time));
            } else {
                // An empty string is posted when nothing is playing.
                RxBus.getDefault().post(new HKWallTimeEvent(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createFloatWindow() {

        View view = View.inflate(getApplicationContext(), R.layout.float_window_view, null);

        // The window is 175 by 51 dp. It is placed by screen fractions, x at 0 of the width and y
        // at 0.6 of the height, and is moved with MoveType.SLIDE using a 500 ms bounce
        // interpolator.
        floatWindowBuilder = FloatWindow
                .with(getApplicationContext())
                .setView(view)
                .setWidth(SystemUtils.dp2px(getApplicationContext(), 175.0f))
                .setHeight(SystemUtils.dp2px(getApplicationContext(), 51.0f))
                .setX(Screen.WIDTH, 0.0f)
                .setY(Screen.HEIGHT, 0.6f)
                .setFilter(false, HkWallActivity.class)
                .setMoveType(MoveType.SLIDE)
                .setMoveStyle(500L, new BounceInterpolator())
                .setDesktopShow(false)
                .setTag(WINDOW_TAG);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sends a TYPE_STOP start intent, the same route as any outside stop
                // request.
                Intent intent = new Intent(getApplicationContext(), HkWallService.class);
                intent.putExtra("type", TYPE_STOP);
                getApplicationContext().startService(intent);
            }
        });

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing "type" falls back to TYPE_LOAD, and unrecognised values also end up
            // loading the playlist further down.
            int type = intent.getIntExtra("type", TYPE_LOAD);


            if (type == TYPE_LOAD) {
                loadPlaylist();
                return super.onStartCommand(intent, flags, startId);
            }

            if (type == TYPE_TOGGLE) {
                // The window is shown only while a song is playing; otherwise the request is
                // ignored.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    toggleWindow();
                    return super.onStartCommand(intent, flags, startId);
                }

                return super.onStartCommand(intent, flags, startId);
            }

            if (type == TYPE_STOP) {
                stopPlayback();
                return super.onStartCommand(intent, flags, startId);
            }


            if (type == TYPE_PAUSE) {
                togglePlayback(true);
                return super.onStartCommand(intent, flags, startId);
            }


            if (type == TYPE_RESUME) {
                togglePlayback(false);
                return super.onStartCommand(intent, flags, startId);
            }

            // 其他类型按加载处理
            loadPlaylist();
            return super.onStartCommand(intent, flags, startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Subscriptions are disposed before the player is released, so later events and responses
        // no longer reach it.
        if (disposables != null) disposables.dispose();

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The window is destroyed as well, so it does not outlive the service.
        hideWindow();
    }

    private Observable<Bitmap> fetchCover(@NonNull String url) {
        // defer runs the blocking OkHttp call only on subscription, on the io scheduler chosen in
        // updateView, and the client is created on first use.
        return Observable.defer(new Callable<ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> call() throws Exception {

                if (httpClient == null) {
                    httpClient = new OkHttpClient();
                }

                Request request = new Request.Builder().url(url).build();
                Response response = httpClient.newCall(request).execute();

                Bitmap bitmap = null;

                try {

                    // A failed response or bytes that will not decode leave bitmap null; the
                    // response is closed in both cases.
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                response.close();
                return Observable.just(bitmap);
            }
        });
    }

    private OkHttpClient httpClient;

    private void updateView() {

        // The window may not exist yet or may already be destroyed; then nothing is updated.
        floatWindow = FloatWindow.get(WINDOW_TAG);

        if (floatWindow != null) {
            View container = floatWindow.getView();

            if (container != null) {

                CircleImageView civPhoto = container.findViewById(R.id.civ_photo);
                ImageLoader.loadWithError(getApplicationContext(), photoUrl,R.drawable.ic_small_logo, civPhoto);
                TextView tvSongName = container.findViewById(R.id.tv_song_name);
                TextView tvName = container.findViewById(R.id.tv_name);

                // Null or empty values are replaced with "" so the text views always receive a
                // non-null string.
                if (TextUtils.isEmpty(songName)) {
                    songName = "";
                }
                if (TextUtils.isEmpty(nickname)) {
                    nickname = "";
                }

                tvSongName.setText(songName);
                tvName.setText(nickname);

                // The cached cover file is named by the MD5 of photoUrl.
                File file = new File(FileUtils.getImageCacheDir(), Md5Utils.md5(photoUrl));

                if (!file.exists()) {

                    // The logo is shown until the cover arrives. onNext saves the bitmap and calls
                    // updateView again, which then takes the cached-file branch below.
                    civPhoto.setImageResource(R.drawable.logo);

                    DisposableObserver disposableObserver = new DisposableObserver<Bitmap>() {
                        @Override
                        public void onNext(@NonNull Bitmap bitmap) {
                            SystemUtils.saveBitmap(bitmap, FileUtils.getImageCacheDir(), Md5Utils.md5(photoUrl));
                            updateView();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    };

                    disposables.add(fetchCover(ImageUrlHelper.orEmpty(photoUrl)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(disposableObserver));

                } else {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    // Holds the image width despite its name. With inJustDecodeBounds set, only
                    // the dimensions are read, not the pixels.
                    int outHeight = options.outWidth;
                    options.inSampleSize = 1;

                    if (outHeight > 300) {

                        // Integer scale factor: a width of 900 gives inSampleSize 3, and a width
                        // of 450 gives 1.
                        int times = outHeight / 300;

                        options.inSampleSize = times;
                    }

                    options.inJustDecodeBounds = false;

                    // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    civPhoto.setImageBitmap(bitmap);
                    tvSongName.setText(songName);
                    tvName.setText(nickname);
                }

            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Listeners receive the URL with state 1 once the song is ready, just before it starts.
        RxBus.getDefault().post(new HKWallPlayUrlEvent(songUrl, 1));
        mediaPlayer.start();

        // The app's other player is paused so the two do not play at the same time.
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().pauseMusic();
        }
        updateView();
    }

    /**
     * Static entry point that starts or refreshes playback through TYPE_LOAD.
     */
    public static void startWindow(Context context) {
        Intent intent = new Intent(context, HkWallService.class);
        intent.putExtra("type", TYPE_LOAD);
        context.startService(intent);
    }


    private void hideWindow() {

        FloatWindow.destroy(WINDOW_TAG);
    }

    private void preparePlayer(String url) {

        // The listeners are registered once, when the player is first created.
        if (mediaPlayer == null) {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
        }

        try {
            // The player must be idle here; every caller resets it after the previous song.
            mediaPlayer.setDataSource(this, Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
            // If the source cannot be set, nothing is prepared and the view is not updated.
            return;
        }

        // Preparation finishes asynchronously in onPrepared, which starts playback; updateView
        // below shows the new song's details right away.
        mediaPlayer.prepareAsync();

        updateView();
    }

    private void loadPlaylist() {

        HttpObserver<HkMusicPlayList> disposable = MsApplication.getAppComponent()
                .getApiService().getSongPlayList().compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult()).map(new Function<HkMusicPlayList, HkMusicPlayList>() {
                    @Override
                    public HkMusicPlayList apply(HkMusicPlayList playList) throws Exception {

                        if (null != playList) {
                            List<HkMusicPlayBean> list = playList.songPlayItemList;

                            if (null != list && Integer.valueOf(list.size()) > 0) {
                                for (int i = 0, length = list.size(); i < length; i++) {
                                    HkMusicPlayBean bean = list.get(i);
                                    // pos is 1-based: the first entry gets 1.
                                    bean.pos = i + 1;
                                    String customerId = bean.customerId;
                                    // A locally stored remark for this customer, when one exists,
                                    // replaces the server nickname.
                                    MarkName name = DbManager.getInstance().getMarkName(customerId);

                                    if (name != null) {
                                        bean.nickname = name.remark;
                                    }
                                    // songInfoUrl arrives Base64-encoded and is replaced by its
                                    // decoded text before playSong uses it.
                                    bean.songInfoUrl = new String(Base64.decode(bean.songInfoUrl, 0));
                                }
                            }

                        }
                        return playList;
                    }
                }).subscribeWith(new HttpObserver<HkMusicPlayList>() {
                    @Override
                    public void onNext(HkMusicPlayList recommandBeen) {
                        if (recommandBeen != null) {
                            List<HkMusicPlayBean> datas = recommandBeen.songPlayItemList;
                            if (datas != null && datas.size() > 0) {
                                if (mediaPlayer != null) {
                                    // If the first entry is the song already playing, it keeps
                                    // playing untouched.
                                    if (mediaPlayer.isPlaying() && songUrl.equals(datas.get(0).songInfoUrl)) {
                                        return;
                                    }

                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.stop();
                                    }
                                    // In every other case the player is reset so preparePlayer can
                                    // give it a new source.
                                    mediaPlayer.reset();
                                }

                                playSong(datas.get(0));
                            } else {
                                // An empty playlist hides the window and leaves the player as it
                                // is.
                                hideWindow();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);

                        // On error the window is hidden, but the player is not stopped.
                        hideWindow();

                    }
                });


        // The subscription is tracked so onDestroy can dispose it.
        if (disposables != null) disposables.add(disposable);

    }


    /**
     * 获取歌曲播放地址并播放
     */
    private void playSong(HkMusicPlayBean hkMusicData) {
        // The metadata is stored before the requests so that updateView and onPrepared show this
        // song.
        this.durationSeconds = hkMusicData.durationSecond;
        this.songUrl = hkMusicData.songInfoUrl;
        this.nickname = hkMusicData.nickname;
        this.songName = hkMusicData.songName;
        this.photoUrl = hkMusicData.photo;

        HttpObserver<HkMusicData> disposable = MsApplication.getAppComponent().getHttpApi()
                .fetchFileBody(songUrl).compose(RxSchedulers.ioSchedulers()).flatMap(new Function<ResponseBody, Flowable<HttpResponse<HkMusicData>>>() {
                    @Override
                    public Flowable<HttpResponse<HkMusicData>> apply(ResponseBody responseBody) throws Exception {

                        try {
                            // The downloaded song-info text is Base64-encoded without line breaks
                            // and posted through postSongInfo.
                            String url = Base64.encodeToString(responseBody.string().getBytes(), Base64.NO_WRAP);

                            Flowable<HttpResponse<HkMusicData>> flowable =
                                    MsApplication.getAppComponent().getApiService().postSongInfo(new HkMusicData(url)).map(new Function<HttpResponse<HkMusicData>, HttpResponse<HkMusicData>>() {
                                        @Override
                                        public HttpResponse<HkMusicData> apply(HttpResponse<HkMusicData> response) throws Exception {

                                            if (response != null) {
                                                if (response.getData() != null) {
                                                    HkMusicData data = response.getData();

                                                    if (data != null) {
                                                        // The returned playUrl is Base64-decoded in place
                                                        // before handleResult unwraps the data for onNext.
                                                        data.playUrl = new String(Base64.decode(data.playUrl, 0));
                                                    }
                                                }
                                            }
                                            return response;
                                        }
                                    });


                            return flowable;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                })
                .compose(RxSchedulers.rxSchedulerHelper())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<HkMusicData>() {
                    @Override
                    public void onNext(HkMusicData value) {
                        String playUrl = value.playUrl;
                        preparePlayer(playUrl);
                    }
                });

        if (disposables != null) disposables.add(disposable);
    }

    /**
     * shouldPause true (TYPE_PAUSE) only pauses. false (TYPE_RESUME) pauses a playing song or
     * starts a paused one.
     */
    private void togglePlayback(boolean shouldPause) {
        try {
            if (mediaPlayer != null) {

                if (shouldPause) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();

                        // Starting here also pauses the other player, as onPrepared does.
                        if (MsApplication.getPlayerService() != null) {
                            MsApplication.getPlayerService().pauseMusic();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlayback() {
        // The window is removed first, so it disappears even if releasing the player throws.
        hideWindow();

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Setting the field to null makes the next preparePlayer create a new player.
                mediaPlayer = null;
            }
            // stopSelf ends the service, and onDestroy then disposes the subscriptions.
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void toggleWindow() {
        // Reuses an existing window; otherwise it builds one from the builder, recreating the
        // builder if it is missing.
        floatWindow = FloatWindow.get(WINDOW_TAG);

        if (floatWindow != null) {
            FloatWindow.get(WINDOW_TAG).show();
        } else {
            if (floatWindowBuilder == null) {
                createFloatWindow();
            }
            floatWindowBuilder.build();
            FloatWindow.get(WINDOW_TAG).show();
        }

        // The window contents are refreshed after it is shown, including a freshly built window.
        updateView();
    }

}
