package live.category

import androidx.fragment.app.DialogFragment

/** Base of the player's full-screen dialogs (AutoPlayDialogFragment). */
open class BaseDialogFragment : DialogFragment()
