package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.settings.ManageAccountFragment
import app.settings.NotificationSettingsFragment
import app.settings.SettingsFragment
import app.settings.TodoRepeatFragment
import app.settings.WidgetSettingsFragment
import com.yanzhenjie.recyclerview.OnItemClickListener
import utils.FragmentUtils

/**
 * Row clicks of the settings menu (a merged item-click listener as R8 left it; kind 29). The rows
 * are SettingsFragment.buildSettingItems' in their order: manage account, repeat rules,
 * notification settings and widget settings open their screens over the menu; FAQ, terms, privacy
 * and contact open their pages (the addresses are placeholders, like the app's other document
 * links); the version row does nothing.
 */
class SettingsItemClickListener(private val kind: Int, private val owner: Fragment, private val context: Context) :
    OnItemClickListener {

    override fun onItemClick(view: View?, position: Int) {
        // The owner must be the SettingsFragment, or the cast throws.
        val fragment = owner as SettingsFragment
        val fragmentManager = fragment.parentFragmentManager
        // Positions must follow buildSettingItems' order. Position 8, the version row, and any
        // other value do nothing.
        when (position) {
            0 -> FragmentUtils.showFragment(fragmentManager, ManageAccountFragment(), "ManageAccount", true)
            1 -> FragmentUtils.showFragment(fragmentManager, TodoRepeatFragment(), "TodoRepeat", true)
            2 -> FragmentUtils.showFragment(fragmentManager, NotificationSettingsFragment(), "NotificationSettings", true)
            3 -> FragmentUtils.showFragment(fragmentManager, WidgetSettingsFragment(), "SettingWidget", true)
            4 -> open("https://docs.example/faq")
            5 -> open("https://docs.example/page1")
            6 -> open("https://docs.example/page2")
            7 -> open("https://docs.example/contact")
        }
    }

    private fun open(url: String) {
        // With no app to handle the VIEW intent, startActivity throws ActivityNotFoundException.
        owner.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
