/*
 * Inflates the more-apps screen and reports MoreAppsShown on each view creation. It wires two
 * promoted-app items to openPackage, each with a package name read from string resources and its
 * own Screen state reported on tap. The second item also has a chip, whose starting visibility
 * comes from isAppInstalled and isPromoSeen. Tapping that item calls markPromoSeen and hides the
 * chip.
 */
package com.evrevia.sgraffito.presentation.moreapps

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.items.MoreAppsItemView
import d5.ActivityPolicy
import d5.AdHost
import d5.FileSharer
import l4.Screen

class MoreAppsFragment : Fragment(),
    FileSharer,
    ActivityPolicy,
    AdHost {

    override fun getActivityPriority(activity: Activity?): Int = super.getActivityPriority(activity)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setState(Screen.MoreAppsShown)

        return inflater.inflate(R.layout.fragment_more_apps, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MoreAppsItemView>(R.id.colorMatchItem)
            .setOnClickListener {
                setState(Screen.ColorMatchTap)
                context?.let {
                    // The outer context is already checked for null, so requireContext resolves to
                    // the same attached context here and does not throw.
                    val pkg = requireContext().getString(R.string.colorMatchPkg)
                    openPackage(it, pkg)
                }
            }

        // The chip starts visible only when the app is not installed and its promo not yet seen; with
        // no attached activity it starts hidden.
        requireView().findViewById<MoreAppsItemView>(R.id.wordchyItem)
            .also { item ->
                item.setOnClickListener {
                    setState(Screen.WordchyTap)
                    context?.let {
                        // This runs only inside the null check on context, so the forced non-null
                        // read refers to an attached context.
                        openPackage(it, context!!.getString(R.string.wordchyPkg))
                    }
                    activity?.let { markPromoSeen(it) }
                    // The chip is hidden on the current view straight away, because the visibility
                    // check below runs only once per view creation.
                    requireView().findViewById<MoreAppsItemView>(R.id.wordchyItem).setChipVisible(false)
                }
            }
            .setChipVisible(
                activity?.let { !isAppInstalled(it) && !isPromoSeen(it) } == true
            )
    }

    override fun setState(screen: Screen?) {
        super.setState(screen)
    }
}
