/*
 * Shows a one-column list of language names passed in by the caller and returns the tapped name as
 * the activity's result.
 */
package com.hikvision.hikconnect.devicelist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.hikvision.hikconnect.R
import com.videogo.main.RootActivity

/**
 * Lists the languages of the extra "language" (comma separated) and returns the one tapped under
 * the same key.
 */
class ChooseLanguageActivity : RootActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.device_language)
        // A missing extra becomes an empty string, and blank pieces are dropped. For example, "
        // en, ,fr" gives two rows, en and fr, and no extra gives an empty list.
        val languages = intent.getStringExtra("language").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, languages)
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("language", languages[position]))
            finish()
        }
        setContentView(list)
    }
}
