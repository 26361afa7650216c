/*
 * Declares StreamAdapterViewModel, a BaseViewModel subclass with no members of its own.
 */
package com.velbevel.devplayer.viewmodels

import app.jobs.BaseViewModel

class StreamAdapterViewModel : BaseViewModel()
