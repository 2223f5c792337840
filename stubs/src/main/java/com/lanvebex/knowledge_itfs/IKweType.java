// Stand-in for the platform's type dictionary, not its own code: see README.md.
package com.lanvebex.knowledge_itfs;

public interface IKweType {

    /** True for this type itself and every type up its parent chain. */
    boolean isaKindOf(IKweType type);

    boolean isaKindOf(String typeName);
}
