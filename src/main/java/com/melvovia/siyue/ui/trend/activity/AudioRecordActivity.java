/*
 * Records microphone audio at 16 kHz mono, optionally plays a background MP3 through an
 * AudioTrack, and mixes both into a temporary 16-bit PCM file that is then MP3-encoded for
 * publishing. The record thread reads the microphone into recordChunks, and the play thread feeds
 * decoded music into playChunks. Each pass of the record thread takes at most one chunk from each
 * queue, mixes them and writes the result to the file. The flags recordStarted and recording, the
 * shared chunk queues and volume tie the UI, the timer and both threads together. Completion joins
 * the record thread before encoding, and NativeMp3Encoder then calls back onEncodeFinished, which
 * checks the MP3's length and opens PublishAudioActivity.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.DynamicPrepareBean;
import com.melvovia.siyue.module.bean.TrendKeyWord;
import com.melvovia.siyue.module.event.LiveInEvent;
import com.melvovia.siyue.service.HkWallService;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.util.BgMusicResampler;
import com.melvovia.siyue.util.NativeMP3Decoder;
import com.melvovia.siyue.util.NativeMp3Encoder;
import com.melvovia.siyue.widget.RippleDiffuse;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.GuidePage;

import app.data.remote.observer.HttpObserver;
import app.permission.Permission;
import app.permission.RxPermissions;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * 录音
 */
public class AudioRecordActivity extends SimpleActivity implements NativeMp3Encoder.EncodeCallback {

    /**
     * Request code for AudioSelectActivity; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int REQUEST_CODE_MUSIC = 161;
    @BindView(R.id.iv_header)
    public ImageView mIvHeader;
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.sk_bar)
    public SeekBar mSkBar;
    @BindView(R.id.tv_progress)
    public TextView mTvProgress;
    @BindView(R.id.rp_control)
    public RippleDiffuse mRpControl;
    @BindView(R.id.iv_center_status)
    public ImageView mIvRecordStatus;
    @BindView(R.id.tv_center_status)
    public TextView mTvStatus;
    @BindView(R.id.iv_restart)
    public ImageView mIvRestart;
    @BindView(R.id.tv_restart)
    public TextView mTvRestart;
    @BindView(R.id.iv_complete)
    public ImageView mIvComplete;
    @BindView(R.id.tv_complete)
    public TextView mTvComplete;
    @BindView(R.id.tv_rec_time)
    public TextView mTvRecTime;
    @BindView(R.id.rl_bg_container)
    public RelativeLayout mRlBgContainer;
    @BindView(R.id.tv_bg)
    public TextView mTvBg;
    @BindView(R.id.bg_audio_name)
    public TextView mBgAudioName;
    @BindView(R.id.iv_bg_audio_control)
    public ImageView mIvBgAudioControl;
    @BindView(R.id.tv_rec_tip)
    public TextView mTvRecTip;
    @BindView(R.id.tv_rec_ing_tip)
    public TextView mTvRecIngTip;
    @BindView(R.id.tv_rec_web)
    public TextView mTvRecWeb;
    public static final int SAMPLE_RATE = 16000;  // Hz, 采样率
    public static final int BIT_RATE = 128;       // kbps, 比特率
    public static final int CHANNEL_MONO = 1;     // PCM通道数
    public static final int PCM_16BIT = 2;        // 采样位数 16bit=2Byte, 8bit=1Byte
    public static final int ENCODE_MODE = 1;
    private AudioRecord audioRecord;
    private AudioTrack audioTrack;
    /**
     * The same count is the length in shorts of every buffer and queued chunk, and it is also
     * passed as the byte size to the AudioRecord and AudioTrack constructors.
     */
    private int bufferSize = 2048;
    /**
     * recordBuffer is reused for each microphone read, and each queued chunk is a copy of it;
     * playBuffer receives the decoder's output.
     */
    private short[] recordBuffer, playBuffer;
    /**
     * Loop condition of the play thread; only onDestroy clears it.
     */
    private boolean playing = true;
    private Thread recordThread, playThread, workerThread;
    /**
     * Filled by the play thread through bgResampler and drained by the record thread, which takes
     * the lock on this list on every access.
     */
    public LinkedList<short[]> playChunks = new LinkedList<short[]>();
    private final BgMusicResampler bgResampler = new BgMusicResampler(SAMPLE_RATE, bufferSize);

