/*
 * Records the microphone at 16 kHz mono 16-bit PCM into a temporary file, optionally mixes in a
 * background MP3, and then hands the file to a native MP3 encoder. A playback thread decodes music
 * into an AudioTrack and, while recording, queues music blocks in playbackQueue. A record thread
 * reads the microphone into micQueue, pairs blocks from the two queues, scales the music by volum,
 * sums and clamps the samples, and writes them as shorts. The flags sessionActive and recording
 * are shared between the UI, the timer and both threads, and they decide what each loop does.
 * initData must create the buffers and the decoder before any music is loaded or recording starts.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.util.BgMusicResampler;
import com.melvovia.siyue.util.NativeMP3Decoder;
import com.melvovia.siyue.util.NativeMp3Encoder;
import com.melvovia.siyue.widget.RippleDiffuse;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class AudioVolumActivity extends SimpleActivity implements NativeMp3Encoder.Callback {
    /**
     * Request code sent with AudioSelectActivity and matched in onActivityResult to accept the
     * picked music.
     */
    private static final int REQUEST_CODE_MUSIC = 161;

    /**
     * The rate used by AudioRecord, by the music resampler and by the MP3 encoder, so the mixed
     * file and the encoder agree.
     */
    public static final int SAMPLE_RATE = 16000;
    public static final int MP3_BIT_RATE = 128;
    public static final int CHANNEL_COUNT = 1;
    public static final int PCM_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Passed unchanged as the first argument to initEncoder.
     */
    public static final int ENCODER_MODE = 1;

    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.iv_header)
    public ImageView mIvHeader;
    @BindView(R.id.iv_restart)
    public ImageView mIvRestart;
    @BindView(R.id.iv_center_status)
    public ImageView mIvRecordStatus;
    @BindView(R.id.iv_complete)
    public ImageView mIvComplete;
    @BindView(R.id.tv_center_status)
    public TextView mTvStatus;
    @BindView(R.id.tv_rec_time)
    public TextView mTvRecTime;
    @BindView(R.id.tv_rec_tip)
    public TextView mTvRecTip;
    @BindView(R.id.tv_rec_web)
    public TextView mTvRecWeb;
    @BindView(R.id.tv_rec_ing_tip)
    public TextView mTvRecIngTip;
    @BindView(R.id.tv_restart)
    public TextView mTvRestart;
    @BindView(R.id.tv_complete)
    public TextView mTvComplete;
    @BindView(R.id.bg_audio_name)
    public TextView mBgAudioName;
    @BindView(R.id.iv_bg_audio_control)
    public ImageView mIvBgAudioControl;
    @BindView(R.id.rl_bg_container)
    public RelativeLayout mRlBgContainer;
    @BindView(R.id.rp_control)
    public RippleDiffuse mRpControl;
    @BindView(R.id.sk_bar)
    public SeekBar mSkBar;
    @BindView(R.id.tv_progress)
    public TextView mTvProgress;
    /**
     * Created in initData with this activity as its callback, which is how onEncodeFinished gets
     * called.
     */
    private NativeMp3Encoder mp3Encoder;
    /**
     * True from a successful AudioRecord start until restart, completion or destroy; the record
     * thread loops while it holds, and toggleRecording uses it to choose between pause/resume and
     * starting a new session.
     */
    private boolean sessionActive;

    private AudioRecord audioRecord;
    /**
     * Reused by every microphone read, so the record thread clones it before queuing.
     */
    private short[] recordBuffer;
    /**
     * Used as the AudioRecord buffer size (which that constructor takes in bytes), the read length
     * in samples, the mixing block length, the decoder request size and the AudioTrack buffer
     * size.
     */
    private int bufferSize = 2048;
    /**
     * The .temp file the record thread writes; restart deletes it, and completion checks its
     * length and encodes it.
     */
    private File recordFile;
    /**
     * Set only by loadMusicTrack; once it is non-empty, the music button toggles playback instead
     * of opening the picker.
     */
    private String musicPath;

    /**
     * Keeps a single one-second timer for the life of the activity; it is never reset.
     */
    private boolean timerStarted;

    /**
     * Counted up once per second only while recording, reset to 0 by restart, and capped by the
     * 180-second checks.
     */
    public int recordSeconds;
    private String headerPhotoUrl;
    private Dialog progressDialog;
    /**
     * Joined before a new session replaces audioRecord and before encoding, so the file is
     * complete.
     */
    private Thread recordThread;
    private TrendKeyWord keyWord;

    private Controller guideHelper;

    private void setAudioModeOn() {
        // Sets the app-wide MsApplication.userId to "1"; onDestroy sets it back to "" only if it
        // still holds that value.
        MsApplication.userId = "1";
    }

    /**
     * 官方动态语音提示，只显示一次
     */
    private void showGuide() {
        // Clicking the highlighted link removes the guide overlay, then fetches the prepare data
        // and opens its audio guide URL in WebViewActivity, the same flow as tapping tv_rec_web.
        final HighlightOptions guideComponent2 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideHelper.remove();
                        addDisposable(apiService.getDynamicPrepare()
                                .compose(RxSchedulers.ioMain())
                                .compose(RxSchedulers.handleResult())
                                .subscribeWith(new HttpObserver<DynamicPrepareBean>() {
                                    @Override
                                    public void onNext(DynamicPrepareBean dynamicPrepareBean) {
                                        Intent intent = new Intent(activity, WebViewActivity.class);
                                        intent.putExtra("url", dynamicPrepareBean.dynamicAudioGuideUrl);
                                        launchActivity(intent);
                                    }
                                }));
                    }
                })
                .build();

        guideHelper = NewbieGuide.with(this)
                .setLabel("guiderecord").setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mTvRecWeb, guideComponent2)
                        .setLayoutRes(R.layout.guide_for_recorde_1))
                .show();
    }

    /**
     * Cleared only in onDestroy, which lets the playback thread leave its loop.
     */
    private boolean playLoopRunning = true;

    /**
     * Filled through bgResampler on the playback thread and drained by the record thread, which
     * takes its lock on this list to read the size and remove blocks.
     */
    public LinkedList<short[]> playbackQueue = new LinkedList<>();
    /**
     * The record thread reads bufferSize samples from every block this produces.
     */
    private final BgMusicResampler bgResampler = new BgMusicResampler(SAMPLE_RATE, bufferSize);
    /**
     * Added to and removed from only on the record thread.
     */
    public LinkedList<short[]> micQueue = new LinkedList<>();

    /**
     * 开始录制
     */
    private void toggleRecording() {
        // With a session running, this only flips recording; the record thread keeps reading the
        // microphone but drops samples while paused.
        if (sessionActive) {
            if (recording) { //暂停录制
                recording = false;
                mRpControl.setPause();

                // Pausing the recording also pauses the music when it is playing, because
                // togglePlayback pauses a PLAYING track.
                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    togglePlayback();
                }

                mIvRecordStatus.setImageResource(R.drawable.ic_voice_init);
                mIvRecordStatus.setImageAlpha(60);
                mTvStatus.setText(R.string.tx_go_on_rec);
                mTvStatus.setVisibility(View.VISIBLE);
                mIvRestart.setVisibility(View.VISIBLE);
                mTvRestart.setVisibility(View.VISIBLE);
                mIvComplete.setVisibility(View.VISIBLE);
                mTvComplete.setVisibility(View.VISIBLE);
                mTvRecIngTip.setVisibility(View.GONE);
            } else {
                // Music is resumed only from PAUSED; a track that stopped at the end of the file
                // stays stopped.
                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    togglePlayback();
                }
                mRpControl.setStart();
                mTvRecIngTip.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.GONE);
                recording = true;
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
                mIvRecordStatus.setImageAlpha(255);
                mIvRestart.setVisibility(View.GONE);
                mTvRestart.setVisibility(View.GONE);
                mIvComplete.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.GONE);
            }
            return;
        }

        // New session: wait for the previous record thread, which exits once sessionActive is
        // false, before its AudioRecord is released and replaced.
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recordThread = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A recorder that fails to initialize, for example without microphone permission, is
        // released and the method returns with sessionActive still false, so the next tap tries
        // again.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            ToastUtils.showText(getString(R.string.tx_check_record_permission));
            return;
        }
        // Both flags are set before the thread starts so that its loop runs and queues samples
        // from the first read.
        sessionActive = true;
        recording = true;

        mRpControl.setStart();
        mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
        mIvRecordStatus.setImageAlpha(255);
        audioRecord.startRecording();
        mTvStatus.setVisibility(View.GONE);
        mIvRestart.setVisibility(View.GONE);
        mTvRestart.setVisibility(View.GONE);
        mIvComplete.setVisibility(View.GONE);
        mTvComplete.setVisibility(View.GONE);

        startRecordThread();
        mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
        // Starts loaded music with the recording; togglePlayback also creates the playback thread
        // if it is missing.
        if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            togglePlayback();
        }
        mTvRecIngTip.setVisibility(View.VISIBLE);
        // Has effect only on the first session, since startTimer returns once timerStarted is set.
        startTimer();
    }

    /**
     * Creates at most one playback thread. The thread reads the audioTrack field on every pass, so
     * a track replaced by loadMusicTrack is picked up, and it sleeps one second at a time while
     * the track is paused or stopped.
     */
    private void startPlaybackThread() {
        if (playThread == null) {
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (playLoopRunning) {
                        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        // Returns how many samples the decoder placed in playBuffer, at most
                        // bufferSize; 0 is treated as the end of the music.
                        int play = mp3Decoder.getAudioBuf(playBuffer, bufferSize);
                        if (recording) {
                            // Music is queued for mixing in the microphone's format
                            // (BgMusicResampler), and only while recording, so music played while
                            // paused is not mixed.
                            bgResampler.add(playBuffer, play, audioTrack.getSampleRate(), playbackQueue);
                        }
                        LogUtils.debug("startPlayAudio========readSize========" + playBuffer.length);
                        // Only the samples the decoder returned are written.
                        if (play > 0) {
                            audioTrack.write(playBuffer, 0, play);
                        }
                        // At the end of the music the track is stopped, and on the UI thread an
                        // ongoing recording is paused through toggleRecording, which also leaves
                        // the resume controls visible.
                        if (play == 0) {
                            audioTrack.stop();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (recording) {
                                        toggleRecording();
                                    }
                                }
                            });
                        }
                    }
                }
            });
            playThread.start();
        }
    }

    /**
     * 开启录制线程
     */
    private void startRecordThread() {
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The current time in milliseconds makes each session's file name distinct.
                String tempRecFileName = "" + new Date().getTime();
                // The folder name embeds the float volume, e.g. volum 0.5f gives 0.5f * 100 = 50.0
                // and the folder "vv50.0"; mkdir creates only this one level.
                File recordDir = new File(Environment.getExternalStorageDirectory(), "vv" + volum * 100);
                if (!recordDir.exists())
                    recordDir.mkdir();

                // The temp file name is the selected music file's name (none when the folder holds
                // no files), then "_", then the current time in milliseconds.
                recordFile = new File(recordDir, (selectedFile == null ? "" : selectedFile.getName()) + "_" + tempRecFileName + ".temp");
                DataOutputStream outputStream = null;
                try {
                    outputStream = new DataOutputStream(
                            new BufferedOutputStream(new FileOutputStream(recordFile)));
                    while (sessionActive) { // 判断当前生命周期
                        int readSize = audioRecord.read(recordBuffer, 0, bufferSize);
                        LogUtils.debug(readSize + "startRecord========readSize========" + recordBuffer.length);
                        // Reads continue while paused so the recorder keeps being drained, but
                        // only samples read while recording are queued.
                        if (recording) {
                            // The clone keeps the queued block unchanged when the next read
                            // overwrites recordBuffer.
                            short[] temp = recordBuffer.clone();
                            // A read shorter than bufferSize is taken as half a block: the first
                            // copies 1024 samples into mixBuffer[0..1023] and skips mixing for
                            // that pass, the second fills [1024..2047] and queues the full block;
                            // e.g. two reads of 1024 give one 2048-sample block.
                            if (readSize != bufferSize) {
                                if (toggle) {
                                    toggle = false;
                                    System.arraycopy(temp, 0, mixBuffer, 0, 1024);
                                    continue;
                                } else {
                                    toggle = true;
                                    System.arraycopy(temp, 0, mixBuffer, 1024, 1024);
                                    micQueue.add(mixBuffer);
                                    // A new array is needed because the queued block is still
                                    // referenced by micQueue.
                                    mixBuffer = new short[2048];
                                    LogUtils.debug(readSize + "startRecord========readSize========" + mixBuffer.length);
                                }
                            } else {
                                micQueue.add(temp);
                            }
                        }
                        // 混合背景音乐与麦克风数据并写入临时文件
                        try {
                            int playSize;
                            synchronized (playbackQueue) {
                                playSize = playbackQueue.size();
                            }
                            int micSize = micQueue.size();
                            // One block is taken from each queue per pass; each output sample is
                            // music * volum + mic, clamped to ±32767, e.g. music 20000 at 0.5
                            // gives 10000, plus mic 30000 makes 40000, which is written as 32767.
                            if (playSize > 0 && micSize > 0) {
                                short[] playBuf;
                                synchronized (playbackQueue) {
                                    playBuf = playbackQueue.removeFirst();
                                }
                                short[] micBuf = micQueue.removeFirst();

                                for (int i = 0; i < bufferSize; i++) {
                                    int a = (int) (playBuf[i] * volum);
                                    int b = (int) (micBuf[i]);

                                    int mixed = a + b;
                                    mixed = mixed > Short.MAX_VALUE ? Short.MAX_VALUE : mixed < -Short.MAX_VALUE ? -Short.MAX_VALUE : mixed;
                                    outputStream.writeShort(mixed);
                                }
                            } else if (playSize > 0) {
                                short[] playBuf;
                                synchronized (playbackQueue) {
                                    playBuf = playbackQueue.removeFirst();
                                }
                                for (int i = 0; i < bufferSize; i++) {
                                    short a = (short) (playBuf[i] * volum);
                                    outputStream.writeShort(a);
                                }
                            } else if (micSize > 0) {
                                short[] micBuf = micQueue.removeFirst();
                                for (int i = 0; i < bufferSize; i++) {
                                    outputStream.writeShort(micBuf[i]);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showText(e.getMessage());
                } finally {
                    // The stream is flushed and then closed in every case, so the encoder sees all
                    // buffered samples once the thread has been joined.
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                        } catch (IOException e) {
                            ToastUtils.showText(e.getMessage());
                        } finally {
                            try {
                                outputStream.close();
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

    /**
     * Index into the "vvs" folder listing, advanced by the mbtn click handler.
     */
    public int fileIndex = 0;
    /**
     * The map runs on the interval's scheduler, off the UI thread. It counts only while recording
     * and calls showRecordFinished when the count reaches 181. It formats the count as minutes and
     * seconds, e.g. 125 gives "2'05\" /3'00\"", and the label is updated only while recording.
     */
    private void startTimer() {
        if (timerStarted) return;
        timerStarted = true;
        addDisposable(
                Observable.interval(1, TimeUnit.SECONDS)
                        .map(new Function<Long, String>() {
                            @Override
                            public String apply(Long aLong) throws Exception {
                                if (recording) {
                                    if (++recordSeconds >= 181) {
                                        showRecordFinished();
                                    }
                                }
                                int min = recordSeconds / 60;
                                int ss = recordSeconds % 60;

                                return String.format("%01d'%02d\" /3'00\"", min, ss);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (recording)
                                    mTvRecTime.setText(s);
                            }
                        })
        );
    }

    /**
     * toggleRecording pauses the session because it is still active and recording; the UI is then
     * set without the "continue" text, since the rp_control handler refuses taps at 180 seconds or
     * more.
     */
    private void showRecordFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleRecording();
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
     * Replaced by loadMusicTrack and read by the playback thread, the record controls and
     * onDestroy.
     */
    private AudioTrack audioTrack;

    /**
     * Allocated in initData with bufferSize samples, and refilled by the decoder on every playback
     * pass.
     */
    private short[] playBuffer;

    /**
     * Half-block state of the record thread: true means the next short read fills the first half
     * of mixBuffer.
     */
    public boolean toggle = true;
    public short[] mixBuffer = new short[2048];

    /**
     * Opens the file in the decoder from position 0 and builds a stereo streaming AudioTrack. The
     * track runs at half the decoder's sample rate, e.g. 44100 gives 22050. It then applies the
     * seek-bar volume to both channels.
     */
    private void loadMusicTrack(String path) {
        musicPath = path;
        mp3Decoder.initAudioPlayer(musicPath, 0);
        // Example: with progress 50, musicVolume is 50 / 100 = 0.5, the same as the seek-bar
        // listener applies.
        int musicRate = mp3Decoder.getAudioSamplerate() / 2;
        // The old track is released before the field is replaced.
        if (audioTrack != null) {
            audioTrack.release();
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                musicRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        int progress1 = mSkBar.getProgress();
        float musicVolume = (float) progress1 / 100;
        audioTrack.setStereoVolume(musicVolume, musicVolume);

    }

    /**
     * Created in initData, which must run before any call to loadMusicTrack.
     */
    private NativeMP3Decoder mp3Decoder;

    /**
     * On OK, the recorder is stopped and released, and sessionActive is cleared so that the record
     * thread leaves its loop. The seconds are reset and the temp file deleted. toggleRecording
     * then takes its new-session branch, which joins the old thread and opens a fresh recorder.
     */
    private void confirmRestart() {
        DialogUtils.showConfirmDialog(activity, getString(R.string.tx_aba_rec), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        audioRecord.stop();
                        audioRecord.release();

                        sessionActive = false;
                        recordSeconds = 0;

                        recordFile.delete();
                        toggleRecording();

                        dialog.dismiss();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Starts this screen with the keyword as a string extra, which initData turns into a
     * TrendKeyWord when it is not empty.
     */
    public static void launch(Context context, String keyWord) {
        Intent intent = new Intent(context, AudioVolumActivity.class);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Pauses the app-wide player service, if there is one, before this screen sets up its own
        // audio.
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().pause();
        }
        String stringExtra = getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(stringExtra)) {
            keyWord = new TrendKeyWord(stringExtra);
        }
        mTvRecWeb.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        mp3Encoder = new NativeMp3Encoder(this);
        mp3Encoder.initGlobalObject();
        // The encoder is set up with the same 16 kHz, mono, 16-bit format that the record thread
        // writes.
        mp3Encoder.initEncoder(ENCODER_MODE, SAMPLE_RATE, MP3_BIT_RATE, CHANNEL_COUNT, PCM_ENCODING);

        // Both buffers must exist before the record or playback thread runs.
        recordBuffer = new short[bufferSize];
        playBuffer = new short[bufferSize];

        mp3Decoder = new NativeMP3Decoder();

        mTvRecTime.setText("0'00\" /3'00\"");

        CustomerInfoBean customerInfoBean = MsApplication.customerInfo;
        // Without a photo, the header and background use a drawable chosen by sex ("1" selects
        // ic_boy, anything else ic_girl); with a photo, a circular header and a blurred background
        // are loaded, with that drawable as the error image.
        if (customerInfoBean != null) {
            headerPhotoUrl = customerInfoBean.photo;
            if (TextUtils.isEmpty(headerPhotoUrl)) {
                ImageLoader.loadResId(activity, "1".equals(customerInfoBean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                        mIvHeader);
                ImageLoader.loadCircleResId(activity, "1".equals(customerInfoBean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                        mIvBg);
            } else {
                ImageLoader.loadCircle(activity, headerPhotoUrl, mIvHeader);
                ImageLoader.loadBlurredWithError(activity, headerPhotoUrl, "1".equals(customerInfoBean.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                        mIvBg);
            }
        }

        // The bar starts at volum * 100 = 50; each change sets volum, which the record thread uses
        // as the music gain, and the track volume, e.g. progress 80 gives 0.8 and the label "80
        // %".
        mSkBar.setProgress((int) (volum * 100));
        mSkBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volum = (float) progress / 100;
                mTvProgress.setText(progress + " %");
                if (audioTrack != null) {
                    audioTrack.setStereoVolume(volum, volum);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        showGuide();
        setAudioModeOn();

        // The switch takes no action for any permission result; a denied microphone shows up later
        // as the AudioRecord state check in toggleRecording.
        addDisposable(
                new app.permission.RxPermissions(activity)
                        .requestEach(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<app.permission.Permission>() {
                            @Override
                            public void accept(app.permission.Permission permission) throws Exception {
                                switch (permission.name) {
                                    case Manifest.permission.RECORD_AUDIO:
                                        break;
                                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                                        break;
                                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                }
                            }
                        }));

        // listFiles returns null when the "vvs" folder is missing or cannot be listed; otherwise
        // the file at fileIndex 0 is loaded.
        final File[] files = new File(Environment.getExternalStorageDirectory(), "vvs").listFiles();
        if (files != null && files.length > 0) {
            selectedFile = files[fileIndex];
            loadMusicTrack(selectedFile.getAbsolutePath());
        }

        mbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (files == null || files.length == 0) {
                    return;
                }
                // Cycles through the listing, e.g. with 3 files index 2 wraps to 0, and the new
                // file is loaded and its index shown.
                fileIndex = (fileIndex + 1) % files.length;
                selectedFile = files[fileIndex];
                loadMusicTrack(selectedFile.getAbsolutePath());
                ToastUtils.showText(fileIndex + "  ");
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.iv_restart, R.id.iv_complete,
            R.id.rp_control, R.id.tv_rec_web,
            R.id.tv_rec_tip, R.id.tv_restart, R.id.iv_bg_audio_control,
            R.id.tv_complete, R.id.rl_bg_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                confirmExit();
                break;
            case R.id.tv_rec_web:
            case R.id.tv_rec_tip:
                // Opens the server-provided audio guide page in WebViewActivity.
                addDisposable(apiService.getDynamicPrepare()
                        .compose(RxSchedulers.ioMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<DynamicPrepareBean>() {
                            @Override
                            public void onNext(DynamicPrepareBean dynamicPrepareBean) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", dynamicPrepareBean.dynamicAudioGuideUrl);
                                launchActivity(intent);
                            }
                        }));
                break;
            case R.id.rp_control:
                // Once 180 seconds are recorded, starting or resuming is refused.
                if (recordSeconds >= 180) {
                    ToastUtils.showText("语音最长录制3分钟");
                    return;
                }
                toggleRecording();
                break;
            case R.id.iv_bg_audio_control:
                // Once music is loaded, this button only toggles playback; before that it opens
                // the music picker.
                if (!TextUtils.isEmpty(musicPath)) {
                    togglePlayback();
                    return;
                }
                Intent intent = new Intent(activity, AudioSelectActivity.class);
                intent.putExtra("musicType", 1);
                startActivityForResult(intent, REQUEST_CODE_MUSIC);
                break;
            case R.id.iv_restart:
            case R.id.tv_restart:
                confirmRestart();
                break;
            case R.id.rl_bg_container:
                Intent intent1 = new Intent(activity, AudioSelectActivity.class);
                intent1.putExtra("musicType", 1);
                startActivityForResult(intent1, REQUEST_CODE_MUSIC);
                break;
            case R.id.iv_complete:
            case R.id.tv_complete:
                // An empty temp file means no samples were written, so encoding is not attempted.
                if (recordFile.length() == 0) {
                    ToastUtils.showText("请检查是否开启权限及录音是否被其他应用占用");
                    return;
                }
                if (recordSeconds > 5) {
                    // Recording must stop and the thread be joined before encoding, because the
                    // join ensures the stream has been flushed and closed.
                    recording = false;
                    sessionActive = false;
                    audioRecord.stop();
                    try {
                        recordThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 编码
                    int encodeFile = mp3Encoder.encodeFile(recordFile.getAbsolutePath(), recordFile.getAbsolutePath() + ".mp3");
                    // A return of 0 from encodeFile only logs the path of the .mp3 written next to
                    // the temp file.
                    if (encodeFile == 0) {
                        LogUtils.debug(recordFile.getAbsolutePath() + ".mp3");
                    }

                    progressDialog = DialogUtils
                            .showLoadingDialog(activity, "语音正在生成中,不要中断哦!", false);
                } else {
                    ToastUtils.showRes(R.string.tx_rec_min_time);
                }
                // Ends the session in both branches, so the record thread exits and the next
                // rp_control tap starts a new session.
                sessionActive = false;
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_volum;
    }

    @Override
    public void onEncodeFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (recordSeconds < 10) {
            recordSeconds = 10;
        } else if (recordSeconds > 180) {
            recordSeconds = 180;
        }
    }

    private void confirmExit() {
        // An active session asks for confirmation before leaving, with tx_audio_del_tips as the
        // message; otherwise the screen closes at once.
        if (sessionActive) {
            DialogUtils.showConfirmDialog(activity, getString(R.string.tx_audio_del_tips),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                            dialog.dismiss();
                        }
                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel button.
        confirmExit();
    }

    /**
     * True while microphone samples are queued; the UI, the timer, the playback thread and the
     * record thread all read it.
     */
    private boolean recording;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_MUSIC) {//选择的
            // This local musicPath shadows the field; loadMusicTrack stores it into the field.
            String musicName = data.getStringExtra("musicName");
            String musicPath = data.getStringExtra("musicPath");
            mBgAudioName.setText(musicName);
            mRlBgContainer.setBackgroundResource(R.drawable.sp_music_bg);
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_pause);
            // A playing track is stopped before being replaced, and both branches load the new
            // path.
            if (audioTrack != null) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                loadMusicTrack(musicPath);
            } else {
                loadMusicTrack(musicPath);
            }
        }
    }

    /**
     * Callers check audioTrack or musicPath first, so the track exists. PLAYING pauses it, PAUSED
     * or STOPPED plays it, and any other state is left unchanged.
     */
    private void togglePlayback() {
        startPlaybackThread();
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
     * The current "vvs" file, whose name prefixes the temp recording file name.
     */
    private File selectedFile;

    private Thread playThread;

    @Override
    public void onDestroy() {
        // Both flags are cleared first so that the playback and record loops can end before their
        // threads are joined.
        playLoopRunning = false;
        sessionActive = false;
        if (playThread != null) {
            audioTrack.stop();
            audioTrack.release();
            try {
                playThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (audioTrack != null) {
            audioTrack.release();
        }

        // The recorder is stopped and released before the join, so a pending read returns and the
        // thread can exit.
        if (recordThread != null) {
            audioRecord.stop();
            audioRecord.release();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Encoder teardown runs in reverse order of initData's setup.
        if (mp3Encoder != null) {
            mp3Encoder.destroyEncoder();
            mp3Encoder.destroyGlobalObject();
        }

        if (mp3Decoder != null) {
            mp3Decoder.closeAudioFile();
        }
        // The "1" set by setAudioModeOn ends with this screen.
        if ("1".equals(MsApplication.userId)) {
            MsApplication.userId = "";
        }
        super.onDestroy();
    }

    /**
     * Music gain between the seek bar (progress / 100) and the mixer; it also sets the track
     * volume and the recording folder name.
     */
    private float volum = 0.5f;

    @Override
    public void onResume() {
        super.onResume();
        // Calling setPause then setStart restarts the ripple animation while recording.
        if (recording) {
            mRpControl.setPause();
            mRpControl.setStart();
        }
    }

    /**
     * Cycles through the files in the "vvs" folder.
     */
    @BindView(R.id.btn)
    public Button mbtn;
}
