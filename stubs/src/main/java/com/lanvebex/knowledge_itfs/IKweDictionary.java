// Stand-in for the platform's type dictionary, not its own code: see README.md.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IKweDictionary {

    /** The type that the context's model declares under that name, or null. */
    IKweType findType(Context context, String name);
}
