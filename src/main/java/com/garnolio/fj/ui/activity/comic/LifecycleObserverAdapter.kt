/*
 * Wraps a Kotlin function as a LiveData Observer. Equality and hashing follow the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
package com.garnolio.fj.ui.activity.comic

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter(private val function: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    
    override fun getFunctionDelegate(): Function<*> = function
    
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can be equal, not just this class, as long
        // as the delegate functions match.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }
    
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
