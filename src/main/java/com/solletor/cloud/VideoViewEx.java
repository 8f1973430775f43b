package com.solletor.cloud;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class VideoViewEx extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	public static final int EVENT_FINISHED = 3;
	public static final int EVENT_FAILED = 4;
	public static final int EVENT_CLICKED = 5;

	public interface OnVideoEventListener {
		void onVideoEvent(int event, int seek);
	}

	private MediaPlayer mPlayer = null;
	private OnVideoEventListener mListener = null;
	private String mFileName = null;
	private boolean mKeepRatio = false;
	private boolean mPrepared = false;
	private boolean mPaused = false;
	private int mSeek = 0;
	private int mX = 0, mY = 0, mWidth = 0, mHeight = 0;

	public VideoViewEx(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setOnCompletionListener(OnVideoEventListener listener) {
		mListener = listener;
	}

	public void setVideoRect(int x, int y, int w, int h) {
		mX = x;
		mY = y;
		mWidth = w;
		mHeight = h;
		layoutVideo();
	}

	public void setKeepRatio(boolean keep) {
		mKeepRatio = keep;
		layoutVideo();
	}

	public void setVideoFileName(String fileName) {
		mFileName = fileName;
	}

	public void start() {
		stopPlayback();
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		try {
			mPlayer.setDataSource(mFileName);
			if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
				mPlayer.setDisplay(getHolder());
			}
			mPlayer.prepareAsync();
		} catch (Exception e) {
			fail();
		}
	}

	public void seekTo(int msec) {
		mSeek = msec;
		if (mPrepared) {
			mPlayer.seekTo(msec);
		}
	}

	public void pause() {
		if (mPrepared && mPlayer.isPlaying()) {
			mPlayer.pause();
			mPaused = true;
		}
	}

	public void resume() {
		if (mPrepared && mPaused) {
			mPlayer.start();
			mPaused = false;
		}
	}

	public void stopPlayback() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mPrepared = false;
		mPaused = false;
	}

	private int position() {
		return mPrepared ? mPlayer.getCurrentPosition() : mSeek;
	}

	private void send(int event) {
		if (mListener != null) {
			mListener.onVideoEvent(event, position());
		}
	}

	private void fail() {
		send(EVENT_FAILED);
		stopPlayback();
	}

	// the movie fills the rect, or keeps its own ratio centred in it
	private void layoutVideo() {
		int w = mWidth, h = mHeight;
		if (mKeepRatio && mPrepared && mPlayer.getVideoWidth() > 0 && mPlayer.getVideoHeight() > 0 && w > 0 && h > 0) {
			int vw = mPlayer.getVideoWidth(), vh = mPlayer.getVideoHeight();
			if (vw * h > w * vh) {
				h = w * vh / vw;
			} else {
				w = h * vw / vh;
			}
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
		params.leftMargin = mX + (mWidth - w) / 2;
		params.topMargin = mY + (mHeight - h) / 2;
		setLayoutParams(params);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mPrepared = true;
		layoutVideo();
		if (mSeek > 0) {
			mp.seekTo(mSeek);
		}
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		send(EVENT_FINISHED);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		fail();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			send(EVENT_CLICKED);
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mPlayer != null) {
			mPlayer.setDisplay(null);
		}
	}
}
