// Stand-in for the React Native host page (com.videogo.ezhybridnativesdk.EZReactActivity): React
// Native is a host engine that is not rebuilt here, so this plain page shows which React page it
// was asked to open (biz / entry) and every extra it was given, one a line.
package com.videogo.ezhybridnativesdk

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

class EZReactActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no extras an empty bundle is used, so the listing shows only the page
        // line.
        val extras = intent.extras ?: Bundle()
        // A missing biz or entry extra appears as the text "null" in both the title and the
        // heading.
        val page = "${intent.getStringExtra("biz")} / ${intent.getStringExtra("entry")}"
        title = page
        val text = TextView(this)
        // Keys are sorted so the order is stable. The page line comes first as the join prefix,
        // followed by one "key: value" line per extra.
        text.text = extras.keySet().sorted().joinToString("\n", "$page\n") { "$it: ${extras.get(it)}" }
        setContentView(ScrollView(this).apply { addView(text) })
    }
}
