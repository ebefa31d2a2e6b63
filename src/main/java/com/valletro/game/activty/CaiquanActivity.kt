/*
 * Runs a shake-to-stop round: pressing start sets the shared shaking flag, disables the button,
 * starts the image's frame animation and spawns a thread that buzzes the phone until the flag
 * clears. The accelerometer listener registered in initData watches for a strong reading while the
 * flag is set, then stops the animation and re-enables the button. The flag is volatile because
 * the buzz thread, the sensor callback and onDestroy all read or write it.
 */
package com.valletro.game.activty

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Vibrator
import android.widget.FrameLayout
import android.widget.ImageView
import com.valletro.game.R
import com.valletro.game.ad.AdActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class CaiquanActivity : AdActivity(), SensorEventListener {
    override fun getLayoutId() = R.layout.activity_caiquan

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("猜拳决定")
        // The view's background must be an AnimationDrawable for this cast to succeed; both the
        // start and stop paths then use the field with !!.
        animation = findViewById<ImageView>(R.id.iv_image).getBackground() as AnimationDrawable

        findViewById<QMUIAlphaTextView>(R.id.btnStart).setOnClickListener({
            // Ignoring taps while shaking keeps a second buzz thread from starting alongside the
            // first.
            if (!shaking) {
                shaking = true
                findViewById<QMUIAlphaTextView>(R.id.btnStart).isEnabled = false
                findViewById<QMUIAlphaTextView>(R.id.btnStart).text = "摇一摇停止"
                animation!!.start()

                // keep vibrating until a shake is detected
                Thread(object : Runnable {
                    override fun run() {
                        while (shaking) {
                            // The vibration is posted to the button's UI thread rather than called
                            // here; with the 600 ms sleep, each 300 ms buzz is followed by about
                            // 300 ms of quiet.
                            findViewById<QMUIAlphaTextView>(R.id.btnStart).post {
                                vibrate()
                            }
                            Thread.sleep(600)
                        }
                    }

                }).start()

            }
        })
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Readings arrive from registration until onDestroy, but onSensorChanged acts on them only
        // while shaking is true.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        showBanner(findViewById<FrameLayout>(R.id.container))
    }

    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(300)
    }

    private lateinit var mSensorManager: SensorManager
    @Volatile
    private var shaking: Boolean = false
    private var animation: AnimationDrawable? = null
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        mSensorManager.unregisterListener(this)
        // Clearing the flag ends the buzz thread's loop after its current sleep, so it stops
        // posting to this activity's views.
        shaking = false
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val sensorType = event!!.sensor.type
        val values = event.values
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            if (shaking) {
                // a strong movement on any axis counts as a shake
                val x = Math.abs(values[0])
                val y = Math.abs(values[1])
                val z = Math.abs(values[2])
                // Each axis is checked on its own, in m/s²; for example, x=2, y=3, z=11 passes on
                // z alone, while 9, 9, 9 does not, even though its combined magnitude is larger.
                if (x > 10 || y > 10 || z > 10) {
                    // Clearing the flag first ends the buzz loop, and later readings are ignored
                    // until start is pressed again.
                    shaking = false
                    findViewById<QMUIAlphaTextView>(R.id.btnStart).isEnabled = true
                    findViewById<QMUIAlphaTextView>(R.id.btnStart).text = "开始"
                    animation!!.stop()
                }
            }
        }
    }


}
