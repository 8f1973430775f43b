package com.solletor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meldatra.nd.tw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Natives.MovieNatives.class, Natives.EngineNatives.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoviePhotoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private Cocos2dxActivity playing(String path) {
		Natives.calls.clear();
		Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		VideoViewManager.GetInstance().setCurrentActive(activity);
		VideoViewManager.PlayMove(path, "onClick", "onFinish");
		idleFor(10);
		return activity;
	}

	private static ViewGroup movieLayer(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return content.getChildCount() > 1 ? (ViewGroup) content.getChildAt(1) : null;
	}

	@Test
	public void aMovieThatEndsIsStoppedAndReported() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/intro.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		Cocos2dxActivity activity = playing("/sdcard/intro.mp4");
		ViewGroup layer = movieLayer(activity);
		VideoViewEx movie = (VideoViewEx) layer.getChildAt(0);

		long now = SystemClock.uptimeMillis();
		movie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		VideoViewManager.GetInstance().pause();
		idleFor(5000);
		assertEquals("a paused movie does not end", "[OnMovieClick[onClick]]", Natives.calls.toString());

		VideoViewManager.GetInstance().resume();
		idleFor(5000);
		assertEquals("[OnMovieClick[onClick], OnMovieFinish[onFinish]]", Natives.calls.toString());
		assertEquals(0, layer.getChildCount());
		assertNull(layer.getParent());
	}

	@Test
	public void aMovieThatCannotPlayEndsAtOnce() {
		Cocos2dxActivity activity = playing("/sdcard/missing.mp4");
		assertEquals("[OnMovieFinish[onFinish]]", Natives.calls.toString());
		assertNull(movieLayer(activity));
	}

	@Test
	public void aPickedPhotoIsSavedAtTheAskedSize() throws Exception {
		Natives.calls.clear();
		File picked = tmp.newFile("picked.png");
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final String pickedPath = picked.getPath();
		String outPath = tmp.getRoot() + "/head.png";

		Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		Engine engine = Engine.GetInstance();
		engine.setActive(game);
		engine.setMenuResourceId(R.layout.menu);
		engine.setButtonChooseId(R.id.buttonChoose);
		engine.setButtonReturnId(R.id.buttonReturn);

		assertFalse(Engine.open_photo(40, 30, null));
		assertTrue(Engine.open_photo(40, 30, outPath));
		ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

		Uri uri = Uri.parse("content://gallery.example/images/7");
		shadowOf(game.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override
			public int getColumnIndexOrThrow(String column) {
				assertEquals(MediaStore.Images.Media.DATA, column);
				return 0;
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return pickedPath;
			}
		});
		engine.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(uri));
		ShadowActivity.IntentForResult crop = shadowOf(game).getNextStartedActivityForResult();

		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, crop.intent).setup().get();
		photo.findViewById(R.id.buttonChoose).performClick();
		assertTrue(photo.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
		engine.onActivityResult(crop.requestCode, Activity.RESULT_OK, null);

		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(outPath, size);
		assertEquals(40, size.outWidth);
		assertEquals(30, size.outHeight);
		assertTrue(picked.delete());
		engine.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals("a picked file that is gone is answered once", "[PhotoResule[true], PhotoResule[false]]", Natives.calls.toString());

		engine.onActivityResult(Engine.CAPTURE_IMAGE_REQUEST, Activity.RESULT_CANCELED, null);
		crop.intent.putExtra("file_path", tmp.getRoot() + "/gone.png");
		PhotoActivity missing = Robolectric.buildActivity(PhotoActivity.class, crop.intent).setup().get();
		missing.findViewById(R.id.buttonChoose).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(missing).getResultCode());
		engine.onActivityResult(crop.requestCode, Activity.RESULT_CANCELED, null);
		assertEquals("[PhotoResule[true], PhotoResule[false], PhotoResule[false], PhotoResule[false]]", Natives.calls.toString());

		Engine.openBrowser("http://news.example/");
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://news.example/", browser.getDataString());
	}
}
