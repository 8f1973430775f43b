/*
 * Runs a quick-registration screen where a user signs up by phone number plus a texted
 * verification code, or by email. It then logs in with the same credentials. show() loads the
 * layout, binds every widget and listener, resets the code countdown and applies the current tab
 * through choosePage. The submit and code buttons check the input locally first, then call
 * TelphoneManage or EmailManage. Each reply is posted back with runOnUiThread, where the JSON
 * "result" code is turned into an error page or a follow-up login. The tab state is held in static
 * fields, so a showPageSelect call made before show() decides which tab opens and whether the
 * other tab is hidden.
 */
package com.solletor.cloud.usercenter.page;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.solletor.cloud.usercenter.CommonTool;
import com.solletor.cloud.usercenter.EmailManage;
import com.solletor.cloud.usercenter.MyHttpClient;
import com.solletor.cloud.usercenter.NormalLogin;
import com.solletor.cloud.usercenter.ResID;
import com.solletor.cloud.usercenter.ShowPageListener;
import com.solletor.cloud.usercenter.TelphoneManage;
import com.solletor.cloud.usercenter.UserCenterActivity;
import com.solletor.cloud.usercenter.UserCenterConfig;

import org.json.JSONObject;

public class QuickRegisterPage implements ShowPageListener{
	/**
	 * Null in mHidePage means neither tab is hidden.
	 */
	static enum Page {
		Telphone,
		Email,
		Null
	}
	/**
	 * Static, so the last tab chosen outlives this instance, and the next show() reopens it.
	 * choosePage overwrites it on every switch.
	 */
	private static Page mCurrentPage = Page.Telphone;
	/**
	 * Written only by showPageSelect and never set back to Null here, so once a tab is hidden it
	 * stays hidden for later pages too.
	 */
	private static Page mHidePage = Page.Null;
	
	private Activity mActivity = null;
	private View mCurrentView = null;
	private ImageButton mBackButton = null;
	private ToggleButton mTelphoneButton = null;
	private ToggleButton mEmailButton = null;
	private ToggleButton mVcodeButton = null;
	private Button mRegButton = null;
	
	private EditText mTelphoneEditText = null;
	private EditText mVcodeEditText = null;
	private EditText mTelphonePasswordEditText = null;
	private EditText mEmailEditText = null;
	private EditText mEmailPasswordEditText = null;
	/**
	 * Non-null only while a countdown is running. vcodeCountDownStop cancels it and clears it.
	 */
	private CountDownTimer mVcodeTimer = null;
	
	/**
	 * Stores only the activity. No views exist until show() inflates the layout, so no other
	 * method may run before show().
	 */
	QuickRegisterPage(Activity ctx) {
		mActivity = ctx;
	}
	
	/**
	 * Trace: (false, true) hides the phone tab and selects email, and (true, false) hides email
	 * and selects phone. (true, true) and (false, false) change nothing, so an earlier hide stays
	 * in force.
	 */
	public static void showPageSelect(boolean tel, boolean email) {
		if(tel == true || email == true) {
			if (tel == false) {
				mHidePage = Page.Telphone;
				mCurrentPage = Page.Email;
			}
			else if(email == false) {
				mHidePage = Page.Email;
				mCurrentPage = Page.Telphone;
			}
		}
	}
	
