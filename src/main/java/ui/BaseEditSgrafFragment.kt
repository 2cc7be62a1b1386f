/*
 * Injects the edit fragment's dependencies once, when it first attaches to a context.
 */
package ui

import android.content.Context
import base.BaseFragment
import com.evrevia.sgraffito.presentation.editsgraf.EditSgrafFragment
import premium.IsPremiumUseCase

/** Injection base for EditSgrafFragment: the app's component sets its premium check and ad controller. */
abstract class BaseEditSgrafFragment : BaseFragment() {
    /**
     * A property whose name starts with "is" would otherwise get a JVM getter named
     * isPremiumUseCase.
     */
    @get:JvmName("getIsPremiumUseCase")
    lateinit var isPremiumUseCase: IsPremiumUseCase
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override fun inject() {
        // onAttach can run again after a detach; the flag keeps the fields from being injected
        // twice.
        if (injected) return
        injected = true
        (generatedComponent() as EditSgrafFragment_GeneratedInjector).injectEditSgrafFragment(this as EditSgrafFragment)
    }
}

interface EditSgrafFragment_GeneratedInjector {
    fun injectEditSgrafFragment(fragment: EditSgrafFragment)
}
