package app.flow;

import kotlin.KotlinNothingValueException;

import kotlinx.coroutines.flow.FlowKt;

/**
 * Holds Kotlin flow stubs that must never run; callers get an exception instead.
 */
public final class FlowStubs {
    // FlowKt.noImpl() always throws; the return value only satisfies the compiler.
    public static KotlinNothingValueException notImplemented() {
        FlowKt.noImpl();
        // Unreachable in practice, since the call above never returns normally.
        return new KotlinNothingValueException();
    }
}
