/*
 * Shared stateless click listener whose onClick ignores every tap.
 */
package com.valletro.game.activty

import android.view.View

object NoopClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
    }
}
