// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.db;

import java.util.HashMap;
import java.util.Map;

import matrix.util.StringList;

/** The selected ends of one relationship: from.physicalid and to.physicalid. */
public class RelationshipWithSelect {

    private final Map<String, String> data = new HashMap<>();

    /**
     * Other selects are dropped; the platform evaluates any select.
     */
    RelationshipWithSelect(String[] relationship, StringList selects) {
        for (String select : selects) {
            if (select.equals("from.physicalid")) {
                data.put(select, relationship[1]);
            } else if (select.equals("to.physicalid")) {
                data.put(select, relationship[2]);
            }
        }
    }

    public String getSelectData(String key) {
        return data.getOrDefault(key, "");
    }
}
