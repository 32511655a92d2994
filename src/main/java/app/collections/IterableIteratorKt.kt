package app.collections

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

// Null-checks both arguments under the given parameter names, then returns the iterable's iterator.
public fun iteratorOf(iterable: Iterable<*>?, iterableName: String, function: Function1<*, *>?, functionName: String): kotlin.collections.Iterator<*> {
    // The parameter names only appear in the exception message. A null argument throws there, so
    // the function argument is checked but never called.
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return iterable!!.iterator()
}
