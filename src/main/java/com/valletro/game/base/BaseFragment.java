/*
 * Base for fragments. onCreateView inflates getLayoutId, binds ButterKnife views and calls
 * initViews. onViewCreated then calls initData, but only the first time for this fragment
 * instance. The class also unregisters from EventBus on destroy and passes results with request
 * code 0x401 to onSystemPermissionBack.
 */
package com.valletro.game.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {


    protected abstract int getLayoutId();
    protected FragmentActivity activity;

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * Held on the fragment instance, not on its view, so a recreated view does not load data
     * again.
     */
    private boolean firstShow = true;



    @Override
    protected View onCreateView() {
        activity = getActivity();

        // Inflated with no parent, so the layout_ parameters on the XML root are not applied.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // 只在第一次显示时加载数据
        if (firstShow) {
            initData();
            firstShow = false;
        }
    }

    protected void initViews() {

    }

    protected void initData() {

    }





    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts; only the request code decides.
        if (requestCode == 0x401) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only when a subclass has registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