	@Override
	public void show() {
		// setContentView replaces the whole content, so every widget reference below must be
		// looked up again on each show().
		mActivity.setContentView(ResID.get("layout","quick_register_page"));
		mCurrentView = mActivity.getWindow().getDecorView();
		mBackButton = (ImageButton) mCurrentView.findViewById(ResID.get("id","imageButton1"));
		mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PageManager.getInstance().GetPage(PageManager.PageType.AccountLoginPage).show();
			}
		});
		
		mTelphoneButton = (ToggleButton) mCurrentView.findViewById(ResID.get("id","button1"));
		// Only the true case is handled. When choosePage unchecks the other tab, this listener
		// fires with false and does nothing, which prevents the two tabs from calling each other
		// in a loop.
		mTelphoneButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					choosePage(Page.Telphone);
				}
			}
		});
		
		mEmailButton = (ToggleButton) mCurrentView.findViewById(ResID.get("id","button2"));
		mEmailButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					choosePage(Page.Email);
				}
			}
		});
		
		mVcodeButton = (ToggleButton) mCurrentView.findViewById(ResID.get("id","button3"));
		// A click listener, not a checked-change one: the toggle flips its own state on click, and
		// vcodeBottonEvent then sets the state it wants explicitly.
		mVcodeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vcodeBottonEvent();
			}
		});
		
		mRegButton = (Button) mCurrentView.findViewById(ResID.get("id","button6"));
		mRegButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitRegistBottonEvent();
			}
		});
		
		mTelphoneEditText = (EditText) mCurrentView.findViewById(ResID.get("id","editText1"));
		mTelphoneEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		mVcodeEditText = (EditText) mCurrentView.findViewById(ResID.get("id","editText3"));
		mVcodeEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		mTelphonePasswordEditText = (EditText) mCurrentView.findViewById(ResID.get("id","editText4"));
		mTelphonePasswordEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		mEmailEditText = (EditText) mCurrentView.findViewById(ResID.get("id","editText5"));
		mEmailEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		mEmailPasswordEditText = (EditText) mCurrentView.findViewById(ResID.get("id","editText9"));
		mEmailPasswordEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		
		
		// Must come after mVcodeButton is bound, because it dereferences it. It cancels any
		// countdown left over from a previous show().
		vcodeCountDownStop();
		// Runs last because choosePage touches both tab buttons and both panels, which are all
		// bound above.
		choosePage(mCurrentPage);
	}
	
	private void choosePage(Page page) {
		LinearLayout tel = (LinearLayout) mCurrentView.findViewById(ResID.get("id","linearLayout2"));
		LinearLayout em = (LinearLayout) mCurrentView.findViewById(ResID.get("id","linearLayout3"));
		
		// Stored before the views change because submitRegistBottonEvent picks the phone or email
		// branch from this field.
		mCurrentPage = page;
		
		if(page == Page.Telphone ) {
			Log.e(UserCenterConfig.TAG, "choosePage Telphone");
			em.setVisibility(View.INVISIBLE);
			tel.setVisibility(View.VISIBLE);
			
			// With the email tab hidden, the phone button is widened to full width, keeping its
			// old height. The new RelativeLayout params carry only width and height. The button is
			// then left unchecked and disabled.
			if (mHidePage == Page.Email) {
				mEmailButton.setVisibility(View.INVISIBLE);
				ViewGroup.LayoutParams oldLayout = mTelphoneButton.getLayoutParams();
				mTelphoneButton.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, oldLayout.height));
				mTelphoneButton.setChecked(false);
				mTelphoneButton.setEnabled(false);
			}else {
				// The active tab is checked and disabled, so tapping it again cannot uncheck it.
				// The other tab is enabled and unchecked so it can be picked.
				mTelphoneButton.setChecked(true);
				mTelphoneButton.setEnabled(false);
				mEmailButton.setEnabled(true);
				mEmailButton.setChecked(false);
			}
			
		}else if(page == Page.Email ) {
			Log.e(UserCenterConfig.TAG, "choosePage Email");
			em.setVisibility(View.VISIBLE);
			tel.setVisibility(View.INVISIBLE);	
			
			// Mirror of the phone branch: the hidden phone tab is made invisible, and the email
			// button takes full width, unchecked and disabled.
			if (mHidePage == Page.Telphone) {
				mTelphoneButton.setVisibility(View.INVISIBLE);
				ViewGroup.LayoutParams oldLayout = mEmailButton.getLayoutParams();
				mEmailButton.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, oldLayout.height));
				mEmailButton.setChecked(false);
				mEmailButton.setEnabled(false);
			}else {
				mEmailButton.setChecked(true);
				mEmailButton.setEnabled(false);
				mTelphoneButton.setEnabled(true);
				mTelphoneButton.setChecked(false);
			}
		}
		
	}
	
	/**
	 * A 60-second countdown ticking once per second. The label starts at "(60)". onTick truncates
	 * the remaining milliseconds, so 59,500 ms shows "(59)".
	 */
	private void vcodeCountDownStart() {
		final String second = UserCenterActivity.toString(ResID.get("string","c_second"));
        mVcodeButton.setTextOn("(60)" + second);
        mVcodeTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick forces the button checked and disabled, so it keeps showing the
                // textOn countdown and cannot be clicked again until onFinish.
                mVcodeButton.setChecked(true);
                mVcodeButton.setEnabled(false);
                mVcodeButton.setTextOn("(" + millisUntilFinished / 1000 + ")" + second);
            }

            @Override
            public void onFinish() {
                // Unlocks the button and restores its off label so a new code can be requested.
                mVcodeButton.setChecked(false);
                mVcodeButton.setEnabled(true);
                mVcodeButton.setTextOff(UserCenterActivity.toString(ResID.get("string","c_hqyzm")));
            }
        };
        mVcodeTimer.start();
	}
	
	/**
	 * Works with or without a running timer. It always leaves the button unchecked, enabled and
	 * showing the same label in both states.
	 */
	private void vcodeCountDownStop() {
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
            mVcodeTimer = null;
        }
        mVcodeButton.setChecked(false);
        mVcodeButton.setEnabled(true);
        mVcodeButton.setTextOff(UserCenterActivity.toString(ResID.get("string","c_hqyzm")));
        mVcodeButton.setTextOn(UserCenterActivity.toString(ResID.get("string","c_hqyzm")));
	}
	
	private void vcodeBottonEvent() {
		// Only length is checked: a 7-character number is rejected, and any 8 or more characters
		// pass to the server.
		if(mTelphoneEditText.getText().length() < 8) {
			PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_sjhtd")));
			vcodeCountDownStop();
		}else {
			// The countdown starts before the request, so the button locks at once. Only reply
			// 60902 or an unreadable reply stops it early; 60903 and other codes leave it running.
			vcodeCountDownStart();
			
			TelphoneManage.requestTelphoneVcode(mTelphoneEditText.getText().toString(), new MyHttpClient.asyncHttpRequestListener() {				
				@Override
				public void asyncHttpRequestFinished(final String res) {
					Log.d(UserCenterConfig.TAG, "vcodeBottonEvent http return:" + res);
					
					mActivity.runOnUiThread(new Runnable(){
			            @Override
			            public void run() {
			            	try{
			            		JSONObject root = new JSONObject(res);
								int result = root.getInt("result");
								String msg = root.getString("msg");
								switch (result) {
								// Success needs no action: the countdown keeps running until the
								// user can ask for a new code.
								case 0:
									break;
								case 60902:
									PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_sjhgsbd")));
									vcodeCountDownStop();
									break;
								case 60903:
									PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_scfsdyzmbd")));
									break;
								default:
									PageManager.getInstance().showErrorPage("ErrorCode:" + result + " Msg:" + msg);
									break;
								}
			            	}catch (Exception e) {
								e.printStackTrace();
								PageManager.getInstance().showErrorPage("ErrorCode:-1 Msg:" + e.getMessage());
								vcodeCountDownStop();
							}
			            }
			        });
					
				}
			});
		}
	}
	
	/**
	 * The branch follows mCurrentPage, so only the visible tab's fields are checked and sent.
	 */
	private void submitRegistBottonEvent() {
		if(mCurrentPage == Page.Telphone) {
			if(mTelphoneEditText.getText().length() < 8) {
				PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_sjhtd")));
			}
			else if (mVcodeEditText.getText().length() < 1) {
				PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_qsryzm")));
			}
			else if (mTelphonePasswordEditText.getText().length() < 6 
					|| mTelphonePasswordEditText.getText().length() > 18){
				PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_sjdlmmcdbx")));
			}
			else {
				// Paired with hideLoading, which is the first step of the reply runnable, so the
				// loading view is removed even when parsing fails.
				UserCenterActivity.showLoading();
				TelphoneManage.phoneNumberRegister(mTelphoneEditText.getText().toString(),
						mTelphonePasswordEditText.getText().toString(), mVcodeEditText.getText().toString(), 
						new TelphoneManage.registerListener() {
							
							@Override
							public void Finished(final String res) {
								mActivity.runOnUiThread(new Runnable(){
						            @Override
						            public void run() {
						            	UserCenterActivity.hideLoading();
						            	try{
						            		JSONObject root = new JSONObject(res);
											int result = root.getInt("result");
											String msg = root.getString("msg");
											
											switch (result) {
											case 0:
												// The fields are read again when the reply arrives,
												// not when the request was sent, so any edit made in
												// between is what gets used for login.
												QuickRegisterPage.this.Login(mTelphoneEditText.getText().toString(), 
														mTelphonePasswordEditText.getText().toString());
												break;
											case 60502:							
												PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_sjhgsbd")));							
												break;
											case 60503:							
												PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_sjhybss")));							
												break;
											case 60504:							
												PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_yzmgq")));							
												break;
											case 60505:							
												PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_yzmbzq")));							
												break;
											default:
												PageManager.getInstance().showErrorPage("ErrorCode:" + result + " Msg:" + msg);
												break;
											}
						            	}catch (Exception e) {
											e.printStackTrace();
											PageManager.getInstance().showErrorPage("ErrorCode:-1 Msg:" + e.getMessage());
										}
						            }
						        });
							}
						});
			}
		}
		else if(mCurrentPage == Page.Email) {
			// The email format check is left entirely to CommonTool.isEmail; the password rule
			// below matches the phone branch.
			if (CommonTool.isEmail(mEmailEditText.getText().toString()) == false) {
				PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_yxdzgscw")));
			}
			else if (mEmailPasswordEditText.getText().length() < 6
					|| mEmailPasswordEditText.getText().length() > 18) {
				PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_yxdlmmcdbx")));
			}
			else {
				UserCenterActivity.showLoading();
				EmailManage.EmailRegister(mEmailEditText.getText().toString(),
						mEmailPasswordEditText.getText().toString(),new EmailManage.registerListener() {
							@Override
							public void Finished(final String res) {
								mActivity.runOnUiThread(new Runnable(){
						            @Override
						            public void run() {
						            	UserCenterActivity.hideLoading();
						            	try{
						            		JSONObject root = new JSONObject(res);
											int result = root.getInt("result");
											String msg = root.getString("msg");
											switch (result) {
											case 0:
												QuickRegisterPage.this.Login(mEmailEditText.getText().toString(), 
														mEmailPasswordEditText.getText().toString());
												break;
											case 60402:
												PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_emgsbd")));
												break;
											case 60403:
												PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_emybsy")));
												break;
											default:
												PageManager.getInstance().showErrorPage("ErrorCode:" + result + " Msg:" + msg);
												break;
											}
						            	}catch (Exception e) {
											e.printStackTrace();
											PageManager.getInstance().showErrorPage("ErrorCode:-1 Msg:" + e.getMessage());
										}
						            }
						        });
							}
						});
			}
		}
	}
	
	/**
	 * Logs in after a successful registration by passing the identifier and password to
	 * NormalLogin.normalLogin, with an empty second argument and "md5". Result 0 records the
	 * account state, shows a welcome line with the user name and calls notifyResult. Groups of
	 * server codes share one localized message, and any other code shows the raw code and msg.
	 */
	void Login(String login_identify, String pwd) {
		NormalLogin.normalLogin(login_identify, "", pwd, "md5" ,new NormalLogin.loginListener() {
			@Override
			public void finish(final String res) {
				Log.e(UserCenterConfig.TAG, "NormalLogin.normalLogin:" + res);
				mActivity.runOnUiThread(new Runnable(){
		            @Override
		            public void run() {
		            	try{
		            		JSONObject root = new JSONObject(res);
							int result = root.getInt("result");
							String msg = root.getString("msg");
							
							switch (result) {
							case 0:
								// "state" is read only on success. If it is missing, getInt throws
								// and the catch below shows code -1 instead of the welcome.
								int state = root.getInt("state");
								PageManager.getInstance().setAccountState(state, true);
								
								PageManager.getInstance().showWelcome(UserCenterActivity.toString(ResID.get("string","c_hyhl")) + "  " + NormalLogin.getUserName());
								NormalLogin.notifyResult();
								break;
							case 60102:
							case 60108:
							case 60121:
								PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_zhgsbd")));
								break;
							case 60109:
							case 60113:
							case 60117:
							case 60120:
								PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_mmbd")));
								break;
							case 60111:
							case 60115:
							case 60118:
								PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string","c_zhbcz")));
								break;
							default:
								PageManager.getInstance().showErrorPage("ErrorCode:" + result + " Msg:" + msg);
								break;
							}
		            	}catch (Exception e) {
							e.printStackTrace();
							PageManager.getInstance().showErrorPage("ErrorCode:-1 Msg:" + e.getMessage());
						}
		            }
		        });
			}
		});
	}
	
	
}
