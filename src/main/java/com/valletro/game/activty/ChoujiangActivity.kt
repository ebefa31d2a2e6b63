/*
 * Runs a random draw over one saved theme's options. The theme is looked up by the id extra and
 * its options by the theme's sysId, and a single button toggles a background thread that keeps
 * showing a random option. Stopping takes whichever option is on screen and shows it in a dialog.
 * The volatile running flag is shared by the click handler, the picker thread and onDestroy.
 */
package com.valletro.game.activty

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.valletro.game.R
import com.valletro.game.ad.AdActivity
import com.valletro.game.entity.ZhutiContent
import com.valletro.game.entity.ZhutiEntity
import com.valletro.game.view.MessageDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import java.util.ArrayList
import java.util.Random

class ChoujiangActivity : AdActivity() {
    private lateinit var zhutiEntity: ZhutiEntity
    @Volatile
    private var running: Boolean = false
    override fun getLayoutId() = R.layout.activity_choujiang

    companion object {
        /**
         * Passes the row id, not the sysId, as the id extra, because initData queries by the id
         * column.
         */
        fun start2(context: Context, id: Long) {
            context.startActivity<ChoujiangActivity>("id" to id)
        }
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("抽奖模式")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        // Taking [0] assumes a theme row with this id exists.
        zhutiEntity = LitePal.where("id=?", intent.getLongExtra("id", 0).toString()).find(ZhutiEntity::class.java)[0]
        findViewById<TextView>(R.id.tvZhuti).text = zhutiEntity.title
        var contents = LitePal.where("ztSysId=?", zhutiEntity.sysId.toString()).find(ZhutiContent::class.java)
        val arrayList = ArrayList<String>()
        for (zhutiContent: ZhutiContent in contents) arrayList.add(zhutiContent.content.trim())
        findViewById<QMUIAlphaImageButton>(R.id.btnStart).setOnClickListener {
            if (running) {
                running = false
                findViewById<QMUIAlphaImageButton>(R.id.btnStart).setBackgroundResource(R.mipmap.ic_start_cj)
                // The result is the text last placed in tvContent, so the winner is whichever
                // option the picker showed just before the tap.
                MessageDialog.showMessage(activity, zhutiEntity.title, findViewById<TextView>(R.id.tvContent).text.toString())
            } else {
                running = true
                findViewById<QMUIAlphaImageButton>(R.id.btnStart).setBackgroundResource(R.mipmap.ic_stop_cj)
                // show a random option every 30 ms until stopped
                Thread(Runnable {
                    while (running) {
                        findViewById<TextView>(R.id.tvContent).post {
                            // Rechecking running inside the posted block stops an already queued
                            // update from changing the text after the tap, so the dialog and the
                            // screen agree.
                            if (running) findViewById<TextView>(R.id.tvContent).text = contents[Random().nextInt(contents.size)].content
                        }
                        Thread.sleep(30)
                    }
                }).start()
            }
        }
        findViewById<QMUIAlphaTextView>(R.id.btn_edit).setOnClickListener {
            // The editor is opened with its relaunch flag set, so saving there reopens a mode
            // screen for the theme; this screen finishes rather than staying underneath with its
            // old option list.
            EditZhutiActivity.start(activity, zhutiEntity.id, true)
            finish()
        }
        showBanner(findViewById<FrameLayout>(R.id.container))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the picker loop so its thread stops posting to this activity's views.
        running = false
    }
}
