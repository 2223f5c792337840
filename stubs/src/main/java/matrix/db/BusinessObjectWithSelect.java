// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.db;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

import matrix.util.StringList;

/**
 * The selected data of one business object. Selects: type; from.physicalid, one key
 * from[RELTYPE].physicalid per type of the relationships starting at the object; and the
 * element[0] physical id, element[0] type and RoleSemantics attribute of its SemanticRelation
 * paths, index by index.
 */
public class BusinessObjectWithSelect {

    private static final String PATH = "paths[SemanticRelation].path.";

    private final Map<String, StringList> data = new LinkedHashMap<>();

    BusinessObjectWithSelect(Context context, String id, StringList selects) {
        for (String select : selects) {
            switch (select) {
            case "type":
                data.put(select, StringList.create(context.objects.get(id)));
                break;
            case "from.physicalid":
                for (Map.Entry<String, String[]> relationship : context.relationships.entrySet()) {
                    if (relationship.getValue()[1].equals(id)) {
                        data.computeIfAbsent("from[" + relationship.getValue()[0] + "].physicalid", key -> new StringList())
                                .add(relationship.getKey());
                    }
                }
                break;
            case PATH + "element[0].physicalid":
                data.put(select, paths(context, id, path -> path[1]));
                break;
            case PATH + "element[0].type":
                data.put(select, paths(context, id, path -> context.objects.get(path[1])));
                break;
            case PATH + "attribute[RoleSemantics]":
                data.put(select, paths(context, id, path -> path[0]));
                break;
            // Any other select is skipped, so its key is absent; the platform evaluates any valid
            // select expression.
            default:
                break;
            }
        }
    }

    private static StringList paths(Context context, String id, Function<String[], String> column) {
        StringList values = new StringList();
        for (String[] path : context.paths.getOrDefault(id, List.of())) {
            values.add(column.apply(path));
        }
        return values;
    }

    public Vector<String> getSelectKeys() {
        return new Vector<>(data.keySet());
    }

    public String getSelectData(String key) {
        StringList values = getSelectDataList(key);
        return values.isEmpty() ? "" : values.get(0);
    }

    /** A copy: callers may clear it. */
    public StringList getSelectDataList(String key) {
        return StringList.create(data.getOrDefault(key, new StringList()));
    }
}
