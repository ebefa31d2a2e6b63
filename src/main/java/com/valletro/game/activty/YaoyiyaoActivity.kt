/*
 * Shows a theme's entries and picks one at random when the phone is shaken. initData loads the
 * theme named by the "id" extra and its content rows from LitePal, wires the top bar, edit button
 * and banner, then registers for accelerometer events; onDestroy unregisters them. A strong enough
 * reading sets isShaking, plays a sound, vibrates and starts a worker thread that posts random
 * entries to tvContent every 30 ms. The isShaking flag is shared by the sensor callback, the
 * worker and the posted UI runnables, and clearing it ends the cycle, either on destroy or when
 * the dialog with the final entry is shown.
 */
package com.valletro.game.activty

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Vibrator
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
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import java.util.Random

/**
 * Description: 摇一摇界面
 */
class YaoyiyaoActivity : AdActivity(), SensorEventListener {

    /**
     * Written on the main thread and read by the worker loop, so it is volatile to make the worker
     * see the change. While it is true, new shakes are ignored, so only one worker runs at a time.
     */
    @Volatile
    private var isShaking = false

    private lateinit var sensorManager: SensorManager
    private lateinit var zhutiEntity: ZhutiEntity
    /**
     * Kept as a field because the worker's posted runnables pick entries from it.
     */
    private lateinit var contentList: List<ZhutiContent>

    companion object launcher {

        // The id travels as the "id" extra, which initData reads back.
        fun launch(context: Context, id: Long) {
            context.startActivity<YaoyiyaoActivity>("id" to id)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yaoyiyao
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.topbar).apply {
            setTitle("摇一摇模式")
            addLeftBackImageButton()
                .setOnClickListener { finish() }
        }

        // The first row matching the id is taken, so launch must be given an existing theme id.
        zhutiEntity = LitePal.where("id=?", intent.getLongExtra("id", 0).toString())
            .find(ZhutiEntity::class.java)[0]
        findViewById<TextView>(R.id.tvZhuti).text = zhutiEntity.title

        // Content rows link to the theme through its sysId, not its id.
        contentList = LitePal.where("ztSysId=?", zhutiEntity.sysId.toString()).find(ZhutiContent::class.java)

        val list: MutableList<String> = ArrayList()
        for (content in contentList) {
            list.add(content.content.trim())
        }
        // The share title gets a listener that ignores taps.
        findViewById<ImageView>(R.id.tv_share_title).setOnClickListener(NoopClickListener)
        findViewById<QMUIAlphaTextView>(R.id.tv_way_ctrl).setOnClickListener {
            // Content is loaded only once in initData, so this screen closes rather than keep a
            // list the editor may change.
            EditZhutiActivity.start(activity, zhutiEntity.id, true)
            finish()
        }

        // 获取SensorManager负责管理传感器
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager

        //注册监听器，参数分别为监听器，监听传感器的类型，频率
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)

        showBanner(findViewById<FrameLayout>(R.id.fl_wrap_bottom_ad))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()

        //解除已注册的监听器（在销毁界面时一定要解除）
        sensorManager.unregisterListener(this)
        // Clearing the flag ends the worker loop on its next check and makes any runnables still
        // queued return without touching the views.
        isShaking = false
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val type = event!!.sensor.type
        // 此变量存放三个值，x,y,z轴
        val values = event.values

        //触发传感器信息的类型，我们关注的只有加速度传感器数据
        if (type == Sensor.TYPE_ACCELEROMETER && !isShaking) {
            // Accelerometer values are in m/s², so gravity alone (about 9.8 on the axis facing
            // down) stays under 14. A jolt reading x = -15 gives 15 > 14 and counts as a shake.
            if (Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14) {
                isShaking = true
                playShakeSound() // 播放一段声音
                vibrate() // 震动手机
                Thread(Runnable {
                    var count = 0
                    while (isShaking) {
                        findViewById<TextView>(R.id.tvContent).post(Runnable {
                            // A runnable posted before the flag was cleared can still run, so it
                            // checks again before changing the text.
                            if (!isShaking) return@Runnable
                            findViewById<TextView>(R.id.tvContent).setText(
                                contentList[Random().nextInt(contentList.size)].content
                            )
                            // count is read when the runnable runs, so the dialog appears after
                            // about 100 loops of 30 ms, roughly 3 seconds. Clearing the flag here
                            // makes later runnables return early, so the dialog shows only once,
                            // with the entry last shown.
                            if (count > 100) {
                                isShaking=false
                                MessageDialog.showMessage(
                                    activity,
                                    zhutiEntity.title,
                                    findViewById<TextView>(R.id.tvContent).text.toString()
                                )
                            }
                        })
                        // The increment follows the post, so each runnable sees the count as it is
                        // when the runnable runs, not when it was posted.
                        count++
                        Thread.sleep(30)
                    }
                }).start()
            }
        }
    }

    // 播放摇一摇的音效
    private fun playShakeSound() {
        // Each shake creates its own player, which releases itself when playback completes.
        val mediaPlayer = MediaPlayer.create(activity, R.raw.shake_sound)
        mediaPlayer.setOnCompletionListener { it.release() }
        mediaPlayer.start()
    }

    /**
     * Vibrates for 500 ms.
     */
    private fun vibrate() //直接以毫秒数作为参数即可
    {
        (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
    }
}
