/*
 * Static helpers that hand a node to a base graph and return its predecessor or successor nodes as
 * raw iterables.
 */
package app.graph;

import com.google.common.graph.BaseGraph;

public final class BaseGraphAdapter {
    public static Iterable predecessorsOf(BaseGraph baseGraph, Object node) {
        return baseGraph.predecessors(node);
    }

    public static Iterable successorsOf(BaseGraph baseGraph, Object node) {
        return baseGraph.successors(node);
    }
}
