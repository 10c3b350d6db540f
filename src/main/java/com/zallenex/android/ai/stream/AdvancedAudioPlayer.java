/*
 * Plays a stream of PCM chunks through an AudioTrack in stream mode: any thread queues chunks into
 * a bounded queue, and one audio-priority thread writes them. Sample rate, channel mask and
 * encoding are set while IDLE. initialize builds the track, starts the writer and reaches READY;
 * play, pause, resume and stop then drive the volatile mState, which the writer polls to hold or
 * abandon chunks. cleanup, reached from release, AudioTrack errors, finalize or the exiting
 * writer, frees the track and ends the writer for good.
 */
package com.zallenex.android.ai.stream;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import com.zallenex.android.ulog.ULog;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 高级音频播放器（用于实时处理 PCM 流）
 *
 * <p>特性：
 * <ul>
 *     <li>线程安全的播放控制</li>
 *     <li>重采样支持</li>
 *     <li>播放状态和进度监控</li>
 *     <li>错误处理和资源管理</li>
 * </ul>
 */
public class AdvancedAudioPlayer {
    private static final String TAG = "AdvancedAudioPlayer";
    private static final int MAX_CACHE_SIZE = 100; // 最大缓存数量
    private static final int DEFAULT_BUFFER_SIZE = 2048; // 默认缓冲区大小
    /**
     * Set once by cleanup and never reset: the playback loop exits on it, and later cleanup calls
     * return at once.
     */
    private final AtomicBoolean mIsReleased = new AtomicBoolean(false);
    // 待播放的音频数据队列
    private final BlockingQueue<ByteBuffer> mAudioBuffer;
    // 播放配置
    private int mSampleRate = 44100;
    private int mChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 播放控制
    private volatile PlaybackState mState = PlaybackState.IDLE;
    // 播放组件
    private AudioTrack mAudioTrack;
    private Thread mPlaybackThread;
    private PlaybackEventListener mListener;
    // 可选的音频处理组件
    private AudioResampler mResampler;

    /**
     * Bounds the queue to 100 chunks, whatever their byte size.
     */
    public AdvancedAudioPlayer() {
        this.mAudioBuffer = new LinkedBlockingQueue<>(MAX_CACHE_SIZE);
    }

    /**
     * 资源清理
     */
    private synchronized void cleanup() {
        // getAndSet lets the body run once even when release, an error, finalize and the exiting
        // thread all call cleanup. The thread's own call after the interrupt below returns here.
        if (mIsReleased.getAndSet(true)) return;

        if (mAudioTrack != null) {
            try {
                if (mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    mAudioTrack.stop();
                    mAudioTrack.flush();
                }
                mAudioTrack.release();
            } catch (Exception e) {
                Log.e(TAG, "Cleanup error: " + e.getMessage());
            }
            mAudioTrack = null;
        }

        // The playback thread may be blocked in take or waiting to write; the interrupt ends it,
        // and with mIsReleased set it finds no more work.
        mAudioBuffer.clear();
        if (mPlaybackThread != null) mPlaybackThread.interrupt();
        // Ends in STOPPED even after handleAudioTrackError set ERROR, so the listener sees ERROR
        // followed by STOPPED.
        updateState(PlaybackState.STOPPED);
        Log.d(TAG, "Resources cleaned up");
    }

    private void handleAudioTrackError(Exception e) {
        Log.e(TAG, "AudioTrack error: " + e.getMessage());
        notifyError("AudioTrack error: " + e.getMessage());
        updateState(PlaybackState.ERROR);
        cleanup();
    }

    /**
     * With fewer than two chunks queued, it reports an underrun and, if playing, switches to
     * PAUSED, which makes processAudioChunk hold writes until play or resume. With two or more
     * queued it does nothing.
     */
    private void handleBufferUnderrun() {
        if (mAudioBuffer.size() < 2) {
            Log.w(TAG, "Buffer underrun");
            notifyBufferUnderrun();
            if (mState == PlaybackState.PLAYING) {
                updateState(PlaybackState.PAUSED);
            }
        }
    }

