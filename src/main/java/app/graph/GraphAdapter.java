/*
 * Static helpers that return a graph node's predecessors or successors as given; Guava rejects a
 * node that is not in the graph.
 */
package app.graph;

import com.google.common.graph.Graph;

public final class GraphAdapter {
    public static Iterable predecessorsOf(Graph graph, Object node) {
        return graph.predecessors(node);
    }

    public static Iterable successorsOf(Graph graph, Object node) {
        return graph.successors(node);
    }
}
