package app.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.ClickDispatcher
import com.lplay.lplayer.R

/** Small message dialog over the player, closed by its button. */
class PlayerDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.player_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle)?.text = arguments?.getString("title").orEmpty()
        view.findViewById<TextView>(R.id.text_description)?.text = arguments?.getString("message").orEmpty()
        view.findViewById<Button>(R.id.btn_negative)?.setOnClickListener(ClickDispatcher(this, 18))
    }
}
