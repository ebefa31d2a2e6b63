/*
 * Base for the app's activities. onCreate runs a fixed setup sequence and calls the subclass hooks
 * getLayoutId, beforeSetContent and initData in that order. It also offers tip and loading
 * dialogs, which it keeps in fields that onDestroy cancels. It plays slide animations on open and
 * on finish, and fires a hook when a result with request code 0x401 comes back.
 */
package com.valletro.game.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.valletro.game.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    protected BaseActivity activity;
    protected Context context;


    /**
     * Layout resource id that onCreate inflates, asked for once per creation.
     */
    protected abstract int getLayoutId();



    /**
     * Called last in onCreate, after ButterKnife binding, so bound views are ready to use here.
     */
    protected abstract void initData();
    /**
     * Returning true makes the status bar translucent; false keeps it opaque and switches it to
     * light mode.
     */
    public boolean isImmersive(){

        return true;
    }
    /**
     * Runs before setContentView, for work that must happen before the layout is inflated; empty
     * by default.
     */
    protected void beforeSetContent(){

    }
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;
    /**
     * Shows a success tip and closes it about one second later through a callback posted to
     * contentView.
     */
    protected void showSuccessTip(View contentView, String message){
        QMUITipDialog.Builder b=new QMUITipDialog.Builder(this);
        b.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        b.setTipWord(message);
        tipDialog=b.create();
        tipDialog.show();


        contentView.postDelayed(()->dismissTip(), 1000);
    }
    /**
     * Keeps the new dialog in loadingDialog so that dismissLoading can close it later.
     */
    protected void showLoading(String message){
        loadingDialog= null;
        QMUITipDialog.Builder b=new QMUITipDialog.Builder(this);
        b.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        b.setTipWord(message);
        loadingDialog =b.create();
        loadingDialog .show();
    }
    protected void showWarningTip(View contentView, String message){
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();


        contentView.postDelayed(() -> dismissTip(), 1000);
    }
    /**
     * The isShowing check skips a tip that is already closed.
     */
    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
    protected void dismissLoading(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
    /**
     * 转向系统权限成功回调
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }
    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so that back_enter and back_exit replace the default exit
        // transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code for 0x401 triggers
        // onSystemPermissionBack.
        if (requestCode == 0x401)
            onSystemPermissionBack();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) QMUIStatusBarHelper.translucent(this);
        else QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Both fields point at this same instance, for subclasses that want a Context or the
        // concrete activity.
        context = this;
        activity = this;
        // Called during onCreate so the push_left_in and push_left_out animation plays as the
        // activity opens.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        beforeSetContent();
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because the annotated views exist only after
        // inflation.
        ButterKnife.bind(this);

        initData();
    }



    @Override
    protected void onDestroy() {
        // The isRegistered check means subclasses can register with EventBus or not, and both
        // cases end cleanly.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Both dialogs are cancelled and their fields cleared so they do not outlive the destroyed
        // activity.
        if (tipDialog!=null){
            tipDialog.cancel();
            tipDialog=null;
        }
        if (loadingDialog!=null){
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }


}
