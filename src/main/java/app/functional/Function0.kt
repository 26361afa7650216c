package app.functional

import runtime.FunctionBase

interface Function0<R> : FunctionBase<R> {

    fun invoke(): R
}
