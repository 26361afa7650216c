/*
 * Click handler that makes LoginFragment submit its login with true.
 */
package app.home

import android.view.View

class ShowPopUpAction(val owner: LoginFragment) : (View) -> Unit {
    override fun invoke(views: View) { owner.submitLogin(true) }
}
