package app.text

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

// Null-checks both arguments under the given parameter names, then returns the sequence's length.
public fun lengthOf(sequence: CharSequence?, sequenceName: String, function: Function1<*, *>?, functionName: String): Int {
    // Checks run in order, so a null sequence is reported before a null function.
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.length
}
