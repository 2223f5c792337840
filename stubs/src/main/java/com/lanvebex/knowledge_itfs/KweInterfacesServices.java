// Stand-in for the platform's type dictionary, not its own code: see README.md.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

/** Gives the dictionary of the types that each context's model file declares. */
public class KweInterfacesServices {

    private static final IKweDictionary DICTIONARY = (context, name) -> context.getTypes().containsKey(name) ? new KweType(context, name) : null;

    public static IKweDictionary getKweDictionary() {
        return DICTIONARY;
    }

    private record KweType(Context context, String name) implements IKweType {

        @Override
        public boolean isaKindOf(String typeName) {
            for (String type = name; type != null; type = context.getTypes().get(type)) {
                if (type.equals(typeName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isaKindOf(IKweType type) {
            return type instanceof KweType && isaKindOf(((KweType) type).name);
        }
    }
}
