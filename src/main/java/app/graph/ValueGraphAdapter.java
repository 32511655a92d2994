/*
 * Static helpers that pass a node to a value graph and return its predecessor or successor nodes,
 * without the edge values.
 */
package app.graph;

import com.google.common.graph.ValueGraph;

public final class ValueGraphAdapter {
    public static Iterable predecessorsOf(ValueGraph valueGraph, Object node) {
        return valueGraph.predecessors(node);
    }

    public static Iterable successorsOf(ValueGraph valueGraph, Object node) {
        return valueGraph.successors(node);
    }
}
