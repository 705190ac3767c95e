/*
 * Opens the genre book list screen: it gathers the genre type, id, name and section from intent
 * extras, lets a deep link URI override them, and hosts a GenreListFragment built from those
 * values in the activity's content view.
 */
package com.velverel.app.ui.genre.list

import android.net.Uri
import android.os.Bundle
import com.velverel.app.ui.BaseActivity
import java.util.regex.Pattern

class GenreListActivity : BaseActivity() {

    private var classType: String = ""
    private var classId: String = ""
    private var className: String = ""
    private var section: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            classType = intent.getStringExtra("class_type") ?: ""
            className = intent.getStringExtra("class_name") ?: ""
            classId = intent.getStringExtra("class_id") ?: ""
            // A missing section falls back to "1", the same default the fragment applies.
            section = intent.getStringExtra("section") ?: "1"
        }
        val uri: Uri? = intent.data
        // Deep link values are applied after the extras, so they win; a query class_id is read
        // after the path id, so for "/genre/detail/42?class_id=7" the id ends up "7".
        if (uri != null) {
            val path = uri.path ?: ""
            val matcher =
                Pattern.compile("/genre/detail/(\\d+)").matcher(path)
            if (matcher.find()) classId = matcher.group(1) ?: classId
            uri.getQueryParameter("section")?.let { section = it }
            uri.getQueryParameter("class_id")?.let { classId = it }
            uri.getQueryParameter("class_type")?.let { classType = it }
            uri.getQueryParameter("class_name")?.let { className = it }
        }
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    android.R.id.content, GenreListFragment.newInstance(
                        classType,
                        classId,
                        className,
                        section
                    )
                )
                .commit()
        }
    }

    companion object {


        const val DEFAULT_INDEX = 0
    }
}
