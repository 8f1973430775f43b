/*
 * Shows a draggable floating toolbar in its own WindowManager window on top of the activity. The
 * toolbar is a round mFB button over an mFBBG background image, plus a row of item views. A click
 * on mFB grows mFBBG sideways with a ValueAnimator and then reveals the items. The next click, or
 * a 3-second CountDownTimer started after opening, runs the reverse animation and hides them. Drag
 * callbacks from FloatButton move the window through the shared mWmParams. After any drag ends,
 * the window's x is reset to -20. The exit item logs out, closes ToolBarMainPage, collapses the
 * bar and removes the window.
 */
package com.solletor.cloud.usercenter.toolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletor.cloud.usercenter.CommonTool;
import com.solletor.cloud.usercenter.ResID;
import com.solletor.cloud.usercenter.UserCenterActivity;
import com.solletor.cloud.usercenter.UserCenterConfig;
import com.solletor.cloud.usercenter.toolbar.ToolBarController.ITEMS;

import java.util.ArrayList;

public class ToolBarView extends RelativeLayout {
    private Activity mContext = null;
    /**
     * Runs initFBBG before initFB, so mFBBG is added first and drawn beneath mFB. Both convert
     * their size fields from dp to px in place. The window is then placed at x=-20, y=200 from the
     * top-left corner, with the collapsed ToolBarViewWidth by ToolBarViewHeight size in px.
     */
    public ToolBarView(Activity context) {
        super(context);
        mContext = context;
        initFBBG();
        initFB();

        mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams();
        mWmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mWmParams.format = PixelFormat.RGBA_8888;   //设置图片格式，Log效果为背景透明
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the bar reach the
        // activity underneath.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        //透明度
        mWmParams.alpha = 1.0f;
        //调整悬浮窗显示的停靠位置为左侧置顶
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWmParams.x = -20;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        mWmParams.y = 200;
        // 设置悬浮窗口长宽数据
        mWmParams.width = CommonTool.dip2px(mContext, ToolBarViewWidth);
        mWmParams.height = CommonTool.dip2px(mContext, ToolBarViewHeight);
    }

    /**
     * Clears mIsExit so a later hide() removes the window again. An addView failure, such as a
     * missing overlay permission or the view already being attached, is only logged.
     */
    public void show() {
        mIsExit = false;
        try {
            mWindowManager.addView(this, mWmParams);  //显示悬浮窗
        }catch (Exception e) {
            Log.e(UserCenterConfig.TAG, "tool bar show fail: " + e);
        }
    }

    /**
     * Skipped after exit(), because exit's collapse animation removes the window itself.
     */
    public void hide() {
        if (!mIsExit) {
            if (mAnimator != null && mAnimator.isStarted()) {
                mAnimator.end();    //while the bar is still attached
            }
            // Comes after mAnimator.end(). Ending an opening animation runs its onAnimationEnd,
            // which starts the off timer, and this call then cancels it. In the other order, the
            // timer could fire toolBarOff on a detached view.
            toolBarOffTimerEnd();
            try {
                mWindowManager.removeView(this);
            } catch (Exception e) {}
        }
    }

    /**
     * Setting mIsExit before toolBarOff makes that animation's onAnimationEnd remove the window
     * once the collapse has finished.
     */
    private void exit() {
        mIsExit = true;
        ToolBarMainPage.close();
        toolBarOff();
    }

    public WindowManager.LayoutParams getWinParams() {
        return mWmParams;
    }

