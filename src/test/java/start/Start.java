package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.Helpers;
import com.solletor.cloud.Natives;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.MakerServer;

/**
 * Starts the app under Robolectric, which stands in for the phone: README's start commands.
 * It does the phone's part (the home screen starts the launcher activity, and each activity
 * that one starts is brought up in turn) and the Play Store's part of placing the expansion
 * file at install, and prints what comes up. The maker's servers are the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Natives.EngineNatives.class)
public class Start {

	@Test
	public void game() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		File obb = new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, version)));
		obb.getParentFile().mkdirs();
		obb.createNewFile();
		System.out.println("start> Google Play placed " + obb);
		run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@Test
	public void usercenter() throws Exception {
		run(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), "com.example.usercenter.MainActivity"));
	}

	private static void run(Intent intent) throws Exception {
		MakerServer server = new MakerServer(600000).proxy();
		try {
			while (intent != null) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				Activity activity = Robolectric.buildActivity(type, intent).setup().get();
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("start> " + type.getName() + (activity.isFinishing() ? " (finished)" : " is up:"));
				if (!activity.isFinishing()) {
					print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
				}
				intent = shadowOf(activity).getNextStartedActivity();
			}
			for (String call : Natives.calls) {
				System.out.println("start> the engine got " + call);
			}
		} finally {
			server.stop();
		}
	}

	private static void print(View view, String indent) {
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println("start> " + indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
