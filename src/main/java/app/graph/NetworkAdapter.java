/*
 * Static helpers that pass a node to a network and return its predecessor or successor nodes
 * rather than its edges.
 */
package app.graph;

import com.google.common.graph.Network;

public final class NetworkAdapter {
    public static Iterable predecessorsOf(Network network, Object node) {
        return network.predecessors(node);
    }

    public static Iterable successorsOf(Network network, Object node) {
        return network.successors(node);
    }
}
