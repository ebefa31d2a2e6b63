/*
 * Creates or edits a theme and its list of options, stored with LitePal as one ZhutiEntity and
 * many ZhutiContent rows linked by ztSysId to the entity's sysId. initData wires the save button
 * and the type radio group, and for edits fills the form through loadZhuti. save validates the
 * text, writes the entity, rewrites its options, posts a RefreshEvent and closes the screen. When
 * the screen is opened with the relaunch flag, save also opens the mode screen chosen by the saved
 * type.
 */
package com.valletro.game.activty

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.valletro.game.R
import com.valletro.game.ad.AdActivity
import com.valletro.game.entity.RefreshEvent
import com.valletro.game.entity.ZhutiContent
import com.valletro.game.entity.ZhutiEntity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class EditZhutiActivity : AdActivity() {
    companion object {
        fun start(context: Context, id: Long, intent: Boolean) {
            // Always marks the launch as an edit, so initData loads the theme for this row id; the
            // third extra decides whether save opens a mode screen afterwards.
            context.startActivity<EditZhutiActivity>("id" to id, "isEdit" to true, "isintnt" to intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_edit_zhuti
    private var editingEntity: ZhutiEntity? = null
    private var type: Int = 0
    private var launchedFromIntent: Boolean = false

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("编辑主题")
        findViewById<QMUIAlphaImageButton>(R.id.btn_save).setOnClickListener {
            save()
        }
        // The radio ids map to types 0, 1 and 2; the check() call in loadZhuti can fire this
        // listener too, which sets the same value.
        findViewById<RadioGroup>(R.id.radiogroup).setOnCheckedChangeListener({ radioGroup, id ->
            when (id) {
                R.id.rb_main1 -> type = 0
                R.id.rb_main2 -> type = 1
                R.id.rb_main3 -> type = 2
            }
        })
        if (intent.getBooleanExtra("isEdit", false)) loadZhuti(intent.getLongExtra("id", 0))
        launchedFromIntent = intent.getBooleanExtra("isintnt", false)
        showBanner(findViewById<FrameLayout>(R.id.container))
    }

    private fun loadZhuti(id: Long) {
        editingEntity = LitePal.where("id=?", id.toString()).find(ZhutiEntity::class.java)[0]
        findViewById<TextView>(R.id.etZhuti).text = editingEntity!!.title
        type = editingEntity!!.type
        // Any stored type other than 1 or 2 selects the first button, though the type field keeps
        // the stored value until the user picks another.
        findViewById<RadioGroup>(R.id.radiogroup).check(when (type) { 1 -> R.id.rb_main2; 2 -> R.id.rb_main3; else -> R.id.rb_main1 })
        var str = ""
        for (zhutiContent: ZhutiContent in LitePal.where("ztSysId=?", editingEntity!!.sysId.toString()).find(ZhutiContent::class.java)) {
            // Each option gets a trailing newline, so options a and b become "a\nb\n"; save trims
            // the whole text, so that last newline never becomes an extra option.
            str += zhutiContent.content + "\n"
        }
        findViewById<EditText>(R.id.etContent).setText(str)
    }

    private fun save() {
        val title = findViewById<TextView>(R.id.etZhuti).text.toString()
        val content = findViewById<EditText>(R.id.etContent).text.toString().trim()
        if (title.isEmpty()) {
            showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topbar), "请输入主题名称")
            return
        }
        if (content.isEmpty()) {
            showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topbar), "请输入主题内容选项")
            return
        }
        // Options are one per line, and a blank line yields an empty entry that counts toward this
        // minimum but is skipped when saving. For example, "a\n\nb" passes with 3 entries and
        // stores only a and b.
        val arrayList = content.split("\n")
        if (arrayList.size < 2) {
            showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topbar), "主题内容选项不能少于2个")
            return
        }

        // For a new theme, the current time in milliseconds becomes the sysId, the key that every
        // option row points to through ztSysId.
        var id = System.currentTimeMillis()
        if (editingEntity != null) {
            // existing theme: update it and replace all of its options
            id = editingEntity!!.sysId
            editingEntity!!.apply {
                this.title = title
                this.type = this@EditZhutiActivity.type
            }.update(editingEntity!!.id)
            // Old options are deleted after the entity update and before the new rows are
            // inserted, so an edit replaces the whole list rather than appending duplicates.
            LitePal.deleteAll(ZhutiContent::class.java, "ztSysId=?", editingEntity!!.sysId.toString())
        } else {
            editingEntity = ZhutiEntity().apply {
                this.title = title
                this.sysId = id
                this.type = this@EditZhutiActivity.type
            }
            editingEntity!!.save()
        }
        for (i in arrayList) {
            // Lines are saved as typed, so spaces within a line remain; only empty lines are
            // dropped.
            if (i.isEmpty()) continue
            ZhutiContent().apply {
                this.content = i
                this.ztSysId = id
            }.save()
        }
        showWarningTip(findViewById<QMUITopBarLayout>(R.id.topbar), "保存成功")
        if (launchedFromIntent) {
            // type starts as the loaded theme's (0 for a new one) and changes through the radio
            // group.
            when (editingEntity!!.type) {
                // The row id is passed because each mode screen looks the theme up by id; a type
                // outside 0 to 2 opens nothing.
                0 -> ZhuanpanActivity.launcher.launch(activity, editingEntity!!.id)
                1 -> ChoujiangActivity.start2(activity, editingEntity!!.id)
                2 -> YaoyiyaoActivity.launcher.launch(activity, editingEntity!!.id)
            }
        }
        // Posted on every successful save, whether or not a mode screen was opened, so that
        // listeners can reload the theme list.
        EventBus.getDefault().post(RefreshEvent())
        finish()
    }
}
