// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.db;

import java.util.ArrayList;
import java.util.List;

import matrix.util.StringList;

/** A query on relationships: one row per id, in the order of the ids, null where none is found. */
public class RelationshipQueryParams {

    private StringList ids = new StringList();
    private StringList selects = new StringList();

    public static RelationshipQueryParams getParams() {
        return new RelationshipQueryParams();
    }

    public RelationshipQueryParams setIds(StringList ids) {
        this.ids = ids;
        return this;
    }

    public RelationshipQueryParams setSelectStatements(StringList selects) {
        this.selects = selects;
        return this;
    }

    public RelationshipQueryIterator exec(Context context) {
        List<RelationshipWithSelect> rows = new ArrayList<>();
        for (String id : ids) {
            String[] relationship = context.relationships.get(id);
            rows.add(relationship == null ? null : new RelationshipWithSelect(relationship, selects));
        }
        return new RelationshipQueryIterator(rows.iterator());
    }
}
