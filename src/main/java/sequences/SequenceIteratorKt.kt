package sequences

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

// Null-checks both arguments under the given parameter names, then returns the sequence's iterator.
public fun iteratorOf(sequence: Sequence<*>?, sequenceName: String, function: Function1<*, *>?, functionName: String): kotlin.collections.Iterator<*> {
    // A null sequence throws here, before the function is checked. The function is only validated
    // and never invoked.
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.iterator()
}
