/*
 * Holds a base screen that shows its string resource both as the window title and as padded title
 * text, plus the screens that so far use only that.
 */
package com.github.kr328.clash

import android.widget.TextView
import androidx.annotation.StringRes
import com.overseaview.meta.R

/** A screen that, so far, shows only its title. */
abstract class TitleActivity(@StringRes private val titleId: Int) : BaseActivity() {
    override suspend fun main() {
        setTitle(titleId)
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(TextView(this).apply {
            setText(titleId)
            setPadding(padding, padding, padding, padding)
            setTextAppearance(android.R.style.TextAppearance_Material_Title)
        })
    }
}

class ProvidersActivity : TitleActivity(R.string.providers)

class LogsActivity : TitleActivity(R.string.logs)

class LogcatActivity : TitleActivity(R.string.logs)

class SettingsActivity : TitleActivity(R.string.settings)

class HelpActivity : TitleActivity(R.string.help)

class AccessControlActivity : TitleActivity(R.string.access_control)
