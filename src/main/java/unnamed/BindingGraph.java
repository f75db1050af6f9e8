package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * When validateGraph is called with a list of bindings, it builds a graph of {@code BindingNode}s,
 * which represents all of the bindings and their dependencies on each other.
 *
 * <p>Once built, {@code validateGraph} repeatedly removes nodes that have no dependents left, as
 * well as their entry in the dependents of every node they depend on. If validateGraph removes all
 * bindings from the graph, the graph is valid. However, if it cannot remove any more bindings, then
 * all of the remaining bindings are either in a cycle, or depend on a binding that is in a cycle.
 * In this case, validateGraph throws {@link DependencyCycleException}.
 */
public final class BindingGraph {

  /**
   * Throws a {@link DependencyCycleException} if there is a cycle in the given bindings. See
   * {@link BindingGraph}.
   */
  public static void validateGraph(List<Binding<?>> bindings) {
    //构建关系链
    Set<BindingNode> bindingNodes = buildBindingNodes(bindings);
    // All nodes that currently have no dependents. If this set is empty but there are still nodes
    // in the graph, then the graph is cyclic.
    Set<BindingNode> nodesWithNoDependencies = filterRoots(bindingNodes);

    int numRemovedNodes = 0;
    while (!nodesWithNoDependencies.isEmpty()) {
      BindingNode currentNode = nodesWithNoDependencies.iterator().next();
      nodesWithNoDependencies.remove(currentNode);
      numRemovedNodes++;

      // Remove the current node from the dependents of every node it depends on. Any of those
      // nodes that no longer have dependents are added to nodesWithNoDependencies.
      for (BindingNode dependency : currentNode.getDependencies()) {
        dependency.removeDependent(currentNode);
        if (dependency.hasNoDependents()) {
          nodesWithNoDependencies.add(dependency);
        }
      }
    }

    // Each node enters the pending set once, when its last dependent is removed. A shortfall means
    // some nodes never lost all their dependents.
    if (numRemovedNodes != bindings.size()) {
      List<Binding<?>> bindingsInCycle = new ArrayList<>();
      for (BindingNode node : bindingNodes) {
        // Only nodes still holding both dependents and dependencies are reported. Leaves that
        // merely feed a cycle are left out.
        if (!(node.hasNoDependents() || node.hasNoDependencies())) {
          bindingsInCycle.add(node.getBinding());
        }
      }
      throw new DependencyCycleException(bindingsInCycle);
    }
  }

  private static Set<BindingNode> filterRoots(Set<BindingNode> bindingNodes) {
    //过滤出没有被依赖的节点
    Set<BindingNode> nodesWithNoDependencies = new HashSet<>();
    for (BindingNode node : bindingNodes) {
      if (node.hasNoDependents()) {
        nodesWithNoDependencies.add(node);
      }
    }
    return nodesWithNoDependencies;
  }

  private static Set<BindingNode> buildBindingNodes(List<Binding<?>> bindings) {
    // Map each key to the set of nodes that provide that key.
    Map<BindingKey, Set<BindingNode>> providers = new HashMap<>(bindings.size());

    for (Binding<?> binding : bindings) {
      BindingNode node = new BindingNode(binding);
      for (TypeKey<?> key : binding.getProvidedKeys()) {
          //为binding关联一个key
        BindingKey bindingKey = new BindingKey(key, !binding.isNonNull());
        if (!providers.containsKey(bindingKey)) {
          providers.put(bindingKey, new HashSet<>());
        }
        Set<BindingNode> nodes = providers.get(bindingKey);
        //检查节点一下是不是非空
        if (!nodes.isEmpty() && !bindingKey.isNullable) {
          // If multiple providers for a non-nullable key are found, immediately throw.
          throw new IllegalArgumentException(String.format("Multiple components provide %s.", key));
        }
        nodes.add(node);
      }
    }

    // Construct the BindingNode graph by building up each node's dependencies and dependents.
    for (Set<BindingNode> bindingNodes : providers.values()) {
      // A node providing several keys sits in several provider sets and is visited more than once.
      // The edge sets are HashSets, so repeated edges collapse.
      for (BindingNode bindingNode : bindingNodes) {
          //注册binding所依赖的对象
        for (Dependency dependency : bindingNode.getBinding().getDependencies()) {
          // Indirect dependencies add no edges, so they can never form or report a cycle.
          if (!dependency.isDirect()) {
            continue;
          }
          Set<BindingNode> nodesThatProvideThisDependency =
              providers.get(
                  new BindingKey(dependency.getKey(), dependency.isNullable()));

          // An unresolved dependency is not an error here. It simply adds no edge.
          if (nodesThatProvideThisDependency == null) {
            // No binding provides this dependency.
            continue;
          }
          // A dependency on a nullable key with several providers depends on all of them.
          for (BindingNode providerNode : nodesThatProvideThisDependency) {
            bindingNode.addDependency(providerNode);
            providerNode.addDependent(bindingNode);
          }
        }
      }
    }

    // Flatten the list of nodes from all the keys.
    Set<BindingNode> bindingNodes = new HashSet<>();
    // BindingNode keeps identity equality, so a node listed under several keys is kept once.
    for (Set<BindingNode> nodes : providers.values()) {
      bindingNodes.addAll(nodes);
    }
    return bindingNodes;
  }

  /** Wrapper for a binding that helps track dependencies between bindings. */
  public static final class BindingNode {
    public final Binding<?> binding;
    public final HashSet<BindingNode> dependencies = new HashSet<>();
    public final HashSet<BindingNode> dependents = new HashSet<>();

    public BindingNode(Binding<?> binding) {
      this.binding = binding;
    }

    public Binding<?> getBinding() {
      return binding;
    }

    public Set<BindingNode> getDependencies() {
      return dependencies;
    }

    public boolean hasNoDependencies() {
      return dependencies.isEmpty();
    }

    public boolean hasNoDependents() {
      return dependents.isEmpty();
    }

    public void removeDependent(BindingNode dependent) {
      dependents.remove(dependent);
    }

    public void addDependency(BindingNode node) {
      dependencies.add(node);
    }

    public void addDependent(BindingNode node) {
      dependents.add(node);
    }
  }

  /**
   * We need a key that represents unique object instances. The combination of the type key and
   * whether it represents a nullable dependency is different enough to be considered a
   * separate key in the graph.
   */
  public static final class BindingKey {
    public final TypeKey<?> key;
    public final boolean isNullable;

    /**
     * Keys are only created inside BindingGraph.
     */
    private BindingKey(TypeKey<?> key, boolean isNullable) {
      this.key = key;
      this.isNullable = isNullable;
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof BindingKey) {
        BindingKey other = (BindingKey) o;
        return other.key.equals(key) && other.isNullable == isNullable;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash mixes both fields so it agrees with equals.
      int h = 1;
      h *= 1000003;
      h ^= key.hashCode();
      h *= 1000003;
      h ^= Boolean.valueOf(isNullable).hashCode();
      return h;
    }
  }
}
