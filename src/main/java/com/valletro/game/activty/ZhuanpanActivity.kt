/*
 * Shows a theme's entries on a TurntableView and reports the result in a dialog. initData loads
 * the theme named by the "id" extra and its content rows from LitePal, then hands the row count
 * and the trimmed texts to the turntable through w. A tap on iv_zhuanpan calls x with a callback
 * whose b shows the result string under the theme title. The edit button opens the editor and
 * closes this screen, and a banner ad fills the bottom slot.
 */
package com.valletro.game.activty

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.valletro.game.R
import com.valletro.game.ad.AdActivity
import com.valletro.game.entity.ZhutiContent
import com.valletro.game.entity.ZhutiEntity
import com.valletro.game.view.MessageDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.turntableview.TurntableView
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

/**
 * Description: 转盘模式
 */
class ZhuanpanActivity : AdActivity() {

    private lateinit var zhutiEntity: ZhutiEntity

    companion object launcher {

        fun launch(context: Context, id: Long) {
            context.startActivity<ZhuanpanActivity>("id" to id)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_zhuanpan
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.topbar).apply {
            setTitle("转盘模式")
            addLeftBackImageButton()
                .setOnClickListener { finish() }
        }

        // The first row matching the id is taken, so launch must be given an existing theme id.
        zhutiEntity = LitePal.where("id=?", intent.getLongExtra("id", 0).toString())
            .find(ZhutiEntity::class.java)[0]
        findViewById<TextView>(R.id.tvZhuti).text = zhutiEntity.title

        // Content rows link to the theme through its sysId, not its id.
        val contentList = LitePal.where("ztSysId=?", zhutiEntity.sysId.toString()).find(ZhutiContent::class.java)

        // The texts are trimmed here, and contentList.size equals list.size, since each row adds
        // one text.
        val list: MutableList<String> = ArrayList()
        for (content in contentList) {
            list.add(content.content.trim())
        }
        // turntable view 转盘控件的使用
        findViewById<TurntableView>(R.id.turnTable).w(contentList.size, list)
        findViewById<ImageView>(R.id.iv_zhuanpan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 设置转盘控件的使用
                findViewById<TurntableView>(R.id.turnTable)
                    .x(7, object : com.turntableview.a() {
                        override fun a() {}
                        override fun b(i: Int, result: String) {
                            // The callback can arrive after the user has left, when a dialog can
                            // no longer be attached to this activity.
                            if (!activity.isFinishing) {
                                MessageDialog.showMessage(activity, zhutiEntity.title, result)
                            }
                        }
                    })
            }
        })
        findViewById<QMUIAlphaTextView>(R.id.tv_way_ctrl).setOnClickListener {
            // Content is read only in initData, so the screen closes rather than keep a list the
            // editor may change.
            EditZhutiActivity.start(activity, zhutiEntity.id, true)
            finish()
        }

        // The banner goes into the bottom ad container after the rest of the screen is set up.
        showBanner(findViewById<FrameLayout>(R.id.fl_wrap_bottom_ad))
    }
}
