/*
 * Open base for the app's view models; adds nothing to ViewModel.
 */
package app.jobs

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
