package com.solletor.cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PicView extends View {

	private Bitmap mBitmap = null;
	private int mPicWidth = 0;
	private int mPicHeight = 0;
	private int mWindowsWidth = 0;
	private int mWindowsHeight = 0;
	private final Rect mShowRect = new Rect();

	public PicView(Context context) {
		super(context);
	}

	public void setPicWidth(int width) {
		mPicWidth = width;
	}

	public void setPicHeight(int height) {
		mPicHeight = height;
	}

	public void setWindowsWidth(int width) {
		mWindowsWidth = width;
	}

	public void setWindowsHeight(int height) {
		mWindowsHeight = height;
	}

	public void LoadPic(String path) {
		mBitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (mBitmap != null && mWindowsWidth > 0 && mWindowsHeight > 0) {
			// the whole picture, fitted to the window and centred
			float scale = Math.min((float) mWindowsWidth / mBitmap.getWidth(), (float) mWindowsHeight / mBitmap.getHeight());
			int w = Math.round(mBitmap.getWidth() * scale);
			int h = Math.round(mBitmap.getHeight() * scale);
			int left = (mWindowsWidth - w) / 2;
			int top = (mWindowsHeight - h) / 2;
			mShowRect.set(left, top, left + w, top + h);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, null, mShowRect, null);
		}
	}

	public boolean Save(String outPath) {
		if (mBitmap == null || outPath == null || mPicWidth <= 0 || mPicHeight <= 0) {
			return false;
		}
		Bitmap out = Bitmap.createScaledBitmap(mBitmap, mPicWidth, mPicHeight, true);
		Bitmap.CompressFormat format = outPath.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(outPath);
			return out.compress(format, 90, stream);
		} catch (IOException e) {
			return false;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
