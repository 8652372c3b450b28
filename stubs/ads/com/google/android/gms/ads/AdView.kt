// Stand-in for the ads SDK: the banner is a plain View, and with no ad server it loads nothing.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {
    }
}
