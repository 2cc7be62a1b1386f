/*
 * A typeface with its name and a lock flag, false by default.
 */
package fonts

import android.graphics.Typeface

class FontUI(val name: String, val typeface: Typeface, val isLocked: Boolean = false)
