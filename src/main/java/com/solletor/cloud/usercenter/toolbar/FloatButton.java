package com.solletor.cloud.usercenter.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class FloatButton extends TextView {

	public interface CoordinateUpdateListener {
		void Update(float moveX, float moveY);
	}

	public interface FloatButtonOnClickListener {
		void Finish(boolean isClicked);
	}

	public interface FloatButtonOnMoveEndListener {
		void Finish(float x, float y);
	}

	private CoordinateUpdateListener mUpdateListener = null;
	private FloatButtonOnClickListener mClickListener = null;
	private FloatButtonOnMoveEndListener mMoveEndListener = null;
	private boolean mClickEnable = true;
	private boolean mMoving = false;
	private float mDownX, mDownY, mLastX, mLastY;
	private final int mTouchSlop;

	public FloatButton(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
	}

	public void setUpdateListener(CoordinateUpdateListener update, FloatButtonOnClickListener click,
			FloatButtonOnMoveEndListener moveEnd) {
		mUpdateListener = update;
		mClickListener = click;
		mMoveEndListener = moveEnd;
	}

	public void onClickEnable(boolean enable) {
		mClickEnable = enable;
	}

	// a drag moves the bar, a tap toggles it, and the end of a drag docks it
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mMoving = false;
			mDownX = mLastX = event.getRawX();
			mDownY = mLastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mMoving && Math.hypot(event.getRawX() - mDownX, event.getRawY() - mDownY) > mTouchSlop) {
				mMoving = true;
			}
			if (mMoving && mUpdateListener != null) {
				mUpdateListener.Update(event.getRawX() - mLastX, event.getRawY() - mLastY);
			}
			mLastX = event.getRawX();
			mLastY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			if (mMoving) {
				if (mMoveEndListener != null) {
					mMoveEndListener.Finish(event.getRawX(), event.getRawY());
				}
			} else if (mClickEnable && mClickListener != null) {
				mClickListener.Finish(true);
			}
			mMoving = false;
			break;
		}
		return true;
	}
}
