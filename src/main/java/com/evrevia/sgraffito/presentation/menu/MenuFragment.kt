/*
 * Inflates the menu screen and reports Screen.MenuShown each time its view is created. It then
 * wires its two items: the primary one reports RateTap and passes the host activity to openStore.
 * The secondary one reports ShareTap and passes the context to shareApp.
 */
package com.evrevia.sgraffito.presentation.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.items.MenuItemView
import d5.AdHost
import d5.FileSharer
import l4.Screen

class MenuFragment : Fragment(),
    FileSharer,
    AdHost {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setState(Screen.MenuShown)

        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MenuItemView>(R.id.primaryItem)
            .setOnClickListener {
                setState(Screen.RateTap)
                // While the fragment is detached, activity and context are null, so the tap only
                // reports its state.
                activity?.let { openStore(it) }
            }

        requireView().findViewById<MenuItemView>(R.id.secondaryItem)
            .setOnClickListener {
                setState(Screen.ShareTap)
                context?.let { shareApp(it) }
            }
    }

    override fun setState(screen: Screen?) {
        super.setState(screen)
    }

}