    /**
     * Only the record thread adds and removes here, so it is not locked.
     */
    public LinkedList<short[]> recordChunks = new LinkedList<short[]>();

    private NativeMp3Encoder encoder;
    private NativeMP3Decoder decoder;
    /**
     * Slider fraction from 0 to 1. It sets the track's volume and scales each background sample
     * during mixing.
     */
    private float volume = 0.5f;
    /**
     * True from the start of a session until completion, re-record, or destroy. The record thread
     * loops while it holds.
     */
    private boolean recordStarted;
    /**
     * False while paused. Microphone and music chunks are queued only while this is true, and the
     * timer counts only while it is true.
     */
    private boolean recording;

    @OnClick({R.id.tv_rec_web, R.id.tv_rec_tip,R.id.tv_cancel,R.id.rp_control, R.id.tv_restart, R.id.iv_restart,
            R.id.iv_complete, R.id.tv_complete, R.id.rl_bg_container, R.id.iv_bg_audio_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rec_web://录音需知
            case R.id.tv_rec_tip:
                // Fetches the guide page address from the server and opens it in WebViewActivity.
                // The guide highlight in initGuide does the same.
                addDisposable(apiService.getDynamicPrepare()
                        .compose(RxSchedulers.ioMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<DynamicPrepareBean>() {
                            @Override
                            public void onNext(DynamicPrepareBean dynamicPrepareBean) {
                                Intent intent2 = new Intent(activity, WebViewActivity.class);
                                intent2.putExtra("url",dynamicPrepareBean.dynamicAudioGuideUrl);
                                launchActivity(intent2);
                            }
                        }));
                break;
            case R.id.tv_cancel:
                handleBackPressed();
                break;
            case R.id.rp_control:
                //录音
                if (recordSeconds>=180){
                    ToastUtils.showText("语音最长录制3分钟");
                    return;
                }
                toggleRecord();
                break;
            case R.id.tv_restart:
            case R.id.iv_restart:
                //重录
                showDeleteDialog();
                break;
            case R.id.tv_complete:
            case R.id.iv_complete:
                // An empty temp file means the record thread wrote nothing, which the toast blames
                // on a missing permission or a microphone held by another app.
                if (recordFile.length()==0){
                    ToastUtils.showText("请检查是否开启权限及录音是否被其他应用占用");
                    return;
                }
                // The recording needs more than 29 counted seconds, so 30 is the minimum;
                // onEncodeFinished checks the MP3 against the same 30.
                if (recordSeconds>29) {
                    //完成
                    recording = false;
                    recordStarted = false;
                    audioRecord.stop();
                    try {
                        recordThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The MP3 is written next to the temp file with ".mp3" appended;
                    // onEncodeFinished rebuilds that same path.
                    int success = encoder.encodeFile(recordFile.getAbsolutePath(), recordFile.getAbsolutePath() + ".mp3");
                    if (success == 0) {
                        LogUtils.d(recordFile.getAbsolutePath() + ".mp3");
                    }
                    // Kept in loadingDialog8 so that onEncodeFinished can dismiss it.
                    loadingDialog8 = DialogUtils.showLoadingDialog(activity, "语音正在生成中,不要中断哦!", false);
                    recordStarted = false;
                }else {
                    ToastUtils.showRes(R.string.tx_rec_min_time);
                }
                break;
            case R.id.rl_bg_container:
                Intent intent = new Intent(activity, AudioSelectActivity.class);
                intent.putExtra("musicType", 1);
                startActivityForResult(intent, REQUEST_CODE_MUSIC);
                break;
            case R.id.iv_bg_audio_control:
                //是否开启选择模式
                if (TextUtils.isEmpty(bgMusicPath)) {
                    Intent intent2 = new Intent(activity, AudioSelectActivity.class);
                    intent2.putExtra("musicType", 1);
                    startActivityForResult(intent2, REQUEST_CODE_MUSIC);
                } else {
                    toggleBgMusic();
                }
                break;
        }
    }
    /**
     * Handle of the newbie guide, kept so the highlight's click handler can remove it.
     */
    private Controller guideHelper;
    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_record;
    }