    /**
     * Builds the item row only once: if mShowItems already holds views, the call does nothing.
     * Item i gets a left margin of 45dp*i + 60dp. A 1dp divider sits at 45dp*i + 95dp after every
     * item but the last, so 3 items give 5 views.
     */
    public void addItems(ArrayList<ToolBarController.ITEMS> items) {
        if (mShowItems.size() <= 0) {
            for (int i = 0; i < items.size(); i++) {
                //add items
                int width = CommonTool.dip2px(mContext, (float) (0.76 * mitem_height));
                int height = CommonTool.dip2px(mContext, mitem_height);
                LayoutParams layout = new LayoutParams(width, height);
                layout.addRule(RelativeLayout.CENTER_VERTICAL);
                // Width is 0.76*35 = 26.6dp, so each item ends at about 86.6dp plus 45dp*i. That
                // lands the divider at 95dp plus 45dp*i, in the gap before the next item at 105dp
                // plus 45dp*i.
                layout.leftMargin += (CommonTool.dip2px(mContext, 45) * i + CommonTool.dip2px(mContext, mItem_baseSpace));

                final ITEMS itemType = items.get(i);

                TextView itemView = new TextView(mContext);
                itemView.setLayoutParams(layout);
                // A result of 0 clears the background and leaves the view without text, but the
                // click listener is still attached.
                int background = getItemBackGroundRes(itemType);
                itemView.setBackgroundResource(background);
                if (background != 0) {
                    //the word of each picture is the string of the same name
                    itemView.setText(ResID.get("string", getResources().getResourceEntryName(background)));
                    itemView.setTextSize(10);
                    itemView.setTextColor(Color.WHITE);
                    itemView.setGravity(Gravity.CENTER);
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e(UserCenterConfig.TAG, "type:" + String.valueOf(itemType));
                        // Only the exit item acts on its own. The four page items open
                        // ToolBarMainPage with their type, and TB_ITEM_BIND does nothing.
                        if (itemType == ITEMS.TB_ITEM_EXIT) {
                            UserCenterActivity.LogoutResponse();
                            exit();
                        } else if (itemType == ITEMS.TB_ITEM_KEFU) {
                            ToolBarMainPage.show(mContext, itemType);
                        } else if (itemType == ITEMS.TB_ITEM_SHOP) {
                            ToolBarMainPage.show(mContext, itemType);
                        } else if (itemType == ITEMS.TB_ITEM_STRATEGY) {
                            ToolBarMainPage.show(mContext, itemType);
                        } else if (itemType == ITEMS.TB_ITEM_INFO) {
                            ToolBarMainPage.show(mContext, itemType);
                        } else if (itemType == ITEMS.TB_ITEM_BIND) {
                        }
                    }
                });
                mShowItems.add(itemView);

                if (i < items.size() - 1) {
                    //add bar line_v
                    width = CommonTool.dip2px(mContext, 1);
                    height = CommonTool.dip2px(mContext, mitem_height -2);
                    LayoutParams layout1 = new LayoutParams(width, height);
                    layout1.addRule(RelativeLayout.CENTER_VERTICAL);
                    layout1.leftMargin += (CommonTool.dip2px(mContext, 45) * i + CommonTool.dip2px(mContext, mItem_baseSpace + 35));

                    ImageView barLine = new ImageView(mContext);
                    barLine.setLayoutParams(layout1);
                    barLine.setBackgroundResource(ResID.get("drawable", "user_center_bar_line_v"));
                    mShowItems.add(barLine);
                }
            }

            // Items start GONE. They become visible only in toolBarOn's onAnimationEnd, after
            // mFBBG has finished growing.
            for (View item : mShowItems) {
                item.setVisibility(GONE);
                addView(item);
            }

