// Stand-in for Anko's AnkoInternals (org.jetbrains.anko is not served).
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {

    /** Starts the activity with each pair as an extra; the callers pass Long and Boolean values. */
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            // Anko also accepts null, String, Int and other types as extras; here any of those
            // throws.
            when (value) {
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("extra $key of type ${value?.javaClass} is not supported")
            }
        }
        ctx.startActivity(intent)
    }
}