    @Override
    public void initData() {
        // Stops the app-wide player so its playback does not play alongside the background music
        // or get recorded.
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().stopPlay();
        }
        Intent intent = new Intent(activity, HkWallService.class);
        intent.putExtra("type",3);
        startService(intent);
        String keyWordS=getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyWordS)){
            // The keyword is later handed to PublishAudioActivity; without one, an empty string is
            // passed.
            keyWord=new TrendKeyWord(keyWordS);
        }
        mTvRecWeb.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        encoder = new NativeMp3Encoder(this);
        // The global object is set up before the encoder, and onDestroy tears them down in reverse
        // order.
        encoder.initGlobalObject();
        encoder.initEncoder(ENCODE_MODE, SAMPLE_RATE, BIT_RATE, CHANNEL_MONO, PCM_16BIT);
        // 配置AudioRecord
        recordBuffer = new short[bufferSize];
        // 配置AudioTrack
        playBuffer = new short[bufferSize];
        decoder = new NativeMP3Decoder();
        // Same layout that startTimer produces for zero seconds.
        mTvRecTime.setText("0'00\" /3'00\"");
        CustomerInfoBean customerInfo=MsApplication.customerInfo;
        // With no customer info, avatarUrl stays null and the layout's default images remain.
        if (customerInfo!=null) {
            avatarUrl = customerInfo.photo;
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.loadCircle(activity, avatarUrl, mIvHeader);
                // Sex "1" picks the boy icon and any other value picks the girl icon; it serves as
                // the error image behind the blurred avatar.
                int icon = "1".equals(customerInfo.sex) ? R.drawable.ic_boy: R.drawable.ic_girl;
                ImageLoader.loadBlurredWithError(activity, avatarUrl, icon, mIvBg);
            } else {
                int icon = "1".equals(customerInfo.sex) ? R.drawable.ic_boy: R.drawable.ic_girl;
                ImageLoader.loadCircleResource(activity, icon, mIvHeader);
                int icon2 = "1".equals(customerInfo.sex) ? R.drawable.ic_boy : R.drawable.ic_girl;
                ImageLoader.loadResId(activity, icon2, mIvBg);
            }
        }
        mSkBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 100 maps to a fraction, for example 75 gives 0.75. The record
                // thread reads this field when it mixes the next chunk.
                volume = progress / 100f;
                mTvProgress.setText(progress + " %");
                if (null != audioTrack) {
                    audioTrack.setStereoVolume(volume, volume);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        initGuide();
        subscribeLiveInEvent();

        // Every permission result falls into an empty branch. Recording relies instead on the
        // state check toggleRecord makes after building the AudioRecord.
        addDisposable(new RxPermissions(activity)
                .requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe((Consumer<Permission>) permission -> {
                    switch (permission.name) {
                        case Manifest.permission.RECORD_AUDIO:

                            break;

                        case Manifest.permission.READ_EXTERNAL_STORAGE:

                            break;

                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:

                            break;
                    }
                }));

    }

    private void subscribeLiveInEvent() {
        // Only onDestroy clears this value, and only if it is still "1".
        MsApplication.userId="1";
        addDisposable(RxBus.getDefault().toFlowable(LiveInEvent.class)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new HttpObserver<LiveInEvent>() {
                    @Override
                    public void onNext(LiveInEvent liveInEvent) {
                        // Finishing runs onDestroy, which stops both audio threads.
                        finish();
                    }
                }));
    }

    private void initGuide() {
        // Tapping the highlight removes the guide, then fetches and opens the same guide page as
        // the notes link.
        HighlightOptions guideComponent = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideHelper.remove();
                        addDisposable(apiService.getDynamicPrepare()
                                .compose(RxSchedulers.ioMain())
                                .compose(RxSchedulers.handleResult())
                                .subscribeWith(new HttpObserver<DynamicPrepareBean>() {
                                    @Override
                                    public void onNext(DynamicPrepareBean dynamicPrepareBean) {
                                        Intent intent2 = new Intent(activity, WebViewActivity.class);
                                        intent2.putExtra("url",dynamicPrepareBean.dynamicAudioGuideUrl);
                                        launchActivity(intent2);
                                    }
                                }));

                    }
                })
                .build();
        // The guide is registered under the label "guiderecord" with a show count of 1 and
        // highlights the notes link.
        guideHelper = NewbieGuide.with(this).setLabel("guiderecord").setShowCounts(1)
                .addGuidePage(GuidePage.newInstance().addHighLight(mTvRecWeb, guideComponent)
                        .setLayoutRes(R.layout.guide_for_recorde_1))
                .show();
    }
    /**
     * Null until a track is picked; onViewClicked uses it to decide between opening the picker and
     * toggling playback.
     */
    private String bgMusicPath;

    /**
     * Opens the file in the native decoder and builds a stereo streaming track for it. The track
     * is left stopped, and toggleBgMusic starts it later.
     */
    private void initBgMusic(String bgMusicPath) {
        this.bgMusicPath = bgMusicPath;
        decoder.initAudioPlayer(bgMusicPath, 0);
        // The track rate is half of what the decoder reports. For example, a reported 88200 gives
        // a track at 44100 Hz.
        int sampleRateInHz = decoder.getAudioSamplerate() / 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

        // The volume is the slider percentage, as moving the slider applies: progress 60 gives 0.6.
        float tempVolume = mSkBar.getProgress() / 100f;
        audioTrack.setStereoVolume(tempVolume, tempVolume);

    }

    @Override
    public void onEncodeFinished() {
        if (loadingDialog8 != null) {
            loadingDialog8.dismiss();
        }
        if (recordSeconds<10){
            recordSeconds=10;
        }else if (recordSeconds>180){
            recordSeconds=180;
        }
        String yourFilePath = recordFile.getAbsolutePath() + ".mp3";
        // The player is used only to read the duration and is released right after.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(yourFilePath);
            mp.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        double duration = mp.getDuration();
        LogUtils.d(recordSeconds+"    mRecordTime  ### duration: " + duration);
        mp.release();
        // The toast and the activity start run on the main thread, whichever thread the encoder
        // calls back on. Both branches close this screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 纠正与录制时长偏差较大情况
                if (duration / 1000 - recordSeconds < 5 && duration / 1000 >= 30) {
                    //合格
                    PublishAudioActivity.start(activity, yourFilePath,avatarUrl,recordSeconds,(keyWord==null)?"":keyWord.keyWord);
                    finish();
                } else {
                    ToastUtils.showText("录制失败");
                    finish();
                }
            }
        });
    }

    private void showDeleteDialog() {
        // On confirm, clearing recordStarted first lets the old record thread leave its loop.
        // Because of that, toggleRecord takes its new-session branch: it joins that thread, builds
        // a fresh recorder and starts a thread that writes a new temp file.
        DialogUtils.showConfirmDialog(activity, getString(R.string.tx_aba_rec), getString(R.string.ok), (dialogInterface, i) -> {
            recordStarted = false;
            audioRecord.stop();
            audioRecord.release();
            recordSeconds = 0;
            recordFile.delete();
            //重新开始录音
            toggleRecord();
            dialogInterface.dismiss();
        }, getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());


    }

    /**
     * Created at most once. While the track is paused or stopped the thread polls once a second.
     * Otherwise it decodes up to bufferSize samples, queues them for mixing when recording, and
     * plays them.
     */
    private void startPlayThread() {
        if (null == playThread) {
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (playing) {
                        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED
                                || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }

                        int readSize = decoder.getAudioBuf(playBuffer, bufferSize);
                        if (recording) {
                            // The decoded samples are queued for mixing in the microphone's format
                            // (BgMusicResampler), and only while recording, so paused stretches
                            // are not written to the file.
                            bgResampler.add(playBuffer, readSize, audioTrack.getSampleRate(), playChunks);
                        }
                        LogUtils.d("startPlayAudio========readSize========" + playBuffer.length);
                        // Only the samples the decoder returned are written.
                        if (readSize > 0) {
                            audioTrack.write(playBuffer, 0, readSize);
                        }
                        // A read of zero ends the file. The track is stopped, the decoder rewound
                        // and playback restarted, so the music loops. A negative read is neither
                        // played nor restarted.
                        if (readSize == 0) {
                            audioTrack.stop();
                            decoder.rePlayAudioFile();
                            audioTrack.play();
                        }
                    }

                }
            });
            playThread.start();
        }
    }


    /**
     * tempBuffer and halfFilled pair two short microphone reads into one full chunk. halfFilled
     * true means the next short read fills the front half.
     */
    public short[] tempBuffer = new short[bufferSize];
    public boolean halfFilled = true;

    private void startRecordThread() {
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is named after the current time in milliseconds and assigned from this
                // thread, so the click handlers see it only after the thread has run.
                recordFile = new File(FileUtils.getRecordDir(), (new Date().getTime()) + "" + ".temp");

                DataOutputStream dos = null;
                try {
                    dos = new DataOutputStream(new BufferedOutputStream(
                            new FileOutputStream(recordFile)));
                    int readSize = 0;
                    while (recordStarted) {
                        // The microphone is read even while paused so the recorder's data keeps
                        // being drained; those reads are dropped because recording is false.
                        readSize = audioRecord.read(recordBuffer, 0, bufferSize);
                        if (recording) {
                            short[] tmp = recordBuffer.clone();
                            // With bufferSize 2048, the first short read copies its samples 0 to
                            // 1023 into the front half and skips this pass's write. The next short
                            // read copies its own 0 to 1023 into the back half, and the joined
                            // chunk is queued.
                            if (readSize != bufferSize) { // === 音频末尾的buffer进行补位处理
                                if (halfFilled) {
                                    halfFilled = false;
                                    System.arraycopy(tmp, 0, tempBuffer, 0, bufferSize / 2);
                                    continue;
                                }
                                halfFilled = true;
                                System.arraycopy(tmp, 0, tempBuffer, bufferSize / 2, bufferSize / 2);
                                recordChunks.add(tempBuffer.clone());
                                tempBuffer = new short[bufferSize];
                                LogUtils.d(readSize + "startRecord========readSize========" + tempBuffer.length);

                            } else {
                                recordChunks.add(recordBuffer.clone());
                            }
                        }


                        try {
                            // 播放音频数据队列
                            int playChunkSize;
                            synchronized (playChunks) {
                                playChunkSize = playChunks.size();
                            }
                            // 录音音频数据队列
                            int recordChunkSize = recordChunks.size();
                            // Each pass writes at most one chunk. It is the mix when both queues
                            // have data, the scaled music alone, or the raw microphone chunk
                            // alone.
                            if (playChunkSize > 0 && recordChunkSize > 0) {
                                short[] chunkBuffer;
                                synchronized (playChunks) {
                                    chunkBuffer = playChunks.removeFirst();
                                }
                                short[] recordChunkBuffer = recordChunks.removeFirst();
                                // 混合
                                for (int j = 0; j < bufferSize; j++) {
                                    // Worked case: music 20000 at volume 0.5 gives 10000. Added to
                                    // a microphone sample of 25000 this makes 35000, which is
                                    // clipped to 32767; the negative limit is -32767.
                                    int mix = (int) (chunkBuffer[j] * volume) + recordChunkBuffer[j];
                                    // 限幅
                                    if (mix > 32767) {
                                        mix = 32767;
                                    } else if (mix < -32767) {
                                        mix = -32767;
                                    }
                                    // DataOutputStream writes each short big-endian, two bytes per
                                    // sample.
                                    dos.writeShort(mix);
                                }
                            } else if (playChunkSize > 0) {
                                short[] chunkBuffer;
                                synchronized (playChunks) {
                                    chunkBuffer = playChunks.removeFirst();
                                }
                                for (int j = 0; j < bufferSize; j++) {
                                    dos.writeShort((int) (chunkBuffer[j] * volume));
                                }

                            } else if (recordChunkSize > 0) {
                                short[] recordChunkBuffer = recordChunks.removeFirst();
                                for (int j = 0; j < bufferSize; j++) {
                                    dos.writeShort(recordChunkBuffer[j]);
                                }
                            }


                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showText(e.getMessage());
                } finally {
                    // The stream is closed even when flushing fails, so that the file handle is
                    // freed.
                    if (dos != null) {
                        // 写缓冲区
                        try {
                            dos.flush();
                        } catch (IOException e) {
                            ToastUtils.showText(e.getMessage());
                        } finally {
                            try {
                                dos.close();
                            } catch (IOException e) {
                                ToastUtils.showText(e.getMessage());
                            }
                        }
                    }
                }
            }
        });
        recordThread.start();
    }


    private boolean timerStarted;

    /**
     * Runs once per activity. The interval ticks every second for the screen's lifetime, and the
     * label changes only while recording.
     */
    private void startTimer() {
        if (timerStarted) {
            return;
        }
        timerStarted = true;
        addDisposable(Observable.interval(1, TimeUnit.SECONDS)
                .map(aLong -> {
                    if (recording) {
                        // When the count reaches 181 the UI is switched to its finished state. The
                        // 181 is later clamped to 180 in onEncodeFinished.
                        recordSeconds++;
                        if (recordSeconds >= 181) {
                            resetRecordUi();
                        }
                    }
                    int minute = recordSeconds / 60;
                    int second = recordSeconds % 60;
                    // For example, 75 seconds gives minute 1 and second 15, shown as 1'15" /3'00".
                    return String.format("%01d'%02d\" /3'00\"", minute, second);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (recording) {
                        mTvRecTime.setText(s);
                    }
                }));
    }

    /**
     * Called from the timer thread, so the work is moved to the UI thread. toggleRecord takes its
     * pause branch here, which also pauses the music. The remaining lines show the re-record and
     * complete controls and hide the "continue" status text.
     */
    private void resetRecordUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleRecord();
                recording = false;
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_init);
                mTvStatus.setVisibility(View.GONE);
                mIvRestart.setVisibility(View.VISIBLE);
                mTvRestart.setVisibility(View.VISIBLE);
                mIvComplete.setVisibility(View.VISIBLE);
                mTvComplete.setVisibility(View.VISIBLE);
                mTvRecIngTip.setVisibility(View.GONE);
                mIvRecordStatus.setImageAlpha(255);
            }
        });
    }

    /**
     * The status text and both re-record and complete pairs always appear and disappear together.
     */
    private void setControlsVisibility(int nextVisibility) {
        mTvStatus.setVisibility(nextVisibility);
        mIvRestart.setVisibility(nextVisibility);
        mTvRestart.setVisibility(nextVisibility);
        mIvComplete.setVisibility(nextVisibility);
        mTvComplete.setVisibility(nextVisibility);
    }

    /**
     * Requires audioTrack to exist; callers check this or go through onViewClicked, which checks
     * bgMusicPath. The play thread is started lazily on first use.
     */
    private void toggleBgMusic() {
        startPlayThread();
        int playState = audioTrack.getPlayState();
        if (playState == AudioTrack.PLAYSTATE_PLAYING) {
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_pause);
            audioTrack.pause();
        } else if (playState == AudioTrack.PLAYSTATE_PAUSED || playState == AudioTrack.PLAYSTATE_STOPPED) {
            audioTrack.play();
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_playing);
        }

    }

    /**
     * Three paths: pause a running recording, resume a paused one, or start a new session when
     * none exists. Music follows the recording state: it is paused with a pause, and resumed only
     * if paused, not if stopped.
     */
    private void toggleRecord() {
        if (recordStarted) {
            // 暂停录音(播放)
            if (recording) {
                recording = false;
                mRpControl.setPause();
                if (null != audioTrack && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    toggleBgMusic();
                }
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_init);
                mIvRecordStatus.setImageAlpha(60);
                mTvStatus.setText(R.string.tx_go_on_rec);
                setControlsVisibility(View.VISIBLE);
                mTvRecIngTip.setVisibility(View.GONE);
            } else {
                if (null != audioTrack && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    toggleBgMusic();
                }
                mRpControl.setStart();
                mTvRecIngTip.setVisibility(View.VISIBLE);
                recording = true;
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
                mIvRecordStatus.setImageAlpha(255);
                setControlsVisibility(View.GONE);
            }
        } else {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            // When the state differs, the recorder is released and the permission hint is shown.
            // No flag changes, so the next tap tries again.
            if (audioRecord.getState() != AudioRecord.RECORDSTATE_STOPPED) {
                audioRecord.release();
                ToastUtils.showText(getString(R.string.tx_check_record_permission));
                return;
            }
            // The previous thread exits because recordStarted is false here. Joining it keeps two
            // threads from consuming the shared queues at once.
            if (null != recordThread) {
                try {
                    recordThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                recordThread = null;

            }
            // Both flags are set before the thread starts, so its loop condition already holds on
            // the first check.
            recordStarted = true;
            recording = true;
            mRpControl.setStart();
            mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
            mIvRecordStatus.setImageAlpha(255);
            // 开始录音
            audioRecord.startRecording();
            setControlsVisibility(View.GONE);

            startRecordThread();
            mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
            if (null != audioTrack && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                toggleBgMusic();
            }
            mTvRecIngTip.setVisibility(View.VISIBLE);
            startTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only during an active recording, the ripple control is stopped and restarted when the
        // screen returns.
        if (recording) {
            mRpControl.setPause();
            mRpControl.setStart();
        }
    }

    /**
     * Shown once encoding has been started, and dismissed in onEncodeFinished.
     */
    private Dialog loadingDialog8;

    private void handleBackPressed() {
        // An active session asks for confirmation before discarding it; otherwise the screen
        // closes at once.
        if (recordStarted) {
            DialogUtils.showConfirmDialog(activity, getString(R.string.tx_audio_del_tips), getString(R.string.ok), (dialogInterface, i) -> {
                activity.finish();
                dialogInterface.dismiss();
            }, getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());

        } else {
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        handleBackPressed();
    }

    /**
     * The keyword extra is read back in initData.
     */
    public static void start(Context context,String keyWord) {
        Intent intent = new Intent(context, AudioRecordActivity.class);
        intent.putExtra("keyWord",keyWord);
        context.startActivity(intent);
    }
    private String avatarUrl;
    /**
     * Assigned by the record thread when it opens the temp file.
     */
    private File recordFile;
    /**
     * Incremented by the timer while recording, checked by the click handlers, and clamped in
     * onEncodeFinished.
     */
    public  int recordSeconds;
    private TrendKeyWord keyWord;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the track's name and path.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MUSIC) {
            String musicName = data.getStringExtra("musicName");
            String musicPath = data.getStringExtra("musicPath");
            mBgAudioName.setText(musicName);
            mRlBgContainer.setBackgroundResource(R.drawable.sp_music_bg);
            // The pause icon matches the new track, which initBgMusic leaves stopped.
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_pause);
            // The old track is stopped and released and the decoder's file closed before
            // reopening. A running play thread reads the audioTrack field on every pass, so it
            // moves to the new track and sleeps until that track plays.
            if (null != audioTrack) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                audioTrack.release();
                decoder.closeAudioFile();
                initBgMusic(musicPath);
            } else {
                initBgMusic(musicPath);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both loop flags are cleared first, so the joins below can return.
        playing = false;
        recordStarted = false;
        // 回收音频播放资源
        if (null != playThread) {
            audioTrack.stop();
            audioTrack.release();
            try {
                playThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (null != audioTrack) {
            audioTrack.release();
        }
        if (null != recordThread) {
            // The recorder is stopped and released before the join so the thread's pending read
            // can end.
            audioRecord.stop();
            audioRecord.release();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Tears down in the reverse order of initData's setup.
        if (null != encoder) {
            encoder.destroyEncoder();
            encoder.destroyGlobalObject();
        }

        if (null != decoder) {
            decoder.closeAudioFile();
        }
        // "1" marks this screen as open (an incoming call then closes it); it ends with the screen.
        if ("1".equals(MsApplication.userId)) {
            MsApplication.userId = "";
        }

        super.onDestroy();
    }
}