            // The extra width mFBBG grows by in px, 23dp per child view plus 28dp. For example, 5
            // views give 5*23+28 = 143dp. Until addItems runs, the field keeps its raw default of
            // 60.
            mFBBG_heightAdd = CommonTool.dip2px(mContext, mShowItems.size() * 23 + 28);
        }
    }

    /**
     * Reads the "language" string resource and picks the simplified (zh-rCN) or traditional
     * (zh-rTW, "_tw" suffix) drawable. Any other language or item type returns 0.
     */
    private int getItemBackGroundRes(ITEMS type) {
        String language = UserCenterActivity.toString(ResID.get("string", "language"));

        if (language.equals("zh-rCN")) {
            if (type == ITEMS.TB_ITEM_EXIT) {
                return ResID.get("drawable", "user_center_bar_exit");
            }else if (type == ITEMS.TB_ITEM_KEFU) {
                return ResID.get("drawable", "user_center_bar_call");
            } else if (type == ITEMS.TB_ITEM_SHOP) {
                return ResID.get("drawable", "user_center_bar_shop");
            } else if (type == ITEMS.TB_ITEM_STRATEGY) {
                return ResID.get("drawable", "user_center_bar_strategy");
            } else if (type == ITEMS.TB_ITEM_INFO) {
                return ResID.get("drawable", "user_center_bar_info");
            } else if (type == ITEMS.TB_ITEM_BIND) {
                return ResID.get("drawable", "user_center_bar_bind");
            }
        } else if (language.equals("zh-rTW")) {
            if (type == ITEMS.TB_ITEM_EXIT) {
                return ResID.get("drawable", "user_center_bar_exit_tw");
            }else if (type == ITEMS.TB_ITEM_KEFU) {
                return ResID.get("drawable", "user_center_bar_call_tw");
            } else if (type == ITEMS.TB_ITEM_SHOP) {
                return ResID.get("drawable", "user_center_bar_shop_tw");
            } else if (type == ITEMS.TB_ITEM_STRATEGY) {
                return ResID.get("drawable", "user_center_bar_strategy_tw");
            } else if (type == ITEMS.TB_ITEM_INFO) {
                return ResID.get("drawable", "user_center_bar_info_tw");
            } else if (type == ITEMS.TB_ITEM_BIND) {
                return ResID.get("drawable", "user_center_bar_bind_tw");
            }
        }
        return 0;
    }

    private void initFBBG() {
        // Overwrites the dp default with px, so this must run only once, before any animation
        // reads mFBBG_width. The leftMargin of 20 is in raw px.
        mFBBG_width = CommonTool.dip2px(mContext, mFBBG_width);
        mFBBG_height = CommonTool.dip2px(mContext, mFBBG_height);
        mFBBGLayout = new LayoutParams(mFBBG_width, mFBBG_height);
        mFBBGLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        mFBBGLayout.leftMargin = 20;

        mFBBG = new ImageView(mContext);
        mFBBG.setLayoutParams(mFBBGLayout);
        mFBBG.setBackgroundResource(ResID.get("drawable", "user_center_corners"));
        addView(mFBBG);
    }

    private void initFB() {
        // Same in-place dp-to-px conversion as initFBBG. mFB_width is later the base width in the
        // animation's width formula.
        mFB_width = CommonTool.dip2px(mContext, mFB_width);
        mFB_height = CommonTool.dip2px(mContext, mFB_height);
        mFB = new FloatButton(mContext);
        mFBLayout = new LayoutParams(mFB_width, mFB_height);
        mFBLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        mFBLayout.leftMargin = 20;
        mFB.setLayoutParams(mFBLayout);
        addView(mFB);
        mFB.setBackgroundResource(ResID.get("drawable", "user_center_tool_bar_icon"));
        mFB.setText(ResID.get("string", "user_center_tool_bar_icon"));
        // Wires drag, click and drag-end callbacks from the button back to this view's window
        // params and toggle logic.
        mFB.setUpdateListener(mCoordinateUpdateListener, mOnClickListener, onMoveEndListener);
    }

    private int mFBBG_width = 40;
    private int mFBBG_height = 40;
    /**
     * Number of animation frames spent scaling mFBBG by 1% each (up to 1.07x) before the width
     * starts growing.
     */
    private int mFBBG_scaleOffset = 7;
    /**
     * Extra frames between scaling and growth. At 0, growth starts right after the scale phase.
     */
    private int mFBBG_delayed = 0;                                                  //固定时延值
    private int mFBBG_heightAdd = 60;                                               //根据item总数计算得到//增加框长度而已了
    private int mFBBG_time = 400;
    private LayoutParams mFBBGLayout = null;
    private ImageView mFBBG = null;

    private FloatButton mFB = null;
    private int mFB_width = 40;
    private int mFB_height = 40;
    private LayoutParams mFBLayout = null;

    public static int ToolBarViewWidth = 51;
    public static int ToolBarViewHeight = 45;
    private int mitem_width = 35;
    private int mitem_height = 35;
    private int mItem_baseSpace = 60;

    private CountDownTimer mToolBarTimer = null;
    private ValueAnimator mAnimator = null;
    private WindowManager mWindowManager = null;
    /**
     * Lets the anonymous listeners pass this view to updateViewLayout and removeView.
     */
    private ToolBarView mThis = this;
    private WindowManager.LayoutParams mWmParams = null;
    private boolean mIsToolBarOn = false;
    private boolean mIsExit = false;


    private ArrayList<View> mShowItems = new ArrayList<View>();

    private void toolBarOffTimerStart() {
        if (mToolBarTimer == null) {
            // Created once and reused. Calling start() again restarts the 3-second countdown.
            // onTick is empty because only onFinish, which collapses the bar, matters.
            mToolBarTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    toolBarOff();
                }
            };
        }
        mToolBarTimer.start();
    }

    private void toolBarOffTimerEnd() {
        if (mToolBarTimer != null)
            mToolBarTimer.cancel();
    }

    /**
     * Animates 0 to 7 + mFBBG_heightAdd over 400 ms. mFB.onClickEnable(false) here is paired with
     * true in onAnimationEnd. mAnimator keeps the animation so hide() can end it.
     */
    private void toolBarOn() {
        mIsToolBarOn = true;
        mFB.onClickEnable(false);

        ValueAnimator an = ValueAnimator.ofInt(0, mFBBG_scaleOffset + mFBBG_heightAdd);
        an.setDuration(mFBBG_time);
        mAnimator = an;
        an.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frameValue = (int) animation.getAnimatedValue();

                // Frames 0-7 scale mFBBG from 1.00 to 1.07. Past frame 7, width = mFB_width +
                // frame - 7. With heightAdd 143 the last frame, 150, gives a width of mFB_width +
                // 143.
                if (frameValue <= mFBBG_scaleOffset) {
                    mFBBG.setScaleX((float) (1+frameValue * 0.01));
                    mFBBG.setScaleY((float)(1+frameValue * 0.01));
                } else if (frameValue > (mFBBG_scaleOffset + mFBBG_delayed)) {
                    mFBBGLayout.width = (mFB_width + frameValue) -  mFBBG_scaleOffset - mFBBG_delayed;
                    mFBBG.setLayoutParams(mFBBGLayout);
                }
            }
        });
        an.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Widens the window before growth starts so the expanded mFBBG is not clipped. For
                // example: 40dp in px + 143 + 7 + 30.
                mWmParams.width = mFBBG_width + mFBBG_heightAdd + mFBBG_scaleOffset + 30;
                mWindowManager.updateViewLayout(mThis, mWmParams);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (View view : mShowItems){
                    view.setVisibility(VISIBLE);
                }

                mFB.onClickEnable(true);
                // Starts the countdown that collapses the open bar after 3 seconds without a
                // further toggle.
                toolBarOffTimerStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        an.start();
    }

    /**
     * Runs toolBarOn's frames backwards: the width shrinks first, then the scale returns to 1.0 on
     * the last frame. The off timer is cancelled so it cannot start a second collapse.
     */
    private void toolBarOff() {
        mIsToolBarOn = false;
        mFB.onClickEnable(false);
        toolBarOffTimerEnd();
        ValueAnimator an = ValueAnimator.ofInt(0, mFBBG_scaleOffset + mFBBG_heightAdd);
        an.setDuration(mFBBG_time);
        mAnimator = an;

        an.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frameValue = (mFBBG_scaleOffset + mFBBG_heightAdd) - (int) animation.getAnimatedValue();

                if (frameValue <= mFBBG_scaleOffset) {
                    mFBBG.setScaleX((float) (1+frameValue * 0.01));
                    mFBBG.setScaleY((float)(1+frameValue * 0.01));
                } else if (frameValue > (mFBBG_scaleOffset + mFBBG_delayed)) {
                    mFBBGLayout.width = (mFB_width + frameValue) -  mFBBG_scaleOffset - mFBBG_delayed;
                    mFBBG.setLayoutParams(mFBBGLayout);
                }
            }
        });
        an.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Items are hidden at the start so they don't overhang mFBBG while it shrinks.
                for (View view : mShowItems){
                    view.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the exact collapsed width and the original window width, removing any
                // rounding left by the last frame.
                mFBBGLayout.width = mFBBG_width;
                mFBBG.setLayoutParams(mFBBGLayout);

                mWmParams.width = CommonTool.dip2px(mContext, ToolBarViewWidth);
                mWindowManager.updateViewLayout(mThis, mWmParams);

                mFB.onClickEnable(true);
                // Only after exit(): the window is removed once the collapse is done, and any
                // removeView failure is ignored.
                if (mIsExit) {
                    try {
                        mWindowManager.removeView(mThis);
                    } catch (Exception e) {}
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        an.start();
    }

    FloatButton.CoordinateUpdateListener mCoordinateUpdateListener = new FloatButton.CoordinateUpdateListener() {
        @Override
        public void Update(float moveX, float moveY) {
            // Moves the window by the drag delta reported by FloatButton, accumulating into the
            // shared mWmParams.
            mWmParams.x += moveX;
            mWmParams.y += moveY;
            mWindowManager.updateViewLayout(mThis, mWmParams);
        }
    };

    FloatButton.FloatButtonOnClickListener mOnClickListener = new FloatButton.FloatButtonOnClickListener() {
        @Override
        public void Finish(boolean isClicked) {
            // Toggles the bar on mIsToolBarOn, which is flipped at the start of each animation
            // rather than its end.
            if (!mIsToolBarOn) {
                toolBarOn();
            } else {
                toolBarOff();
            }
        }
    };

    FloatButton.FloatButtonOnMoveEndListener onMoveEndListener = new FloatButton.FloatButtonOnMoveEndListener() {
        @Override
        public void Finish(float x, float y) {
            // After a drag, the bar snaps back to the x it started at, -20, and keeps whatever y
            // the drag left.
            mWmParams.x = -20;
            mWindowManager.updateViewLayout(mThis, mWmParams);
        }
    };

    public interface FloatViewOnClickCallback {
        public void Finish();
    }
}
