package org.eclipse.core.runtime;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
public interface IExtensionPoint {
}
