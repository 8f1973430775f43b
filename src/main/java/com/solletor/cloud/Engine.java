package com.solletor.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Engine {

	private static Engine instance = new Engine();
	public static final int CAPTURE_CAMERA_REQUEST = 1001;
	public static final int CAPTURE_IMAGE_REQUEST = 1002;
	public static final int CAPTURE_IMAGE_PROCESS_REQUEST = 1003;

	private int outw = 0;
	private int outh = 0;
	private String outpathString = "";
	private Boolean isrun = false;
	private int menuResourceId = 0;
	private int buttonChooseId = 0;
	private int buttonReturnId = 0;
	private Activity active_ = null;
	private IEngine listenter_ = null;

	private Engine() {

	}
	
	public void   InitSound(Context ctx)
	{
		nativeInitSound(ctx);
	}

	public void InitPath(String version, String datapath, String activeclas) {
		nativeInit(version, datapath, activeclas);
	}

	public void InitScript(String init, String main) {
		nativeInitScript(init, main);
	}

	public void InitResPath(String respath) {
		nativeInitResPath(respath);
	}

	public void OnStart() {
		nativeOnStart();
	}

	public void OnStop() {
		nativeOnStop();
	}
	


	public void onResume() {
		SensorsManager.onResume();
	}

	public void onPause() {
		SensorsManager.onPause();
	}

	public void SetAssetSize(int value) {
		nativeSetAssetSize(value);
	}

	public void AddAssetFile(String filepath) {
		nativeAddAssetFile(filepath);
	}

	public static  boolean can_camera()
	{
		return true;
		
	}
	public static  boolean can_photo()
	{
		return true;
		
	}

	public static void openBrowser(String url)
	{
		Engine.GetInstance().OpenBrowser(url);
		
	}
	
	public static boolean app_exit()
	{
		return Engine.GetInstance().AppExit();
	}
	 private boolean AppExit()
	 {
		 if(listenter_!=null)
		 {
			 return listenter_.Exit();
		 }
		 return false;
	 }
	public void OpenBrowser(String url)
	{
		if(active_!=null)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			active_.startActivity(intent);
		}
		
	}


	
	public static boolean call_custom_function(int v) {
		
		Engine.GetInstance().CallCustomFunction(v);
		return true;
		
	}
	
	public static boolean call_custom_function(String v) {
		
		Engine.GetInstance().CallCustomFunction(v);
		return true;
		
	}
	

	private void CallCustomFunction(int v)
	{
		CustomFunctionManager.GetInstance().CallCustomFunction(v);
	}
	
	private void CallCustomFunction(String v)
	{
		CustomFunctionManager.GetInstance().CallCustomFunction(v);
	}
	
	public static boolean open_camera(int outw, int outh, String outpath) {
		if (outpath == null) {
			return false;
		}
		return Engine.GetInstance().OpenCamera(outw, outh, outpath);
		
	}
	public static boolean open_photo(int outw, int outh, String outpath) {
		if (outpath == null) {
			return false;
		}
		return Engine.GetInstance().OpenPhoto(outw, outh, outpath);
		
	}
	private boolean OpenCamera(int outw, int outh, String outpath) {
		if (outpath == null) {
			return false;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File out = new File(Environment.getExternalStorageDirectory(),
				"camera.jpg");
		Uri uri = Uri.fromFile(out);
		this.outpathString = outpath;
		this.outw = outw;
		this.outh = outh;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		if (this.getActive() != null) {
			this.getActive().startActivityForResult(intent, CAPTURE_CAMERA_REQUEST);
		}
		return true;
	}

	private boolean OpenPhoto(int outw, int outh, String outpath) {
		this.outw = outw;
		this.outh = outh;
		this.outpathString = outpath;
		if (this.getActive() == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        this.getActive().startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
        return true;
	}

	
    
    
	public void SetActive(Cocos2dxActivity active) {
		setActive(active); 
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == CAPTURE_CAMERA_REQUEST) {
			if (resultCode == Activity.RESULT_OK && getActive() != null) {
				Intent i = new Intent(getActive(), PhotoActivity.class);
				i.putExtra("file_path",Environment.getExternalStorageDirectory().toString()
								+ "/camera.jpg");

				i.putExtra("out_path", this.outpathString);
				i.putExtra("type", 2);
				i.putExtra("width", this.outw);
				i.putExtra("height", this.outh);
				this.getActive().startActivityForResult(i, CAPTURE_IMAGE_PROCESS_REQUEST);

			} else {
				nativePhotoResule(false);
			}

		} else if (requestCode == CAPTURE_IMAGE_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {

				try {
					Uri originalUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActive().managedQuery(originalUri, proj,
							null, null, null);

					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();

					String path = cursor.getString(column_index);
					File file = new File(path);
					if (file.exists() && getActive() != null) {
						Intent i = new Intent(getActive(), PhotoActivity.class);
						i.putExtra("file_path", path);
						i.putExtra("out_path", this.outpathString);
						i.putExtra("type", 1);
						i.putExtra("width", this.outw);
						i.putExtra("height", this.outh);
						this.getActive().startActivityForResult(i,
								CAPTURE_IMAGE_PROCESS_REQUEST);

					} else {
						throw new Exception();
					}

				} catch (Exception e) {
					nativePhotoResule(false);
				}

			} else {
				nativePhotoResule(false);
			}

		} else if (requestCode == CAPTURE_IMAGE_PROCESS_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				nativePhotoResule(true);
			} else {
				nativePhotoResule(false);
			}

		}
		this.outpathString = "";

	}

	public static Engine GetInstance() {
		return instance;
	}

	public int getOutw() {
		return outw;
	}

	public void setOutw(int outw) {
		this.outw = outw;
	}

	public int getOuth() {
		return outh;
	}

	public void setOuth(int outh) {
		this.outh = outh;
	}

	public String getOutpathString() {
		return outpathString;
	}

	public void setOutpathString(String outpathString) {
		this.outpathString = outpathString;
	}

	public Boolean getIsrun() {
		return isrun;
	}

	public void setIsrun(Boolean isrun) {
		this.isrun = isrun;
	}

	public Activity getActive() {
		return active_;
	}

	public void setActive(Cocos2dxActivity active_) {
		this.active_ = active_;
		SensorsManager.init(active_);
		
	}

	public int getMenuResourceId() {
		return menuResourceId;
	}

	public void setMenuResourceId(int menuResourceId) {
		this.menuResourceId = menuResourceId;
	}

	public int getButtonChooseId() {
		return buttonChooseId;
	}

	public void setButtonChooseId(int buttonChooseId) {
		this.buttonChooseId = buttonChooseId;
	}

	public int getButtonReturnId() {
		return buttonReturnId;
	}

	public void setButtonReturnId(int buttonReturnId) {
		this.buttonReturnId = buttonReturnId;
	}

	public IEngine getListenter() {
		return listenter_;
	}

	public void setListenter(IEngine listenter_) {
		this.listenter_ = listenter_;
	}

	private native void nativePhotoResule(Boolean value);
	private native void nativeInit(String version, String datapath,String activeclas);
	private native void nativeInitScript(String init, String main);
	private native void nativeInitResPath(String respath);
	private native void nativeOnStart();
	private native void nativeOnStop();
	private native void nativeSetAssetSize(int value);
	private native void nativeAddAssetFile(String filepath);
	private native void nativeInitSound(Context ctx);

}
