/*
 * Records the microphone at 16000 Hz mono while optionally looping a chosen MP3 as background
 * music, mixes the two into a temporary 16-bit PCM file, encodes that file to MP3 and passes it on
 * to PublishAudioActivity. Two worker threads share state with the UI thread: the play thread
 * decodes music into the AudioTrack and, while recording, feeds bgQueue; the write thread reads
 * the microphone, queues its buffers and writes at most one mixed buffer per pass to the file. The
 * flags recordActive (a session exists and the write loop runs) and isRecording (samples are kept,
 * not paused) drive both threads, a one-second timer and which buttons are shown. Completing a
 * recording clears recordActive and joins the write thread before encodeFile reads the file;
 * publishAudio then clamps the duration and moves on.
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
import app.share.FileUtils;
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

/**
 * The encoder is built in initData with this activity as its callback object, and publishAudio is
 * the step that runs once the MP3 is ready.
 */
public class AudioRecordTestActivity extends SimpleActivity implements NativeMp3Encoder.EncodeCallback {
    /**
     * Encoder settings handed to initEncoder in initData, together with SAMPLE_RATE, MP3_QUALITY
     * and ENCODING_PCM_16BIT.
     */
    public static final int BIT_RATE = 128;
    public static final int CHANNEL_MONO = 1;
    @BindView(R.id.bg_audio_name)
    public TextView mBgAudioName;
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.iv_bg_audio_control)
    public ImageView mIvBgAudioControl;
    @BindView(R.id.iv_complete)
    public ImageView mIvComplete;
    @BindView(R.id.iv_header)
    public ImageView mIvHeader;
    @BindView(R.id.iv_center_status)
    public ImageView mIvRecordStatus;
    @BindView(R.id.iv_restart)
    public ImageView mIvRestart;
    @BindView(R.id.rl_bg_container)
    public RelativeLayout mRlBgContainer;
    @BindView(R.id.rp_control)
    public RippleDiffuse mRpControl;
    @BindView(R.id.sk_bar)
    public SeekBar mSkBar;
    @BindView(R.id.tv_bg)
    public TextView mTvBg;
    @BindView(R.id.tv_complete)
    public TextView mTvComplete;
    @BindView(R.id.tv_progress)
    public TextView mTvProgress;
    @BindView(R.id.tv_rec_ing_tip)
    public TextView mTvRecIngTip;
    @BindView(R.id.tv_rec_time)
    public TextView mTvRecTime;
    @BindView(R.id.tv_rec_tip)
    public TextView mTvRecTip;
    @BindView(R.id.tv_rec_web)
    public TextView mTvRecWeb;
    @BindView(R.id.tv_restart)
    public TextView mTvRestart;
    @BindView(R.id.tv_center_status)
    public TextView mTvStatus;
    /**
     * Microphone rate, also the target rate given to bgResampler and the input rate given to the
     * encoder, so voice, music and encoder all use one rate.
     */
    public static final int SAMPLE_RATE = 16000;
    private AudioTrack audioTrack;
    private String avatarUrl;
    private short[] bgBuffer;
    private String bgMusicPath;
    /**
     * Sample count used for decoder reads, microphone reads, the resampler and every mix pass.
     * AudioRecord and AudioTrack receive it as a byte count instead, where 2048 bytes hold 1024
     * 16-bit samples.
     */
    private int bufferSize = 2048;
    private Controller guideHelper;
    private TrendKeyWord keyWordBean;
    private Dialog loadingDialog7;
    private NativeMP3Decoder mp3Decoder;
    /**
     * Seconds of kept recording, advanced by the timer only while isRecording. Restart resets it
     * to 0, and publishAudio clamps it to 10..180 before passing it on.
     */
    public int recordSeconds;
    private Thread playThread;
    /**
     * Keeps the play thread's loop alive; only onDestroy clears it.
     */
    private boolean running = true;
    /**
     * Music buffers already converted to the microphone's rate. The play thread adds to it while
     * recording, and the write thread removes at most one per pass under a lock on this list.
     */
    public LinkedList<short[]> bgQueue = new LinkedList();
    private final BgMusicResampler bgResampler = new BgMusicResampler(SAMPLE_RATE, bufferSize);
    /**
     * Microphone buffers of bufferSize samples. Adding and removing both happen on the write
     * thread.
     */
    public LinkedList<short[]> recordQueue = new LinkedList();
    /**
     * Slider fraction set by the seek bar. It is the AudioTrack gain and also scales every music
     * sample in the mix, so the music level in the file follows the slider too.
     */
    private float volume = 0.5f;
    /**
     * True when the next short read starts a new pair in mixBuffer, false once the first half has
     * been stored and the second is awaited.
     */
    public boolean recordFlag = true;
    /**
     * Holds two short reads until they add up to one full buffer of bufferSize samples.
     */
    public short[] mixBuffer = new short[2048];
    private static final int REQUEST_MUSIC = 0xa1;

    public static final int ENCODING_PCM_16BIT = 2;
    public static final int MP3_QUALITY = 1;
    /**
     * Raw PCM of the current session, named after the start time in milliseconds. The MP3 is
     * written to this path plus ".mp3", and publishAudio passes that same path on.
     */
    private File tempFile;
    private NativeMp3Encoder mp3Encoder;
    private Thread writeThread;
    private AudioRecord recorder;
    private short[] recordBuffer;
    /**
     * True from a successful start until completion, restart or onDestroy; while true the write
     * loop keeps reading the microphone.
     */
    private boolean recordActive;
    /**
     * True only while samples are kept; pausing clears it but keeps recordActive, so the session
     * and its file continue.
     */
    private boolean isRecording;
    /**
     * Guards startTimer so only one interval subscription exists for the life of the screen.
     */
    private boolean isTimerStarted;
    private Thread recordThread;

    /**
     * Launcher; the "keyWord" extra is read back in initData.
     */
    public static void start(Context context, String str) {
        Intent intent = new Intent(context, AudioRecordTestActivity.class);
        intent.putExtra("keyWord", str);
        context.startActivity(intent);
    }

    /**
     * The play thread is created at most once; later calls find playThread set and do nothing. The
     * loop reads the audioTrack field on every pass, so a track replaced in onActivityResult is
     * used without a new thread.
     */
    private void startPlayThread() {
        if (playThread == null) {
            playThread = new Thread(() -> {
                while (running) {
                    // A stopped or paused track is polled once a second instead of decoding, so
                    // the decoder position holds while the music is paused.
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A return value of 0 from the decoder marks the end of the file.
                        int read = mp3Decoder.getAudioBuf(bgBuffer, bufferSize);
                        if (isRecording) {
                            // Music is queued for mixing in the microphone's format
                            // (BgMusicResampler), and only while recording, so paused time adds
                            // nothing to the file.
                            bgResampler.add(bgBuffer, read, audioTrack.getSampleRate(), bgQueue);
                        }
                        LogUtils.debug("startPlayAudio========readSize========" + bgBuffer.length);
                        // The write paces this loop to the track's playback rate. Only the
                        // samples the decoder returned are written.
                        if (read > 0) {
                            audioTrack.write(bgBuffer, 0, read);
                        }
                        // At end of file the track is stopped, the decoder rewound and playback
                        // restarted, so the music loops for as long as the screen runs.
                        if (read == 0) {
                            audioTrack.stop();
                            mp3Decoder.rePlayAudioFile();
                            audioTrack.play();
                        }
                    }
                }
            });
            playThread.start();
        }

    }

    private void startMixThread() {
        recordThread = new Thread(() -> {
            tempFile = new File(FileUtils.getRecordDir(), new Date().getTime() + ".temp");
            DataOutputStream dos = null;

            try {
                dos = new DataOutputStream(new BufferedOutputStream(
                        new FileOutputStream(tempFile)));
                while (recordActive) {
                    int size = bufferSize;
                    short[] bgBuffer;
                    short[] recordBuffer;
                    try {
                        if (bgQueue.size() > 0 && recordQueue.size() > 0) {
                            bgBuffer = bgQueue.removeFirst();
                            recordBuffer = recordQueue.removeFirst();
                            for (int i = 0; i < size; i++) {
                                int bg = (int) (bgBuffer[i] * volume);
                                int record = recordBuffer[i];
                                // 混音相加
                                dos.writeShort((bg + record) / 2);
                            }
                        } else if (bgQueue.size() > 0) {
                            bgBuffer = bgQueue.removeFirst();
                            for (int i = 0; i < size; i++) {
                                int bg = (int) (bgBuffer[i] * volume);
                                dos.writeShort((short) bg);
                            }
                        } else if (recordQueue.size() > 0) {
                            recordBuffer = recordQueue.removeFirst();
                            for (int i = 0; i < size; i++) {
                                int record = recordBuffer[i];
                                dos.writeShort(record);
                            }
                        } else {
                            Thread.sleep(100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                ToastUtils.showToast(e.getMessage());
            } finally {
                if (dos != null) {
                    try {
                        dos.flush();
                    } catch (IOException e) {
                        ToastUtils.showToast(e.getMessage());
                    } finally {
                        try {
                            dos.close();
                        } catch (IOException e) {
                            ToastUtils.showToast(e.getMessage());
                        }
                    }
                }
            }
        });
        recordThread.start();
    }

    /**
     * Starts the thread that owns both capture and mixing. Each pass reads one microphone buffer,
     * queues it if recording, then writes one buffer to the temp file from whatever the queues
     * hold.
     */
    private void startRecordThread() {
        writeThread = new Thread(() -> {
            // Every start creates a new file, so a restart after deletion writes fresh data
            // instead of appending.
            tempFile = new File(FileUtils.getRecordDir(),
                    new Date().getTime() + ".temp");
            DataOutputStream dos = null;

            try {
                dos = new DataOutputStream(new BufferedOutputStream(
                        new FileOutputStream(tempFile)));
                // The loop ends once recordActive is cleared; the outer finally then flushes and
                // closes the stream, which is why completion joins this thread before encoding the
                // file.
                while (recordActive) {
                    // Reading continues while paused; those samples are dropped because nothing is
                    // queued unless isRecording.
                    int readSize = recorder.read(recordBuffer, 0, bufferSize);
                    LogUtils.debug(readSize + "startRecord========readSize========" + recordBuffer.length);

                    if (isRecording) {
                        // A copy is queued because recordBuffer is overwritten by the next read.
                        short[] clone = recordBuffer.clone();
                        if (readSize != bufferSize) {
                            // a short read is joined with the next one into a full buffer
                            if (recordFlag) {
                                recordFlag = false;
                                // With bufferSize 2048, a first short read copies its samples
                                // 0..1023 into mixBuffer[0..1023] and skips queueing; the next
                                // short read fills mixBuffer[1024..2047], and that full array is
                                // queued.
                                System.arraycopy(clone, 0, mixBuffer, 0, bufferSize / 2);
                                continue;
                            }
                            recordFlag = true;
                            System.arraycopy(clone, 0, mixBuffer, bufferSize / 2,
                                    bufferSize / 2);
                            clone = mixBuffer;
                            // A fresh array is needed because the one just queued now belongs to
                            // recordQueue and must not be overwritten by the next pair.
                            mixBuffer = new short[bufferSize];
                            LogUtils.debug(readSize + "startRecord========readSize========" + mixBuffer.length);
                        }
                        recordQueue.add(clone);
                    }
                    try {
                        int bgSize;
                        // Only bgQueue is shared with the play thread, so its size check and
                        // removals are the steps taken under its lock.
                        synchronized (bgQueue) {
                            bgSize = bgQueue.size();
                        }
                        int recordSize = recordQueue.size();
                        short[] bgBuffer;
                        short[] recordBuffer;
                        // At most one buffer is written per pass: music and voice mixed, else
                        // music alone, else voice alone. While paused neither queue gains buffers,
                        // so the file stops growing once both are drained.
                        if (bgSize > 0 && recordSize > 0) {
                            synchronized (bgQueue) {
                                bgBuffer = bgQueue.removeFirst();
                            }
                            recordBuffer = recordQueue.removeFirst();
                            for (int i = 0; i < bufferSize; i++) {
                                int bg = (int) (bgBuffer[i] * volume);
                                int record = recordBuffer[i];
                                // Music is scaled and then added to the voice without halving, and
                                // the sum is clamped. Worked example: music 30000 at volume 0.5
                                // gives 15000, plus voice 20000 makes 35000, which is written as
                                // 32767.
                                int sum = bg + record;
                                if (sum > 32767) {
                                    sum = 32767;
                                } else if (sum < -32767) {
                                    sum = -32767;
                                }
                                // DataOutputStream.writeShort writes the low 16 bits high byte
                                // first, so the temp file holds big-endian 16-bit samples; the
                                // clamp keeps each sum inside that range.
                                dos.writeShort(sum);
                            }
                        } else if (bgSize > 0) {
                            synchronized (bgQueue) {
                                bgBuffer = bgQueue.removeFirst();
                            }
                            for (int i = 0; i < bufferSize; i++) {
                                // Music alone is written at slider volume, e.g. a sample of 10000
                                // at volume 0.5 becomes 5000.
                                int bg = (int) (bgBuffer[i] * volume);
                                dos.writeShort((short) bg);
                            }
                        } else if (recordSize > 0) {
                            recordBuffer = recordQueue.removeFirst();
                            for (int i = 0; i < bufferSize; i++) {
                                int record = recordBuffer[i];
                                // Voice alone is written unchanged.
                                dos.writeShort(record);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
            } finally {
                if (dos != null) {
                    try {
                        dos.flush();
                    } catch (IOException e) {
                        ToastUtils.showToast(e.getMessage());
                    } finally {
                        try {
                            dos.close();
                        } catch (IOException e) {
                            ToastUtils.showToast(e.getMessage());
                        }
                    }
                }
            }
        });
        writeThread.start();
    }

    /**
     * Can be called on every fresh start; after the first call isTimerStarted makes it return at
     * once, so recordSeconds advances once per second, never twice.
     */
    private void startTimer() {
        if (isTimerStarted) {
            return;
        }
        isTimerStarted = true;
        //毎秒执行
        addDisposable(Observable.interval(1, TimeUnit.SECONDS)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        if (isRecording) {
                            recordSeconds += 1;
                            // Past 180 kept seconds the session is paused through
                            // showRecordFinished; because that clears isRecording, recordSeconds
                            // then stops advancing.
                            if (recordSeconds >= 181) {
                                showRecordFinished();
                            }
                        }

                        // Worked example: 125 seconds gives min 2 and sec 5, shown as 2'05"
                        // /3'00".
                        int min = recordSeconds / 60;
                        int sec = recordSeconds % 60;
                        return String.format("%01d'%02d\" /3'00\"", min, sec);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // While paused the label keeps its last value.
                        if (isRecording) {
                            mTvRecTime.setText(result);
                        }
                    }
                }));
    }

    /**
     * Switches to the UI thread because the timer's map step runs on the interval's background
     * scheduler. toggleRecording takes its pause branch there, as recordActive and isRecording are
     * both true, and the lines after it hide the continue hint that branch shows and restore full
     * alpha.
     */
    private void showRecordFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleRecording();
                isRecording = false;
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
     * On confirmation the session is torn down and a new one begun: stopping the recorder and
     * clearing recordActive ends the write loop, the seconds and temp file are discarded, and
     * toggleRecording, now seeing recordActive false, joins the old write thread and opens a new
     * recorder and file.
     */
    private void showRestartConfirm() {
        DialogUtils.showConfirmDialog(activity,
                getString(R.string.tx_aba_rec), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recorder.stop();
                        recorder.release();
                        recordActive = false;
                        recordSeconds = 0;
                        tempFile.delete();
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
     * Three-way switch on recordActive and isRecording: no session starts one, a recording session
     * pauses, a paused session resumes. Music follows the voice, so pausing pauses a playing track
     * and resuming restarts a paused one.
     */
    private void toggleRecording() {
        if (recordActive) {
            //1:正在录制
            if (isRecording) {
                isRecording = false;
                mRpControl.setPause();
                if (audioTrack != null) {
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        toggleBgMusic();
                    }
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
            } else {//1.2 继续录制
                if (audioTrack != null) {
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                        toggleBgMusic();
                    }
                }
                mRpControl.setStart();
                mTvRecIngTip.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.GONE);
                isRecording = true;
                mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
                mIvRecordStatus.setImageAlpha(255);
                mIvRestart.setVisibility(View.GONE);
                mTvRestart.setVisibility(View.GONE);
                mIvComplete.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.GONE);
            }
        } else {//0:初始录音
            // The previous write thread must finish before a new one replaces writeThread and
            // reassigns tempFile.
            if (writeThread != null) {
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                writeThread = null;
            }
            if (recorder != null) {
                recorder.release();
            }
            // 16000 Hz mono 16-bit capture; the last argument is bytes, so the recorder's internal
            // buffer is 1024 samples, half of the 2048 the loop asks for per read.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // On a failed init the recorder is released and recordActive stays false, so the next
            // tap comes back to this branch and tries again.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                ToastUtils.showToast(getString(R.string.tx_check_record_permission));
                return;
            }
            // recordActive must be true before the thread starts, or its loop would exit at once;
            // startRecording likewise runs before the first read.
            recordActive = true;
            isRecording = true;
            mRpControl.setStart();
            mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
            mIvRecordStatus.setImageAlpha(255);
            recorder.startRecording();
            mTvStatus.setVisibility(View.GONE);

            mIvRestart.setVisibility(View.GONE);
            mTvRestart.setVisibility(View.GONE);
            mIvComplete.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.GONE);
            startRecordThread();
            mIvRecordStatus.setImageResource(R.drawable.ic_voice_pause);
            // Music starts with the recording only if a track has been chosen and is not already
            // playing.
            if (audioTrack != null) {
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    toggleBgMusic();
                }
            }
            mTvRecIngTip.setVisibility(View.VISIBLE);
            startTimer();
        }
    }

    /**
     * Needs audioTrack set: callers either check it or check bgMusicPath, which initBgAudio sets
     * together with the track. The first call starts the play thread, which then decodes only
     * while the track plays.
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
     * With a session open, leaving asks for confirmation first; without one the screen simply
     * closes.
     */
    private void confirmExit() {
        if (recordActive) {
            DialogUtils.showConfirmDialog(activity,
                    getString(R.string.tx_audio_del_tips), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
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

    /**
     * Sets the shared MsApplication.userId field to "1" when the screen opens.
     */
    private void markRecordEntered() {
        MsApplication.userId = "1";
    }

    @Override
    public void initData() {
        // Any playback from the player service is stopped before this screen plays its own music.
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().stopPlay();
        }
        Intent intent = getIntent();
        String keyWord = intent.getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyWord)) {
            keyWordBean = new TrendKeyWord(keyWord);
        }
        mTvRecWeb.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        //音频合成初始化
        mp3Encoder = new NativeMp3Encoder(this);
        mp3Encoder.initGlobalObject();
        mp3Encoder.initEncoder(CHANNEL_MONO, SAMPLE_RATE, BIT_RATE, MP3_QUALITY, ENCODING_PCM_16BIT);
        // Both arrays have bufferSize entries, the count each read loop requests.
        recordBuffer = new short[bufferSize];
        bgBuffer = new short[bufferSize];
        mp3Decoder = new NativeMP3Decoder();
        mTvRecTime.setText("0'00\" /3'00\"");
        CustomerInfoBean customerInfo = MsApplication.customerInfo;
        if (customerInfo != null) {
            avatarUrl = customerInfo.photo;
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.loadCircle(activity, avatarUrl, mIvHeader);
                // The blurred background falls back to a drawable chosen by sex on error, "1"
                // picking ic_boy.
                ImageLoader.loadBlurredWithError(activity, avatarUrl, "1".equals(customerInfo.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvBg);
            } else {
                ImageLoader.loadCircleResource(activity, "1".equals(customerInfo.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvHeader);
                ImageLoader.loadResId(activity, "1".equals(customerInfo.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mIvBg);
            }
        }
        mSkBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Worked example: progress 40 gives volume 0.4, applied at once to the track and
                // from the next mix pass to the file.
                volume = (float) progress / 100.0f;
                mTvProgress.setText(progress + " %");
                if (audioTrack != null) {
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
        markRecordEntered();
        addDisposable(new app.permission.RxPermissions(activity).requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<app.permission.Permission>() {
                    @Override
                    public void accept(app.permission.Permission permission) throws Exception {
                        switch (permission.name) {
                            case Manifest.permission.RECORD_AUDIO:
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                break;
                        }
                    }
                }));
    }

    /**
     * The guide is built with a click handler on its highlight that closes the guide, fetches the
     * guide page address and opens it in WebViewActivity, as a tap on tv_rec_web does.
     */
    private void initGuide() {
        HighlightOptions guideOptions = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideHelper.remove();
                        addDisposable(apiService.getDynamicPrepare()
                                .compose(RxSchedulers.applySchedulers())
                                .compose(RxSchedulers.handleResult())
                                .subscribeWith(new HttpObserver<DynamicPrepareBean>() {
                                    @Override
                                    public void onNext(DynamicPrepareBean result) {
                                        Intent intent = new Intent(activity, WebViewActivity.class);
                                        intent.putExtra("url", result.dynamicAudioGuideUrl);
                                        launchActivity(intent);
                                    }
                                }));
                    }
                })
                .build();

        // Labelled guide with a show count of 1, highlighting mTvRecWeb over the guide layout.
        guideHelper = NewbieGuide.with(this)
                .setLabel("guiderecord")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mTvRecWeb, guideOptions)
                        .setLayoutRes(R.layout.guide_for_recorde_1))
                .show();
    }

    @Override
    public void publishAudio() {
        // Dismisses the loading dialog shown when encoding began.
        if (loadingDialog7 != null) {
            loadingDialog7.dismiss();
        }
        // Worked example: 7 seconds becomes 10 and 181 becomes 180; values in between pass
        // unchanged.
        if (recordSeconds < 10) {
            recordSeconds = 10;
        } else if (recordSeconds > 180) {
            recordSeconds = 180;
        }
        // The MP3 path is the temp path plus ".mp3", the output name given to encodeFile; a
        // missing keyword is sent as an empty string.
        PublishAudioActivity.start(activity, tempFile.getAbsolutePath() + ".mp3", avatarUrl, recordSeconds, keyWordBean == null ? "" : keyWordBean.keyWord);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_record;
    }

    /**
     * Back goes through the same confirmation as the cancel button.
     */
    @Override
    public void onBackPressedSupport() {
        confirmExit();
    }

    @OnClick({R.id.iv_bg_audio_control, R.id.iv_complete, R.id.iv_restart, R.id.tv_complete, R.id.rl_bg_container,
            R.id.tv_restart, R.id.rp_control, R.id.tv_cancel, R.id.tv_rec_tip, R.id.tv_rec_web})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bg_audio_control:
                // With a track chosen the button toggles it; otherwise it opens the picker with
                // musicType 1, whose result comes back to onActivityResult under REQUEST_MUSIC.
                if (!TextUtils.isEmpty(bgMusicPath)) {
                    toggleBgMusic();
                } else {
                    Intent intent = new Intent(activity, AudioSelectActivity.class);
                    intent.putExtra("musicType", 1);
                    startActivityForResult(intent, REQUEST_MUSIC);
                }
                break;
            case R.id.tv_cancel:
                confirmExit();
                break;
            case R.id.iv_complete:
            case R.id.tv_complete:
                // An empty temp file means nothing was written, so completion stops here with a
                // toast.
                if (tempFile.length() == 0) {
                    ToastUtils.showToast("请检查是否开启权限及录音是否被其他应用占用");
                    return;
                }
                // Above 5 seconds: capture stops and recordActive is cleared so the write loop
                // ends, and the join waits until the stream is flushed and closed before
                // encodeFile reads the file.
                if (recordSeconds > 5) {
                    isRecording = false;
                    recorder.stop();
                    recordActive = false;
                    try {
                        writeThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A result of 0 only adds a log line; the loading dialog stays up until
                    // publishAudio dismisses it.
                    int error = mp3Encoder.encodeFile(tempFile.getAbsolutePath(), tempFile.getAbsolutePath() + ".mp3");
                    if (error == 0) {
                        LogUtils.debug(tempFile.getAbsolutePath() + ".mp3");
                    }
                    loadingDialog7 = DialogUtils.showLoadingDialog(activity, "语音正在生成中,不要中断哦!", false);
                } else {
                    // At 5 seconds or fewer the recorder stops with a minimum-time toast, and
                    // recordActive is still cleared below, so the write loop ends here too.
                    recorder.stop();
                    ToastUtils.showToast(R.string.tx_rec_min_time);
                }
                recordActive = false;
                break;
            case R.id.iv_restart:
            case R.id.tv_restart:
                showRestartConfirm();
                break;
            case R.id.rl_bg_container:
                Intent intent = new Intent(activity, AudioSelectActivity.class);
                intent.putExtra("musicType", 1);
                startActivityForResult(intent, REQUEST_MUSIC);
                break;
            case R.id.rp_control:
                // Taps at 180 or more seconds are refused with a toast.
                if (recordSeconds >= 180) {
                    ToastUtils.showToast("语音最长录制3分钟");
                    return;
                }
                toggleRecording();
                break;
            case R.id.tv_rec_tip:
            case R.id.tv_rec_web:
                // Fetches the guide page address and opens it in WebViewActivity.
                addDisposable(apiService.getDynamicPrepare()
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<DynamicPrepareBean>() {
                            @Override
                            public void onNext(DynamicPrepareBean result) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", result.dynamicAudioGuideUrl);
                                launchActivity(intent);
                            }
                        }));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the music picker is handled. The old track is stopped if
        // playing and released either way before initBgAudio builds a new one, and the icon shows
        // the paused state because the new track has not been started.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MUSIC) {
            String name = data.getStringExtra("musicName");
            String path = data.getStringExtra("musicPath");
            mBgAudioName.setText(name);
            mRlBgContainer.setBackgroundResource(R.drawable.sp_music_bg);
            mIvBgAudioControl.setImageResource(R.drawable.ic_bg_music_pause);
            if (audioTrack != null) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                    audioTrack.release();
                    initBgAudio(path);
                } else {
                    audioTrack.release();
                    initBgAudio(path);
                }
            } else {
                initBgAudio(path);
            }

        }
    }

    /**
     * Opens the file in the decoder from position 0 and builds a streaming stereo 16-bit track at
     * half the rate the decoder reports, e.g. 88200 becomes 44100. The play thread passes this
     * track rate to the resampler, so music is converted from it to SAMPLE_RATE.
     */
    private void initBgAudio(String path) {
        bgMusicPath = path;
        mp3Decoder.initAudioPlayer(bgMusicPath, 0);
        int sampleRate = mp3Decoder.getAudioSamplerate() / 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
        // The starting track gain is the slider fraction, as the slider applies. Worked example:
        // slider 50 gives 0.5.
        float progress = (float) mSkBar.getProgress() / (float) 100;
        audioTrack.setStereoVolume(progress, progress);
    }

    @Override
    public void onDestroy() {
        // Clearing running and recordActive first lets both thread loops end; the track and
        // recorder are stopped before their threads are joined.
        running = false;
        recordActive = false;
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
        if (writeThread != null) {
            recorder.stop();
            recorder.release();
            try {
                writeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Encoder and decoder are freed only after both threads have been joined.
        if (mp3Encoder != null) {
            mp3Encoder.destroyEncoder();
            mp3Encoder.destroyGlobalObject();
        }
        if (mp3Decoder != null) {
            mp3Decoder.closeAudioFile();
        }
        // The "1" set on entering ends with this screen.
        if ("1".equals(MsApplication.userId)) {
            MsApplication.userId = "";
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While recording, the control view is sent through setPause and setStart on return to
        // this screen.
        if (isRecording) {
            mRpControl.setPause();
            mRpControl.setStart();
        }
    }
}