    /**
     * Maps a non-positive write result to a message for the log and the listener without changing
     * state. ERROR_DEAD_OBJECT, for example, is reported as AudioTrack died.
     */
    private void handleWriteError(int result) {
        final String errorMessage;
        switch (result) {
            case AudioTrack.ERROR_INVALID_OPERATION:
                errorMessage = "Invalid operation";
                break;
            case AudioTrack.ERROR_BAD_VALUE:
                errorMessage = "Invalid parameters";
                break;
            case AudioTrack.ERROR_DEAD_OBJECT:
                errorMessage = "AudioTrack died";
                break;
            default:
                errorMessage = "Unknown error: " + result;
                break;
        }

        Log.e(TAG, "Write error: " + errorMessage);
        notifyError(errorMessage);
    }

    // 初始化播放器
    private void initializeAudioTrack() {
        try {
            int bufferSize = calculateBufferSize();

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(mSampleRate)
                    .setChannelMask(mChannelConfig)
                    .setEncoding(mAudioFormat)
                    .build();

            mAudioTrack = new AudioTrack(
                    attributes,
                    format,
                    bufferSize,
                    AudioTrack.MODE_STREAM,
                    AudioManager.AUDIO_SESSION_ID_GENERATE
            );

            // A track that fails to initialize becomes an exception, so the catch below sets ERROR
            // and reports it, and initialize is refused from then on.
            if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                throw new Exception("AudioTrack initialization failed");
            }

            // The thread starts before READY, but processAudioChunk waits to write until the state
            // is PLAYING.
            startPlaybackThread();
            updateState(PlaybackState.READY);
            Log.i(TAG, "AudioTrack initialized successfully");

        } catch (Exception e) {
            Log.e(TAG, "Initialization failed: " + e.getMessage());
            updateState(PlaybackState.ERROR);
            notifyError("Initialization failed: " + e.getMessage());
        }
    }

    private void notifyBufferUnderrun() {
        if (mListener != null) {
            mListener.onBufferUnderrun();
        }
    }

    private void notifyError(String message) {
        if (mListener != null) {
            mListener.onPlaybackError(message);
        }
    }

    private void processAudioChunk(ByteBuffer chunk) throws InterruptedException {
        ByteBuffer processedChunk = mResampler != null ?
                mResampler.resample(chunk) : chunk;

        int offset = 0;
        // Bytes are taken from index 0 of the backing array up to limit, ignoring position and
        // array offset. A buffer without an accessible array throws here, which the thread loop
        // reports before exiting.
        byte[] bytes = processedChunk.array();
        int remaining = processedChunk.limit();

        // Writing waits while READY or PAUSED, so a chunk fed before play or queued at a pause
        // plays on play or resume; a stop, error or release drops the rest of the chunk.
        while (offset < remaining) {
            if (mState == PlaybackState.READY || mState == PlaybackState.PAUSED) {
                Thread.sleep(20);
                continue;
            }
            if (mState != PlaybackState.PLAYING) break;
            int bytesWritten = writeToAudioTrack(bytes, offset, remaining - offset);
            // Zero or a negative code abandons the rest of this chunk, and the thread moves on to
            // the next one.
            if (bytesWritten <= 0) {
                handleWriteError(bytesWritten);
                break;
            }
            // For a 4096-byte chunk where write accepts 2048 bytes each time, offset goes 0, 2048,
            // 4096 and the loop ends.
            offset += bytesWritten;
            ULog.d(TAG, "bytesWritten=" + offset);
        }
    }

    /**
     * 启动播放线程
     */
    private void startPlaybackThread() {
        if (mPlaybackThread != null && mPlaybackThread.isAlive()) {
            ULog.d(TAG, "startPlaybackThread isAlive");
            return;
        }

        mPlaybackThread = new Thread(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            Log.d(TAG, "Playback thread started");

            while (!mIsReleased.get()) {
                try {
                    // take blocks until a chunk arrives, so an idle player keeps the thread parked
                    // here; cleanup's interrupt wakes it without data.
                    ByteBuffer chunk = mAudioBuffer.take();
                    ULog.d(TAG, "start play isRelease=" + mIsReleased.get() + " mState=" + mState + " mAudioBuffer size=" + mAudioBuffer.size());

                    if (chunk == null) {
                        handleBufferUnderrun();
                        continue;
                    }

                    processAudioChunk(chunk);
                } catch (InterruptedException e) {
                    Log.d(TAG, "Playback thread interrupted");
                    break;
                } catch (Exception e) {
                    Log.e(TAG, "Playback error: " + e.getMessage());
                    notifyError("Playback error: " + e.getMessage());
                    break;
                }
            }

            Log.d(TAG, "Playback thread exiting");
            // Leaving the loop for any reason releases the track, so the player ends in STOPPED
            // and cannot restart.
            cleanup();
        });

        mPlaybackThread.start();
    }

    /**
     * Listener callbacks run on whichever thread changes state, including the playback thread
     * during underruns, AudioTrack errors and cleanup.
     */
    private void updateState(PlaybackState newState) {
        mState = newState;
        if (mListener != null) {
            mListener.onPlaybackStateChanged(newState);
        }
    }

    /**
     * 写入音频数据
     */
    private int writeToAudioTrack(byte[] data, int offset, int size) {
        try {
            // From API 23 the call names blocking mode; older releases use the three-argument
            // write, which also blocks in stream mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // API 23 及以上使用新方法
                return mAudioTrack.write(data, offset, size, AudioTrack.WRITE_BLOCKING);
            } else {
                // 低版本使用旧方法
                return mAudioTrack.write(data, offset, size);
            }
        } catch (IllegalStateException e) {
            // Returning -1 makes processAudioChunk also pass it to handleWriteError, which reports
            // Unknown error: -1 after the player is already released.
            handleAudioTrackError(e);
            return -1;
        }
    }

    int calculateBufferSize() {
        int minBufferSize = AudioTrack.getMinBufferSize(
                mSampleRate, mChannelConfig, mAudioFormat);
        // Doubles the platform minimum but never goes below 2048 bytes: a minimum of 900 gives
        // max(1800, 2048) = 2048, and 3000 gives 6000. A negative error code from getMinBufferSize
        // also yields 2048.
        return Math.max(minBufferSize * 2, DEFAULT_BUFFER_SIZE);
    }

    /**
     * 写入 PCM 数据到播放队列
     */
    public void feedPcmData(ByteBuffer chunk) {
        // Data fed while IDLE, PREPARING, PAUSED, STOPPED or ERROR is dropped silently, so feeding
        // must start once initialize reaches READY.
        if (mState != PlaybackState.PLAYING && mState != PlaybackState.READY) return;

        try {
            // With 100 chunks already queued, this waits up to 500 ms for the writer to free a
            // slot before discarding the chunk.
            if (!mAudioBuffer.offer(chunk, 500, TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "Buffer full, dropping audio packet");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            cleanup();
        } finally {
            super.finalize();
        }
    }

    public long getPosition(AudioTimestamp timestamp) {
        // Requires a track, so call this only between a successful initialize and cleanup; the
        // AudioTimestamp is filled in place.
        mAudioTrack.getTimestamp(timestamp);
        ULog.d(TAG, "framePosition=" + timestamp.framePosition + " Timestamp=" + timestamp.nanoTime);
        return timestamp.framePosition;
    }

    // 公共控制方法

    /**
     * 初始化播放器
     */
    public synchronized void initialize() {
        if (mState != PlaybackState.IDLE) {
            Log.w(TAG, "Already initialized");
            return;
        }
        // Set directly rather than through updateState, so the listener is not told of PREPARING.
        mState = PlaybackState.PREPARING;

        initializeAudioTrack();
    }

    /**
     * 暂停播放
     */
    public synchronized void pause() {
        ULog.d(TAG, "pause state:" + mState);
        // The track is stopped rather than paused. Chunks stay queued for the writer, which waits
        // while PAUSED.
        if (mState == PlaybackState.PLAYING) {
            try {
                mAudioTrack.stop();
                updateState(PlaybackState.PAUSED);
            } catch (IllegalStateException e) {
                handleAudioTrackError(e);
            }
        }
    }

    /**
     * 开始播放
     */
    public synchronized void play() {
        // Any other state with a track is accepted, including READY, PAUSED and STOPPED. Without a
        // track, before initialize or after cleanup, nothing happens and no error is reported.
        if (mState == PlaybackState.PLAYING) {
            Log.w(TAG, "Cannot play in current state: " + mState);
            return;
        }

        if (mAudioTrack != null) {
            try {
                mAudioTrack.play();
                updateState(PlaybackState.PLAYING);
            } catch (IllegalStateException e) {
                handleAudioTrackError(e);
            }
        }
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        // stop runs first, so a playing track is halted and flushed under the same lock before
        // cleanup releases it.
        stop();
        cleanup();
    }

    /**
     * 继续播放
     */
    public synchronized void resume() {
        // After cleanup (an error or release) there is no track, and nothing resumes.
        if (mState != PlaybackState.PLAYING && mAudioTrack != null) {
            try {
                mAudioTrack.play();
                updateState(PlaybackState.PLAYING);
            } catch (IllegalStateException e) {
                handleAudioTrackError(e);
            }
        }
    }

    /**
     * 设置音频格式
     */
    public void setAudioFormat(int format) {
        // Like the other two setters, this is allowed only while IDLE, because the values are read
        // once when initialize builds the track.
        if (mState != PlaybackState.IDLE) {
            throw new IllegalStateException("Cannot change audio format while active");
        }
        mAudioFormat = format;
    }

    /**
     * 设置声道配置
     */
    public void setChannelConfig(int channelConfig) {
        if (mState != PlaybackState.IDLE) {
            throw new IllegalStateException("Cannot change channel config while active");
        }
        mChannelConfig = channelConfig;
    }

    /**
     * 设置采样率
     */
    public void setSampleRate(int sampleRate) {
        if (mState != PlaybackState.IDLE) {
            throw new IllegalStateException("Cannot change sample rate while active");
        }
        mSampleRate = sampleRate;
    }

    /**
     * 停止播放
     */
    public synchronized void stop() {
        // STOPPED is published before the track stops so the writer abandons its chunk. Queued
        // chunks are not cleared; the writer takes each one and drops it while STOPPED.
        if (mState == PlaybackState.PLAYING || mState == PlaybackState.PAUSED) {
            try {
                updateState(PlaybackState.STOPPED);
                mAudioTrack.stop();
                mAudioTrack.flush();
            } catch (IllegalStateException e) {
                handleAudioTrackError(e);
            }
        }
    }

    // 辅助方法
    public void clearBuffer() {
        mAudioBuffer.clear();
    }

    public long getPlaybackHeadPosition() {
        return mAudioTrack != null ? mAudioTrack.getPlaybackHeadPosition() : -1;
    }

    // 播放状态枚举
    public enum PlaybackState {
        IDLE,       // 空闲
        PREPARING,  // 准备中
        READY,      // 就绪
        PLAYING,    // 播放中
        PAUSED,     // 已暂停
        STOPPED,    // 已停止
        ERROR       // 错误状态
    }

    public PlaybackState getPlaybackState() {
        return mState;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        this.mListener = listener;
    }

    // 播放事件监听器接口
    public interface PlaybackEventListener {
        void onPlaybackStateChanged(PlaybackState newState);

        void onPlaybackError(String error);

        void onBufferUnderrun();
    }

    // 音频重采样接口
    public interface AudioResampler {
        /**
         * Runs on the playback thread for every chunk. The returned buffer must have an accessible
         * array holding its data from index 0 up to its limit.
         */
        ByteBuffer resample(ByteBuffer input);
    }

    /**
     * 设置音频重采样器
     */
    public void setResampler(AudioResampler resampler) {
        this.mResampler = resampler;
    }
}
